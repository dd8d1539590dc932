/*
 * Outcome codes for a swipe, with conversions from the reader's COMMRET and SWIPECARDTYPE values
 * and a Chinese display label.
 */
package com.mf.mpos.pub.swiper;

import com.mf.mpos.pub.CommEnum;

public enum Error {
	NOERROR,
	USERCACEL,//刷卡取消
	FORCEIC,//强制插IC卡
	TIMEOVER,
    FAIL,//交易失败
	OTHERERR,//交易异常
	CONNFAIL,//连接失败
	CONNDISCONNECT,//设备未连接
	COMMTIMEOUT,//通讯超时
	;

	/**
	 * Five return codes have their own mapping, for example TIMEOUT becomes COMMTIMEOUT. Every
	 * other code becomes OTHERERR.
	 */
	public static Error COMMRET(CommEnum.COMMRET ret)
	{
		Error error;
		switch (ret) {
		case NOERROR:
			error = NOERROR;
			break;
		case CONNFAIL:
			error = CONNFAIL;
			break;
		case CONNDISCONNECT:
			error = CONNDISCONNECT;
			break;
		case CANCEL:
			error = USERCACEL;
			break;
		case TIMEOUT:
			error = COMMTIMEOUT;
			break;
		default:
			error = OTHERERR;
			break;
		}
		return error;
	}
	/**
	 * Returns the passed error unchanged for every card type except FORCEIC, USERCACEL and
	 * TIMEOVER, so it refines a result from COMMRET.
	 */
	public static Error SWIPECARDTYPE(Error error,CommEnum.SWIPECARDTYPE type) {
		switch (type) {
		case FORCEIC:
			error = FORCEIC;
			break;
		case USERCACEL:
			error = USERCACEL;
			break;
		case TIMEOVER:
			error = TIMEOVER;
			break;
		default:
			break;
		}
		return error;
	}
	/**
	 * OTHERERR has no label and falls through to name().
	 */
	public String toDisplayName()
	{
		return this==NOERROR?"成功":
			this==USERCACEL?"用户取消":
				this==FORCEIC?"强制IC卡":
					this==TIMEOVER?"用卡超时":
						this==FAIL?"交易失败":
							this==FAIL?"交易失败":
								this==CONNFAIL?"设备连接失败":
									this==CONNDISCONNECT?"设备未连接":
										this==COMMTIMEOUT?"通讯超时":
											this.name();
	}
}
