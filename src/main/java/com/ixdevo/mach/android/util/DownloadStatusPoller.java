/*
 * Task for downloadFile's scheduler that refreshes the download's progress through updateProgress
 * on each run.
 */
package com.ixdevo.mach.android.util;

class DownloadStatusPoller implements Runnable {
    final ApkUpdater updater;

    DownloadStatusPoller(ApkUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.updateProgress(updater.downloadId);
    }
}
