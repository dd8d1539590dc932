/*
 * Holds the JavaScript interface but overrides no method, so it keeps Handler's default message
 * handling.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;

class JsInterfaceDefaultHandler extends Handler
{

	final SelectTemplateWebViewActivity.JavaScriptInterface jsInterface;
	JsInterfaceDefaultHandler(SelectTemplateWebViewActivity.JavaScriptInterface jsInterface){
		super();
		this.jsInterface = jsInterface;
	}
	
}
