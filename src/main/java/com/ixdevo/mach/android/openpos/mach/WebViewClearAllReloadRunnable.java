/*
 * UI-thread task, posted by WebViewClearAllReloadThread, that reloads the activity's web view once
 * the back history has been unwound.
 */
package com.ixdevo.mach.android.openpos.mach;

class WebViewClearAllReloadRunnable implements Runnable {
    final WebViewClearAllReloadThread outer;

    WebViewClearAllReloadRunnable(WebViewClearAllReloadThread outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        //重新加载页面
        outer.outer.activity.webview.reload();
    }
}
