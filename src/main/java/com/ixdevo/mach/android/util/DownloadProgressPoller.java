/*
 * Task for ApkUpdater's scheduler that refreshes the download's progress through updateProgress on
 * each run.
 */
package com.ixdevo.mach.android.util;

class DownloadProgressPoller implements Runnable {
    final ApkUpdater updater;

    DownloadProgressPoller(ApkUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.updateProgress(updater.downloadId);
    }
}
