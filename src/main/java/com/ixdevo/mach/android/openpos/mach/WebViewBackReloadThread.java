/*
 * Sleeps about 100 ms off the UI thread, posts a reload to the UI thread if the web view exists,
 * then clears isHanlerBack.
 */
package com.ixdevo.mach.android.openpos.mach;

class WebViewBackReloadThread extends Thread {
    final WebViewMessageHandler outer;

    WebViewBackReloadThread(WebViewMessageHandler outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }
        if (outer.activity.webview != null) {
            outer.activity.runOnUiThread(new WebViewBackReloadRunnable(this));

        }

        // Cleared even when the web view is null or the sleep is interrupted.
        outer.activity.isHanlerBack = false;
    }
}
