/*
 * Keeps ad page navigation inside the web view. Each navigation it is offered marks the activity
 * as able to go back and raises its entry count. Web links load in place behind a cancelable
 * progress dialog. Page finish or a load error closes that dialog, and an error also loads a
 * bundled error page.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;

class MachPublishAdWebViewClient extends WebViewClient {

    final MachPublishAdWebViewActivity activity;


    MachPublishAdWebViewClient(MachPublishAdWebViewActivity machPublishAdWebViewActivity) {
        activity = machPublishAdWebViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        try {

            // Set before the URL is checked, so even about:blank or a non-web scheme marks the
            // screen as able to go back and counts as an entry.
            activity.subContentIndex = MyActivity.CONTENT_CAN_GO_BACK;

            activity.enterCount++;

            if (!url.equalsIgnoreCase("about:blank")) {

                if (url.startsWith("http://")
                        || url.startsWith("https://")) {
                    com.ixdevo.mach.android.util.PosCommonUtils.showCancelableProgress(activity.context, activity.getString(R.string.query_title), activity.getString(R.string.query_content));
                    view.loadUrl(url);
                } else {
                    // Schemes other than http and https, such as tel:, are only logged and never
                    // opened.
                    Log.d("LEPOS", url);
                }
            }

        } catch (Exception e) {

        }
        // Returning true tells the WebView the client handled the URL itself, so nothing loads
        // unless loadUrl was called above.
        return true;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        com.ixdevo.mach.android.util.PosCommonUtils.dismissProgressDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {

        com.ixdevo.mach.android.util.PosCommonUtils.dismissProgressDialog();

        view.loadUrl("file:///android_asset/html/error.html");
    }

}
