/*
 * Reloads the static ad WebView. WebReloadThread posts it to the UI thread, where WebView calls
 * must run.
 */
package com.ixdevo.mach.android.openpos.mach;

class WebReloadRunnable
        implements Runnable {
    final WebReloadThread thread;

    WebReloadRunnable(WebReloadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        MachPublishAdWebViewActivity.webview.reload();
    }
}
