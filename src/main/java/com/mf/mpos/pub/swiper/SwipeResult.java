/*
 * Plain holder filled by BaseSwiper.doSwipe. Fields that the path taken never reaches stay null,
 * false or 0. For example, a magnetic swipe leaves cardSeqNo and icData unset.
 */
package com.mf.mpos.pub.swiper;

import com.mf.mpos.util.CodecUtil;

public class SwipeResult {
	public Error error;
	public boolean icCard;
	public boolean magCard;
	public boolean contactless;
	public boolean fallback;
	public boolean forceIc;
	public String accountNo;
	public String expiry;
	public String serviceCode;
	public int track2Length;
	public int track3Length;
	public String track2Data;
	public String track3Data;
	public byte[] randomData;
	public String cardSeqNo;
	public byte[] icData;
	public int icDataLength;
	/**
	 * Builds Chinese-labelled, multi-line text. error must be non-null because toDisplayName is
	 * called on it. doSwipe always sets it before returning.
	 */
	@Override
	public String toString() {
		return "结果:"+error.toDisplayName()+"\n"+
				"是否磁条卡:"+(magCard?"是":"否")+"\n"+
				"是否强制ic卡:"+(forceIc?"是":"否")+"\n"+
				"是否IC卡:"+(icCard?"是":"否")+"\n"+
				"是否非接:"+(contactless?"是":"否")+"\n"+
				"是否FallBack:"+(fallback?"是":"否")+"\n"+
				"主账号:"+accountNo+"\n"+
				"卡有效期:"+expiry+"\n"+
				"服务代码:"+serviceCode+"\n"+
				"二磁道长度:"+track2Length+"\n"+
				"磁道二信息:"+track2Data+"\n"+
				"三磁道长度:"+track3Length+"\n"+
				"磁道三信息:"+track3Data+"\n"+
				"数据随机数:"+CodecUtil.bytesToHex(randomData)+"\n"+
				"卡片序列号:"+cardSeqNo+"\n"+
				"IC卡数据:"+CodecUtil.bytesToHexRange(icData, icDataLength,0)+"\n"
				;
	}
}
