/*
 * Keeps page navigation inside the repayment screen's WebView: each URL the WebView is asked to
 * open is loaded back into the same view, and a load error replaces the page with the bundled
 * error page.
 */
package com.ixdevo.mach.android.openpos.application;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreditCardRepaymentWebViewClient extends WebViewClient {
    final CreditCardRepaymentReadmeActivity activity;

    CreditCardRepaymentWebViewClient(CreditCardRepaymentReadmeActivity creditCardRepaymentReadmeActivity) {
        this.activity = creditCardRepaymentReadmeActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        // Returning true tells the WebView that the app has handled the navigation itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        webView.loadUrl("file:///android_asset/html/error.html");
    }
}
