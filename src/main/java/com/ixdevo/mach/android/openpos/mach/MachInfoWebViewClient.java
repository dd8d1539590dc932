package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

class MachInfoWebViewClient
        extends WebViewClient {
    final MachInfoWebViewActivity activity;

    MachInfoWebViewClient(MachInfoWebViewActivity param) {
        this.activity = param;
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString) {
        PosCommonUtils.dismissProgressDialog();
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
        PosCommonUtils.dismissProgressDialog();
        // Dismiss first so the dialog does not outlive the failed load. The bundled error page
        // then replaces the content.
        paramWebView.loadUrl("file:///android_asset/html/error.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        AppLog.logInfo(this.activity.TAG, " shouldOverrideUrlLoading url=" + paramString);
        try
        {
            // Set for every intercepted URL, including those that end up ignored.
            this.activity.subContentIndex = MyActivity.CONTENT_CAN_GO_BACK;
            // about:blank and APK download URLs get no further handling here.
            if ((!paramString.equalsIgnoreCase("about:blank")) && (!this.activity.checkIsDownloadApkUrl(paramString)))
            {
                // web pages load inside the WebView with a progress dialog
                if (paramString.startsWith("http://") || paramString.startsWith("https://")) {
                    PosCommonUtils.showCancelableProgress(this.activity.context, this.activity.getString(R.string.query_title), this.activity.getString(R.string.query_content));
                    // Returning false lets the WebView load http(s) pages itself. The progress
                    // dialog shown here is dismissed in onPageFinished.
                    this.activity.enterCount++;
                    return false;
                }
                if (paramString.equals("yeahkalepos://goback"))
                {
                    if (this.activity.handler != null) {
                        // The goback scheme is relayed to the activity handler as message 101, and
                        // dropped when there is no handler.
                        Message localMessage3 = Message.obtain(this.activity.handler);
                        localMessage3.what = 101;
                        localMessage3.sendToTarget();
                    }
                }
                else
                {
                    Log.d("LEPOS", paramString);
                    // Only upload URLs that also contain "args6" open the front camera; other
                    // custom URLs are only logged.
                    if ((!TextUtils.isEmpty(paramString)) && (paramString.contains(MachInfoWebViewActivity.WEB_UPLOAD_PARAM)) && (paramString.contains("args6"))) {
                        this.activity.openFrontCamera(paramString);
                    }
                }
            }
        }
        catch (Exception localException)
        {
        }
        // All non-http(s) URLs, and any URL whose handling threw, are consumed so the WebView does
        // not navigate to them.
        return true;
    }
}
