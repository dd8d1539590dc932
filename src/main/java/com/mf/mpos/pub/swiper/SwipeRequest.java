/*
 * Mutable set of swipe parameters consumed by BaseSwiper.doSwipe. The defaults are amount 1, a
 * sale, a timeout of 60, no extra IC read, and no tag list.
 */
package com.mf.mpos.pub.swiper;

import com.mf.mpos.pub.CommEnum;

import java.util.List;

public class SwipeRequest {
	long amount = 1;
	CommEnum.TRANSTYPE transType = CommEnum.TRANSTYPE.FUNC_SALE;
	int timeout = 60;
	boolean readIcCardData = false;
	/**
	 * A non-empty list makes doSwipe fetch exactly these EMV tags through sendIccDataChecked. When
	 * it is null or empty, doSwipe falls back to sendTransTags, which goes by the transaction
	 * type.
	 */
	List<byte[]> dataList = null;
	boolean forceFlag = false;
	
	public void setForceFlag(boolean flag) {
		forceFlag = flag;
	}
	
	public long getAmount() {
		return amount;
	}
	public void setAmount(long amount) {
		this.amount = amount;
	}
	public CommEnum.TRANSTYPE getTransType() {
		return transType;
	}
	public void setTransType(CommEnum.TRANSTYPE transType) {
		this.transType = transType;
	}
	public int getTimeout() {
		return timeout;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	public boolean isReadIcCardData() {
		return readIcCardData;
	}
	public void setReadIcCardData(boolean readIcCardData) {
		this.readIcCardData = readIcCardData;
	}
	public List<byte[]> getDataList() {
		return dataList;
	}
	public void setDataList(List<byte[]> dataList) {
		this.dataList = dataList;
	}
}
