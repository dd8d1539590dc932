/*
 * Controls navigation in the merchant info WebView. Finished or failed loads close the progress
 * dialog, and a failure replaces the page with a bundled error page. Tapped links are routed by
 * URL: http and https pages load in the WebView with a progress dialog and raise the activity's
 * enterCount. The goback link posts message 101 to the activity handler. A URL carrying both the
 * upload parameter and args6 opens the front camera.
 */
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

    MachInfoWebViewClient(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        PosCommonUtils.dismissProgressDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        PosCommonUtils.dismissProgressDialog();
        view.loadUrl("file:///android_asset/html/error.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.logInfo(this.activity.TAG, " shouldOverrideUrlLoading url=" + url);
        try
        {
            // subContentIndex is set before any check. It therefore changes even for about:blank,
            // APK download URLs and schemes that are not handled.
            this.activity.subContentIndex = MyActivity.CONTENT_CAN_GO_BACK;
            if ((!url.equalsIgnoreCase("about:blank")) && (!this.activity.checkIsDownloadApkUrl(url)))
            {
                // web pages load inside the WebView with a progress dialog
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    PosCommonUtils.showCancelableProgress(this.activity.context, this.activity.getString(R.string.query_title), this.activity.getString(R.string.query_content));
                    this.activity.enterCount++;
                    // Returning false lets the WebView load the page itself. Every other path,
                    // including an exception, returns true, so the WebView does not load the URL.
                    return false;
                }
                if (url.equals("yeahkalepos://goback"))
                {
                    if (this.activity.handler != null) {
                        Message message = Message.obtain(this.activity.handler);
                        message.what = 101;
                        message.sendToTarget();
                    }
                }
                else
                {
                    Log.d("LEPOS", url);
                    if ((!TextUtils.isEmpty(url)) && (url.contains(MachInfoWebViewActivity.WEB_UPLOAD_PARAM)) && (url.contains("args6"))) {
                        this.activity.openFrontCamera(url);
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
        return true;
    }
}
