/*
 * UI-thread task, posted by WebViewBackReloadThread, that reloads the activity's web view.
 */
package com.ixdevo.mach.android.openpos.mach;

class WebViewBackReloadRunnable implements Runnable {
    final WebViewBackReloadThread outer;

    WebViewBackReloadRunnable(WebViewBackReloadThread outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.activity.webview.reload();
    }
}
