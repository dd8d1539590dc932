/*
 * Entry point for reading a card. BaseSwiper implements it and returns a filled SwipeResult.
 */
package com.mf.mpos.pub.swiper;

import com.mf.mpos.pub.CommEnum;

public interface Swiper {

	SwipeResult swipe(
			long amount, 
			CommEnum.TRANSTYPE transType,
			int timeout,
			boolean readIcCardData
	);
	
}
