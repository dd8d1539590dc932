/*
 * Delivers one progress prompt from BaseSwiper.showMessage on the main looper. It calls the
 * owner's listener when one is set, and otherwise shows a short Toast using
 * MessageTransport.appContext.
 */
package com.mf.mpos.pub.swiper;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.mf.mpos.message.MessageTransport;

class ShowMessageTask implements Runnable{
	
	final BaseSwiper owner;
	final String message;
	
	ShowMessageTask(BaseSwiper owner, String msg) {
		this.owner = owner;
		message = msg;
	}
	@SuppressLint("ShowToast") @Override
	public void run() {
		// The listener is read when the task runs, not when it is posted.
		if (owner.listener!=null) {
			owner.listener.onMessage(message);
		}
		else {
			Toast.makeText(
					MessageTransport.appContext, 
					message, 
					Toast.LENGTH_SHORT
			).show();
		}
	}
}
