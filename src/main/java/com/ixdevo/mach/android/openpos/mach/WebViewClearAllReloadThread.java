/*
 * Sleeps about 100 ms on its own thread, then posts a reload to the UI thread if the web view
 * exists; no flag is touched.
 */
package com.ixdevo.mach.android.openpos.mach;

class WebViewClearAllReloadThread extends Thread {
    final WebViewMessageHandler outer;

    WebViewClearAllReloadThread(WebViewMessageHandler outer) {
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
            outer.activity.runOnUiThread(new WebViewClearAllReloadRunnable(this));

        }
    }
}
