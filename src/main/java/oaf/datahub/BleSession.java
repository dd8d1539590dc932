package oaf.datahub;

import android.bluetooth.BluetoothGatt;

import org.scf4a.Event;

import oaf.datahub.transport.WaitListener;

/**
 * State of one BLE link for the protocol session: while the session waits for data, the link's
 * signal strength is read.
 */
public class BleSession {
    private BluetoothGatt gatt;

    public void init(Event.BLEInit event) {
        if (gatt == null)
            gatt = event.getBluetoothGatt();
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public WaitListener getDataSource() {
        return new WaitListener() {
            @Override
            public void onWait() {
                if (gatt != null)
                    gatt.readRemoteRssi();
            }
        };
    }

    public void onEventMainThread(Event.Disconnected event) {
        gatt = null;
    }
}
