package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.SWIPECARDTYPE;

/**
 * cardType is an enum here, unlike ReadCardResult's integer card-type codes.
 */
public class SwipeCardResult extends CommResult {
	public SWIPECARDTYPE cardType;
}
