/*
 * Callback for swipe progress prompts, invoked on the main looper.
 */
package com.mf.mpos.pub.swiper;

public interface MessageListener {
	
	void onMessage(String msgString);

}
