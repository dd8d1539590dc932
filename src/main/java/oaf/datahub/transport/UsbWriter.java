/*
 * Sends the staged bytes in one blocking USB bulk transfer and posts success or failure on the
 * EventBus; the connection and endpoint must be set before send.
 */
package oaf.datahub.transport;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import de.greenrobot.event.EventBus;

import org.scf4a.EventWrite;

/**
 * Writes over a USB bulk endpoint.
 */
public class UsbWriter implements DataWriter {
    private UsbDeviceConnection connection;
    private UsbEndpoint outEndpoint;
    private byte[] data;

    public void setConnection(UsbDeviceConnection connection) {
        this.connection = connection;
    }

    public void setOutEndpoint(UsbEndpoint outEndpoint) {
        this.outEndpoint = outEndpoint;
    }

    @Override
    public void setData(byte[] bytes) {
        this.data = bytes;
    }

    @Override
    public boolean send() {
        // Success needs both set and every byte written within the 2000 ms timeout; a short count
        // or a negative error result counts as failure.
        boolean done = connection != null && outEndpoint != null
                && connection.bulkTransfer(outEndpoint, data, data.length, 2000) == data.length;
        EventBus.getDefault().post(done ? new EventWrite.L0WriteDone() : new EventWrite.L0WriteFail());
        return done;
    }
}
