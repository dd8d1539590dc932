/*
 * Manages one BluetoothGatt link to a card reader and reports progress on the default EventBus.
 * connect closes any earlier client and opens a new one with a GattCallback. initServices picks
 * the first known service layout present, keeps its write characteristic and writes the
 * notification descriptor; setNotificationReady then posts BLEInit. handleCharacteristicChanged
 * posts each notified chunk as L0ReadDone and buffers chunks until PackageUtils.frameLength
 * reports a whole frame, which it posts as L1ReadDone. cleanup resets gatt, connectionState and
 * the frame buffer together.
 */
package com.dorvovan.libble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import oaf.datahub.protocol.PackageUtils;

import org.scf4a.Event;
import org.scf4a.EventRead;

import rx.subjects.BehaviorSubject;

/**
 * The GATT link to the reader. Once services are found and notification is on, BLEInit is posted;
 * notified bytes are posted as L0ReadDone and, reassembled into whole frames, as L1ReadDone.
 */
public class BleConnection {
    /**
     * Service, write characteristic and notify characteristic of the K100 reader.
     */
    static final UUID[] serviceUuids = {
            UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")};
    /**
     * The same for the K200 reader.
     */
    static final UUID[] altServiceUuids = {
            UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")};
    /**
     * Standard Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE
     * to it makes the peripheral send notifications.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    final BluetoothAdapter bluetoothAdapter;
    BluetoothGatt gatt;
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    BehaviorSubject<String> discoverSubject;
    final long discoverTimeout = 10000;

    private String mac;
    private boolean k100;
    private boolean auth = true;
    private BluetoothGattCharacteristic writeChara;
    /**
     * 1 when serviceUuids matched, 2 when altServiceUuids matched; it stays 0 until initServices
     * finds a service.
     */
    private int connectedMachine;
    /**
     * Holds notified bytes until a whole frame has arrived. It is emptied when a frame is posted,
     * when the first byte is wrong, and by cleanup.
     */
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();

    public BleConnection(Context context) {
        this.context = context;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    /**
     * False when no connection attempt could be started.
     */
    public boolean connect(String mac, boolean k100) {
        // mac and k100 are stored before the checks, so reconnect retries with the same values
        // even if this attempt fails.
        this.mac = mac;
        this.k100 = k100;
        if (bluetoothAdapter == null || mac == null)
            return false;
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        // Closes the previous client first so only one stays open; this also discards any partly
        // buffered frame.
        cleanup();
        gatt = device.connectGatt(context, false, new GattCallback(this));
        // connectGatt returns without waiting for the link, so true only means an attempt started,
        // and null means none could start.
        return gatt != null;
    }

    public void reconnect() {
        // An attempt that could not start is reported as Disconnected with ConnectInvokeFail.
        if (!connect(mac, k100))
            EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.ConnectInvokeFail));
    }

    public void disconnect() {
        // Only asks the stack to disconnect; the client stays open until cleanup closes it.
        if (gatt != null)
            gatt.disconnect();
    }

    void cleanup() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        frame.reset();
    }

    /**
     * Statuses outside the documented GATT ones, such as 133, which leave the stack needing a
     * fresh connection.
     */
    boolean isUndocumentedErrorStatus(int status) {
        // Returns true for any status not in this list. For example, 133 gives true, while
        // GATT_SUCCESS or GATT_FAILURE gives false.
        return status != BluetoothGatt.GATT_SUCCESS && status != BluetoothGatt.GATT_READ_NOT_PERMITTED
                && status != BluetoothGatt.GATT_WRITE_NOT_PERMITTED && status != BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION
                && status != BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED && status != BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION
                && status != BluetoothGatt.GATT_INVALID_OFFSET && status != BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH
                && status != BluetoothGatt.GATT_FAILURE;
    }

    void handleUndocumentedError() {
        LogUtils.error("undocumented GATT error, closing the link");
        if (gatt != null)
            gatt.disconnect();
    }

    /**
     * Finds the reader's service, takes its write characteristic and turns on notification.
     */
    boolean initServices() {
        // serviceUuids is tried before altServiceUuids, and the first service present is used
        // without checking the other.
        UUID[][] candidates = {serviceUuids, altServiceUuids};
        for (int i = 0; i < candidates.length; i++) {
            BluetoothGattService service = gatt.getService(candidates[i][0]);
            if (service == null)
                continue;
            writeChara = service.getCharacteristic(candidates[i][1]);
            BluetoothGattCharacteristic notify = service.getCharacteristic(candidates[i][2]);
            // A service found without both characteristics fails at once, without trying the other
            // layout.
            if (writeChara == null || notify == null)
                return false;
            connectedMachine = i + 1;
            // Enabling notification locally is not enough; the descriptor write below tells the
            // reader to send them.
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CCCD);
            if (descriptor == null)
                return false;
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // Returns whether the write was started; its completion arrives later, so BLEInit is
            // posted only through setNotificationReady.
            return gatt.writeDescriptor(descriptor);
        }
        LogUtils.error("reader service not found");
        return false;
    }

    void setNotificationReady(boolean ready) {
        // Posts nothing when not ready or after cleanup has cleared gatt.
        if (ready && gatt != null)
            EventBus.getDefault().post(new Event.BLEInit(gatt.getDevice(), gatt, writeChara, connectedMachine));
    }

    void handleCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (value == null)
            return;
        EventBus.getDefault().post(new EventRead.L0ReadDone(value));
        frame.write(value, 0, value.length);
        byte[] buffered = frame.toByteArray();
        // A frame must start with 0x02. A buffer whose first byte differs is dropped whole, so a
        // stray chunk never prefixes the next frame.
        if (buffered.length > 0 && buffered[0] != 0x02) {
            frame.reset();
            return;
        }
        // A frame is cut only when frameLength is positive and fully buffered. For example, with a
        // length of 20 and 12 bytes in, it waits; with 25 in, it posts the first 20, and the reset
        // drops the other 5.
        int length = PackageUtils.frameLength(buffered);
        if (length > 0 && buffered.length >= length) {
            byte[] whole = new byte[length];
            System.arraycopy(buffered, 0, whole, 0, length);
            frame.reset();
            EventBus.getDefault().post(new EventRead.L1ReadDone(whole));
        }
    }
}
