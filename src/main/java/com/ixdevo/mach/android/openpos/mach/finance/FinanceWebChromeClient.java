/*
 * Handles page titles and JavaScript alerts for FinanceWebViewActivity's web view.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

class FinanceWebChromeClient extends WebChromeClient{

	final FinanceWebViewActivity activity;
	
	FinanceWebChromeClient(FinanceWebViewActivity act){
		activity = act;
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Every received title is pushed onto the activity's title stack, even when the action bar
		// keeps its current title.
		activity.mTitleStack.push(title);

		// When mTitle equals the finance_protect string, ignoring case, the action bar title stays
		// fixed; otherwise it follows the page.
		if (!activity.mTitle.equalsIgnoreCase(activity.getString(R.string.finance_protect)))
			activity.mActionBar.setTitle(title);
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) 
	{
		try{
			PosCommonUtils.showToast(activity.mContext, message);
		}finally{
			// Cancelling in finally releases the page's alert even if the toast throws, and
			// returning true tells the WebView not to show its own dialog.
			result.cancel();
		}
	    return true;
	}

}
