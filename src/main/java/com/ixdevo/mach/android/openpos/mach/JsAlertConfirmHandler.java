/*
 * Passes a confirmed alert back into the template page: on what 1, it runs the page's JavaScript
 * function alertInfoConfirmOk.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class JsAlertConfirmHandler extends Handler
{

	final SelectTemplateWebViewActivity.JavaScriptInterface jsInterface;
	JsAlertConfirmHandler(SelectTemplateWebViewActivity.JavaScriptInterface jsInterface){
		super();
		this.jsInterface = jsInterface;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// The webview null check skips the call when the activity holds no webview, and other
		// codes are ignored.
		if ((msg.what == 1) && (jsInterface.activity.webview != null)) {
			jsInterface.activity.webview.loadUrl("javascript:alertInfoConfirmOk()");
		}
	}
	
}
