/*
 * Keeps help center navigation inside the WebView. Every link followed is recorded on the activity
 * as a step that can be gone back from, shows a cancelable progress dialog and loads in the same
 * view. A finished or failed page dismisses that dialog, and a failure switches to the bundled
 * error page.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * <pre>
 *     desc   : 帮助中心网页加载处理
 * </pre>
 */
class HelpCenterWebViewClient extends WebViewClient{
    final HelpCenterActivity activity;

    HelpCenterWebViewClient(HelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        try {
            // navState and historyDepth are updated before the load, so historyDepth grows by one
            // for each link followed.
            activity.navState = MyActivity.CONTENT_CAN_GO_BACK;
            activity.historyDepth++;
            PosCommonUtils.showCancelableProgress(activity.context,
                    activity.getString(R.string.deal_with_title),
                    activity.getString(R.string.deal_with_content));
            view.loadUrl(url);
        } catch (Exception e) {

        }
        // Returning true tells the WebView that this client handled the URL, since loadUrl above
        // has already started the load.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        PosCommonUtils.dismissProgressDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        PosCommonUtils.dismissProgressDialog();
        // The error page itself finishes loading, which calls onPageFinished and dismisses the
        // dialog a second time.
        view.loadUrl("file:///android_asset/html/error.html");
    }
}
