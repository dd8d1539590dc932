/*
 * Drives the credit-authorization WebView so that followed links load inside the same view. A
 * cancelable progress dialog is shown when navigation starts and is closed when the page finishes
 * or an SSL error cancels the load.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

class CreditAuthorizationWebViewClient extends WebViewClient {
    final CreditAuthorizationWebActivity activity;

    CreditAuthorizationWebViewClient(CreditAuthorizationWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PosCommonUtils.showCancelableProgress(activity.mContext, "加载", "正在加载，请等待...");
        AppLog.logDebug("CreditAuthorizationWebActivity", "url-->>>" + url);
        view.loadUrl(url);
        // Returning true tells the WebView the URL is already handled, because the loadUrl call
        // above has loaded it in this view.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
        // 证书校验失败时终止加载
        handler.cancel();
        // Closes the dialog opened in shouldOverrideUrlLoading so that it does not stay on screen
        // after the load is cancelled.
        PosCommonUtils.dismissProgressDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        PosCommonUtils.dismissProgressDialog();
    }
}
