/*
 * Background service that keeps asking the server for the merchant's VIP info until it reports VIP
 * status. Every start cancels the previous refresh and schedules a new timer task after 5 seconds,
 * repeating every 2 minutes. That task calls queryVipInfo, whose callback cancels the refresh and
 * stops the service once the merchant is a VIP. onDestroy also cancels the timer, so no new run
 * starts after the service ends.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.network.ApiClient;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateVipInfoService extends Service {

    /**
     * Current task and timer, replaced on each start and cancelled through cancelRefresh.
     */
    TimerTask refreshTask;
    Timer refreshTimer;

    String tag = UpdateVipInfoService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.cancelRefresh();

        // A new timer and task are created because cancelled ones cannot be scheduled again.
        refreshTimer = new Timer();
        refreshTask = new UpdateVipInfoTask(this);

        // refresh the vip info after 5 seconds, then every 2 minutes
        refreshTimer.scheduleAtFixedRate(refreshTask, 5 * 1000, 2 * 60 * 1000);
        AppLog.logDebug(tag, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Enqueues one asynchronous VIP info request for the logged-in merchant. It runs on the timer
     * thread through UpdateVipInfoTask.
     */
    final void queryVipInfo() {
        String merchantId = MyApplication.getInstance().getUserInfo().getMerchantId();
        ApiClient.createApiService(Device.BASE_WEB_URL).getVipMerchantInfo(merchantId)
                .enqueue(new UpdateVipInfoCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.cancelRefresh();
    }

    /**
     * The null checks cover the case before the first start, and cancelling again has no further
     * effect. It is called on restart, on destroy and from UpdateVipInfoCallback.
     */
    final void cancelRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (refreshTask != null) {
            refreshTask.cancel();
        }
    }

}
