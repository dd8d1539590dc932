/*
 * Routes link loads and page progress for FinanceWebViewActivity's web view.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevo.mach.android.util.PosCommonUtils;

class FinanceWebViewClient extends WebViewClient{

	final FinanceWebViewActivity activity;
	
	FinanceWebViewClient(FinanceWebViewActivity act){
		activity = act;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		boolean result = false;
		
		// The activity is told about every requested URL before the scheme is checked.
		activity.jumpToPage(url);
		// Only URLs starting with http, which includes https, are loaded in this view and reported
		// as handled. For any other scheme, returning false leaves the load to the WebView.
		if (url.startsWith("http")) {
			webview.loadUrl(url);
			result = true;
		}

		return result;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Each page start shows a progress dialog, which onPageFinished dismisses.
		PosCommonUtils.showQueryProgress((Context) activity.mContext);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		PosCommonUtils.dismissProgressDialog();
	}
}
