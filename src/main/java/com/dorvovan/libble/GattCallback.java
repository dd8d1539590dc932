/*
 * Receives the platform's GATT callbacks for one BleConnection and turns them into connection
 * state changes and EventBus events. A successful connect starts service discovery through a
 * BehaviorSubject. Subscribing to it emits its initial value at once, which makes
 * ServiceDiscoverAction call discoverServices on the main thread. onServicesDiscovered then
 * completes the subject, which ends the timeout window. If that completion does not come within
 * discoverTimeout milliseconds, the timeout error goes to DiscoverErrorHandler, which closes gatt
 * and retries. Failed states call cleanup and post Disconnected, while write completions,
 * notifications and RSSI readings are passed on as events.
 */
package com.dorvovan.libble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.scf4a.Event;
import org.scf4a.EventRSSI;
import org.scf4a.EventWrite;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

class GattCallback extends BluetoothGattCallback {

    final BleConnection connection;

    GattCallback(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        LogUtils.info("onConnectionStateChange status:{}, connect status:{}", status, newState);

        // Folding these two statuses into 0 sends them to the connected or disconnected branch
        // chosen by newState, rather than to the failure branches.
        if (status == 8 || status == 22) { // 这两种状态按正常状态变化处理
            status = 0;
        }

        // Checked before the generic failure branch, so these statuses also get
        // handleUndocumentedError before cleanup.
        if (connection.isUndocumentedErrorStatus(status)) {
            LogUtils.error("UndocumentedErrorStatus:{}", status);
            connection.handleUndocumentedError();
            connection.cleanup();
            EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.ConnectInvokeFail));
        } else if (status != BluetoothGatt.GATT_SUCCESS) {
            LogUtils.error("connect GATT fail.");
            connection.cleanup();
            EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.ConnectInvokeFail));
        } else if (newState == BluetoothProfile.STATE_CONNECTED && connection.gatt != null) {
            LogUtils.info("BTConnected to GATT server.");
            connection.connectionState = newState;
            // Nothing is pushed after the initial value. The subscription therefore ends only
            // through onCompleted in onServicesDiscovered or through the timeout error.
            connection.discoverSubject = BehaviorSubject.create("");
            // 触发discoverServices，超时则关闭gatt后重连
            connection.discoverSubject.asObservable().timeout(connection.discoverTimeout,
                    TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new ServiceDiscoverAction(this), new DiscoverErrorHandler(this));
        } else {
            // Reached by a successful status with any state other than a usable connection, such
            // as STATE_DISCONNECTED with status 0 (including a normalized 8 or 22). This path
            // posts DeviceDisConnected.
            connection.connectionState = newState;
            LogUtils.info("Disconnected from GATT server.");
            connection.cleanup();
            EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.DeviceDisConnected));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Completing first stops the pending timeout even when status is a failure, so a failed
        // discovery disconnects below instead of retrying.
        if (connection.discoverSubject != null) {
            LogUtils.info("ending Discover Services");
            connection.discoverSubject.onCompleted();
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            LogUtils.debug("onServicesDiscovered waiting for init complete");

            // A false result from initServices is treated like a failed discovery and disconnects.
            if (!connection.initServices()) {
                connection.disconnect();
            }
        } else {
            LogUtils.error("onServicesDiscovered error: {}.", status);
            connection.disconnect();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        // Passes connection.gatt, not the gatt argument, to the handler.
        connection.handleCharacteristicChanged(connection.gatt, characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
        LogUtils.debug("onCharacteristicRead status:{}. ", status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic,
                                      int status) {
        LogUtils.debug("onCharacteristicWrite status: {}", status);
        // Only a successful write posts L0WriteDone. A failed write posts nothing, and only
        // undocumented statuses get further handling.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            EventBus.getDefault().post(new EventWrite.L0WriteDone());
        } else if (connection.isUndocumentedErrorStatus(status)) {
            connection.handleUndocumentedError();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor,
                                  int status) {
        LogUtils.debug("onDescriptorWrite status: {}", status);

        // Any failing descriptor write drops the connection, while a successful one marks
        // notifications ready on the connection.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            connection.disconnect();
        } else {
            connection.setNotificationReady(true);
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // Posted whatever the status.
        EventBus.getDefault().post(new EventRSSI(rssi));
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);

        LogUtils.debug("onDescriptorRead status:{}", status);
        if (descriptor != null) {
            LogUtils.debug("value:{}", ByteUtils.byteArray2HexString(descriptor.getValue()));
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        LogUtils.debug("mtu:{},status:{}", mtu, status);
    }
}
