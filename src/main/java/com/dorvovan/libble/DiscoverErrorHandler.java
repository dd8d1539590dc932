/*
 * Handles errors from the service-discovery timeout that GattCallback sets up. Only a
 * TimeoutException leads to action: the adapter is turned back on if it is off, the current gatt
 * is closed and dropped, and RetryConnectTask is scheduled on the main thread 500 ms later. Other
 * errors are ignored.
 */
package com.dorvovan.libble;

import android.os.Handler;
import android.os.Looper;

import com.dorvovan.common.LogUtils;

import java.util.concurrent.TimeoutException;

class DiscoverErrorHandler implements rx.functions.Action1 {

    final GattCallback owner;

    DiscoverErrorHandler(GattCallback owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object error) {
        onDiscoverError((Throwable) error);
    }

    public void onDiscoverError(Throwable error) {
        if (error instanceof TimeoutException) {
            LogUtils.error("discover service timeout!");
            if (!owner.connection.bluetoothAdapter.isEnabled()) {
                owner.connection.bluetoothAdapter.enable();
            }

            if (owner.connection.gatt != null) {
                owner.connection.gatt.close();
                // Nulled so nothing reuses the closed handle before the retry runs.
                owner.connection.gatt = null;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new RetryConnectTask(
                this), 500);
        }
    }
}
