/*
 * Runs an in-app update. checkForUpdate shows a non-cancelable progress prompt and starts a
 * CommunicationThread, giving it this object's handler and the "getDownloadApkUrl" tag;
 * UpdateCheckHandler matches that tag, parses the APK URL and calls downloadApk. downloadApk and
 * downloadFile both register a DownloadCompleteReceiver, queue a DownloadManager request into the
 * public Downloads directory, keep its id in downloadId, and schedule a poller that calls
 * updateProgress every second. When the system reports that this id has finished, the receiver
 * either passes the local file to installApk or tears everything down and reports failure. The
 * dialog, scheduler, receiver and downloadManager fields are shared across these steps, so one of
 * the download methods must run before either ending path.
 */
package com.ixdevo.mach.android.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ApkUpdater {
    // Context和device从外面取来
    Context context;
    /**
     * Both context and this field are package-visible because UpdateCheckHandler and
     * UpdateLaterHandler read them through their updater reference.
     */
    Device device;
    private Activity activity;

    SharedPreferences prefs;
    /**
     * Built with this during construction, so the handler can call downloadApk and read the fields
     * above; UpdateLaterHandler also passes this same handler to its repeat URL request.
     */
    Handler handler = new UpdateCheckHandler(this);

    private ScheduledExecutorService scheduler;
    private DownloadManager downloadManager;
    private ProgressDialog progressDialog;

    /**
     * Package-visible because the pollers read it on each tick and DownloadCompleteReceiver
     * compares broadcast ids against it; every new download overwrites it.
     */
    long downloadId;
    /**
     * Both flags default to true. Only downloadFile assigns them, so downloadApk uses whatever
     * values were set last, which are these defaults until downloadFile has been called.
     */
    private boolean showProgressDialog = true;
    private boolean notifyOnInstall = true;

    private DownloadCompleteReceiver receiver;

    public ApkUpdater(Context context, Device device, Activity activity, SharedPreferences prefs) {
        this.context = context;
        this.device = device;
        this.activity = activity;
        this.prefs = prefs;
    }

    public void checkForUpdate() {
        // 向服务器获取更新的地址
        PosCommonUtils.showNonCancelableProgress(context, "提示", "正在请求，请稍后");
        // The "getDownloadApkUrl" tag is what UpdateCheckHandler matches to parse the reply and
        // start downloadApk.
        CommunicationThread thread = new CommunicationThread(device, handler, "getDownloadApkUrl", Device.UPDATE_APK_DOWNLOAD_URL);
        thread.start();
    }

    /**
     * A null or empty URL does nothing. Unlike downloadFile, it always shows the progress dialog
     * and always uses one fixed file name.
     */
    final void downloadApk(String downloadApkUrl) {
        if (!TextUtils.isEmpty(downloadApkUrl)) {
            try {
                IntentFilter mIntentFilter = new IntentFilter();
                mIntentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                mIntentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
                receiver = new DownloadCompleteReceiver();
                //注册广播监听系统的下载完成事件。
                context.registerReceiver(receiver, mIntentFilter);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadApkUrl));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setTitle("下载");
                request.setDescription("正在下载");
                request.setAllowedOverRoaming(false);
                //设置文件存放目录
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "shuabao.apk");
                // When you request a download, DownloadManager returns a unique identifier for the download
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The returned id is used by both the poller and the receiver. It is stored before
                // the scheduler starts because the first poll runs with no delay.
                downloadId = downloadManager.enqueue(request);
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("下载中，请稍后...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                scheduler = Executors
                        .newSingleThreadScheduledExecutor();
                //Poll for download percentage
                scheduler.scheduleAtFixedRate(new DownloadProgressPoller(this), 0, 1,
                        TimeUnit.SECONDS);
            } catch (Exception e) {
                // Any failure during setup is only printed, so the caller and the user get no
                // signal.
                e.printStackTrace();
            }
        }
    }

    /**
     * General form of downloadApk: the caller picks the file name, whether to show a horizontal
     * dialog or only a toast, and whether installApk exits the app after launching the installer.
     * The flags are stored first because updateProgress, installApk and the receiver read them
     * later.
     */
    public void downloadFile(final String downloadUrl, String fileName, boolean showProgressDialog, boolean notifyOnInstall) {
        try {
            this.showProgressDialog = showProgressDialog;
            this.notifyOnInstall = notifyOnInstall;
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            mIntentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            receiver = new DownloadCompleteReceiver();
            //注册广播监听系统的下载完成事件。
            context.registerReceiver(receiver, mIntentFilter);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle("下载");
            request.setDescription("正在下载");
            request.setAllowedOverRoaming(false);
            //设置文件存放目录
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // When you request a download, DownloadManager returns a unique identifier for the download
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
            if (showProgressDialog) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("下载中，请稍后...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                // Without the dialog no progress is shown; updateProgress still queries the
                // download each second but skips the display.
                PromptUtil.showPlainToast(context, "下载中，请稍后...");
            }
            scheduler = Executors
                    .newSingleThreadScheduledExecutor();
            //Poll for download percentage
            scheduler.scheduleAtFixedRate(new DownloadStatusPoller(this), 0, 1,
                    TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the bytes downloaded so far and the total size for the id. If the query returns no
     * row, both stay "0". For example, 262144 of 1048576 bytes fills a quarter of the dialog's
     * bar. DownloadManager reports the total as -1 until it is known.
     */
    void updateProgress(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        String progress = "0";
        String max = "0";
        if (cursor.moveToNext()) {
            progress = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            max = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        }
        cursor.close();
        if (showProgressDialog && progressDialog != null) {
            progressDialog.setMax(Integer.valueOf(max));
            progressDialog.setProgress(Integer.valueOf(progress));
        }
    }

    /**
     * Cleans up before launching the installer: stopping the poller and unregistering the receiver
     * means no further ticks or broadcasts arrive for this download.
     */
    void installApk(String downloadApkPath) {
        try {
            if (showProgressDialog && progressDialog != null) {
                progressDialog.dismiss();
            } else {
                PromptUtil.showPlainToast(context, "下载成功，正在安装");
            }
            scheduler.shutdown();
            context.unregisterReceiver(receiver);
            //使用隐式Intent启动安装程序
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The APK MIME type on an ACTION_VIEW intent lets the system package installer open
            // the file path that DownloadManager reported.
            intent.setDataAndType(Uri.fromFile(new File(downloadApkPath)), "application/vnd.android.package-archive");
            context.startActivity(intent);
            if (notifyOnInstall) {
                // When notifyOnInstall is set, the app exits after the installer starts, using the
                // index held by MyApplication; the cast requires the application context to be a
                // MyApplication.
                PosCommonUtils.exitApp(activity, device, ((MyApplication) context.getApplicationContext()).getIndex());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for DownloadManager broadcasts and acts only on a completion whose id equals
     * downloadId.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                try {
                    // Falls back to -1 when the broadcast carries no download id extra.
                    long downloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    //检查下载ID，确保是被本程序发起的。
                    if (ApkUpdater.this.downloadId == downloadId) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor c = downloadManager.query(query);
                        // Completion is broadcast for failed downloads too, so the status column
                        // decides between installing and the failure path.
                        if (c.moveToNext() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            //获取下载文件的路径。
                            String downloadApkPath = c.getString(c
                                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            //安装应用。
                            installApk(downloadApkPath);
                        } else {
                            // The failure path repeats installApk's cleanup (dialog, scheduler,
                            // receiver), then shows a failure toast instead of installing.
                            if (showProgressDialog && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            scheduler.shutdown();
                            ApkUpdater.this.context.unregisterReceiver(receiver);
                            PromptUtil.showPlainToast(ApkUpdater.this.context, "下载失败");
                        }
                        c.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                //下载进行中
            }
        }
    }
}
