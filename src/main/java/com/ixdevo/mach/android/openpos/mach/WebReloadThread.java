/*
 * Thread started on MESSAGE_BACK. It waits about 100 ms, then posts a WebView reload to the UI
 * thread if the WebView exists. It clears the activity's isHanlerBack flag either way.
 */
package com.ixdevo.mach.android.openpos.mach;

class WebReloadThread
        extends Thread {
    final PublishAdMessageHandler messageHandler;

    WebReloadThread(PublishAdMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100L);
        }
        catch (Exception e) {
        }
        if (MachPublishAdWebViewActivity.webview != null) {
            this.messageHandler.activity.runOnUiThread(new WebReloadRunnable(this));
        }
        this.messageHandler.activity.isHanlerBack = false;
    }
}
