package com.talmeria.bluetooth.four;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;

// Service for managing connection and data communication with a GATT server
// hosted on a given BLE device.
public class BluetoothLeService extends Service {
    final static String TAG = BluetoothLeService.class.getSimpleName();
    private String deviceAddress;
    private BluetoothAdapter bluetoothAdapter;
    BluetoothGatt bluetoothGatt;
    private BluetoothManager bluetoothManager;
    LeServiceListener listener;
    private boolean enabled = false;
	/**
	 * Holds the data characteristic UUID, not a service UUID; setCharacteristicNotification
	 * compares characteristic UUIDs against it.
	 */
	public final static UUID SERVICE_UUID = UUID
            .fromString(GattUuids.DATA_CHARACTERISTIC_UUID);
    /**
     * getDataBuffer hands out this same instance, so every caller shares and can reset one buffer.
     */
    ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();

    public ByteArrayOutputStream getDataBuffer() {
        return dataBuffer;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    // Implements callback methods for GATT events that the app cares about.
    // For example,
    // connection change and services discovered.
    @SuppressLint("NewApi")
    private final BluetoothGattCallback gattCallback = new LeGattCallback(this);

    /**
     * Binding works only in-process; getService is package-private, so only classes in this
     * package can reach the service.
     */
    public class LocalBinder extends Binder {
        BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * One binder instance is created per service and returned to every client.
     */
    private final IBinder binder = new LocalBinder();

    @Override
    public boolean onUnbind(Intent intent) {
        // After using a given device, you should make sure that
        // BluetoothGatt.close() is called
        // such that resources are cleaned up properly. Here,
        // close() is
        // invoked when the client is unbound from the Service.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     * 
     * @return Return true if the initialization is successful.
     */
    @SuppressLint("NewApi")
    public boolean initialize() {
        boolean result = true;

        // Get a reference to BluetoothAdapter
        // through
        // BluetoothManager.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                result = false;
                return result;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            result = false;
        }
        return result;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     * 
     * @param address
     *            The device address of the destination device.
     * 
     * @return Return true if the connection is initiated successfully. The
     *         connection result is reported asynchronously through the
     *         {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     *         callback.
     */
    @SuppressLint("NewApi")
    public boolean connect(String address) {
        // initialize must have succeeded first, otherwise this returns false. True only means an
        // attempt started.
        boolean result = true;
        if (bluetoothAdapter != null && address != null) {
            // Previously connected device. Try to reconnect.
            if (deviceAddress != null && address.equals(deviceAddress)
                    && bluetoothGatt != null) {
                Log.d(TAG,
                        "Trying to use an existing mBluetoothGatt for connection.");
                if (!bluetoothGatt.connect()) {
                    result = false;
                }
            } else  {
                // getRemoteDevice throws IllegalArgumentException for a malformed address instead
                // of returning null.
                final BluetoothDevice device = bluetoothAdapter
                        .getRemoteDevice(address);
                if (device == null) {
                    Log.w(TAG, "Device not found.  Unable to connect.");
                    result = false;
                } else {
                    // We want to directly connect to the device, so we are
                    // setting the autoConnect parameter to false.
                    bluetoothGatt = device.connectGatt(this, false, gattCallback);
                    // The address is recorded only after a handle exists, so the reuse branch
                    // always sees both set together.
                    deviceAddress = address;
                    Log.d(TAG, "Trying to create a new connection.");
                }
            }
        } else {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            result =  false;
        }
        return result;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The
     * disconnection result is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public void disconnect() {
        // This is a no-op before initialize or after close().
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.disconnect();
    }

    /**
     * After using a given BLE device, the app must call this method to ensure
     * resources are released properly.
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            // Nulling the handle makes connect() open a fresh GATT connection and turns the other
            // methods into no-ops.
            bluetoothGatt = null;
        }
    }

    /**
     * Request a read on a given {@code BluetoothGattCharacteristic}. The read
     * result is reported asynchronously through the
     * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     * 
     * @param characteristic
     *            The characteristic to read from.
     */
    @SuppressLint("NewApi")
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.readCharacteristic(characteristic);
    }

    @SuppressLint("NewApi")
    public void writeCharacteristic(
            BluetoothGattCharacteristic characteristic, byte[] value) {

            if (bluetoothAdapter == null || bluetoothGatt == null) {
                Log.w(TAG, "BluetoothAdapter not initialized");
                return;
            }
            // The value is staged on the characteristic object before the request. A false status
            // means the write was not queued, and it is only logged.
            characteristic.setValue(value);
            boolean status = bluetoothGatt.writeCharacteristic(characteristic);
            Log.v(TAG, "Write Status: " + status);

    }

    /**
     * Enables or disables notification on a give characteristic.
     * 
     * @param characteristic
     *            Characteristic to act on.
     * @param enabled
     *            If true, enable notification. False otherwise.
     */
    @SuppressLint("NewApi")
    public void setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // This only enables local delivery; the peer sends notifications once the descriptor write
        // below completes.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        // For the data characteristic, also enable notifications on the remote
        // side through its client characteristic configuration descriptor.
        if (SERVICE_UUID.equals(characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor = characteristic
                    .getDescriptor(UUID.fromString(GattUuids.CCCD_UUID));
            descriptor
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Retrieves a list of supported GATT services on the connected device. This
     * should be invoked only after {@code BluetoothGatt#discoverServices()}
     * completes successfully.
     * 
     * @return A {@code List} of supported services.
     */
    @SuppressLint("NewApi")
    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null, not an empty list, before a connection exists or after close().
        if (bluetoothGatt == null)
            return null;
        return bluetoothGatt.getServices();
    }
    
    
    interface LeServiceListener
    {
        public void onServicesDiscovered();
        public void onDisconnected();
        public void onConnected();
    }

	/**
	 * Replaces any previous listener; only one listener is held at a time.
	 */
	public void setListener(LeServiceListener l) {
		listener = l;
	}   
}
