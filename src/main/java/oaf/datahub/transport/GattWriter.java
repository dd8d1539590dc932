/*
 * Sends protocol bytes over a BLE GATT characteristic for the dispatcher's DataWriter interface.
 * setGatt and setCharacteristic must be called before any write. setData loads the bytes into the
 * characteristic and send starts a write-without-response. A write that cannot be queued posts
 * L0WriteFail, which WriteDispatcher counts as a failed attempt. resetMpos writes a reset command
 * on its own thread.
 */
package oaf.datahub.transport;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.PackageUtils;

import org.scf4a.EventWrite;

public class GattWriter implements DataWriter
{
    BluetoothGattCharacteristic characteristic;
    BluetoothGatt gatt;

    /**
     * Stored and logged only; no write path here reads it.
     */
    private int connectedMachine;

    public void setCharacteristic(BluetoothGattCharacteristic characteristic)
    {
        this.characteristic = characteristic;
    }

    public void setGatt(BluetoothGatt gatt)
    {
        this.gatt = gatt;
    }

    public void setConnectedMachine(int connectedMachine)
    {
        LogUtils.debug("connect to machine is : {}", connectedMachine);
        this.connectedMachine = connectedMachine;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void setData(byte[] bytes)
    {
        // The characteristic itself holds the pending value, so setData must come before send.
        characteristic.setValue(bytes);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public boolean send()
    {
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // true only means the write was queued; this method posts no L0WriteDone on success.
        boolean queued = gatt.writeCharacteristic(characteristic);
        if (!queued)
        {
            EventBus.getDefault().post(new EventWrite.L0WriteFail());
        }

        return queued;
    }

    /**
     * 复位Mpos
     *
     * @param cmd
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void resetMpos(final byte[] cmd)
    {
        LogUtils.info("reset Mpos instruction {} ", ByteUtils.byteArray2HexStringWithSpace(cmd));
        // cmd needs at least two bytes or indexing throws; a command whose first two bytes differ
        // from the reset command is ignored without any event.
        if (cmd[0] == PackageUtils.CMD_DEVICE_RESET_MPOS[0] && cmd[1] == PackageUtils.CMD_DEVICE_RESET_MPOS[1])
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        characteristic.setValue(cmd);
                        boolean queued = gatt.writeCharacteristic(characteristic);
                        if (!queued)
                        {
                            EventBus.getDefault().post(new EventWrite.L0WriteFail());
                        }
                        else
                        {
                            // The reset write does not pass through WriteDispatcher, so it reports
                            // success directly as L2WriteDone rather than an L0 event.
                            EventBus.getDefault().post(new EventWrite.L2WriteDone(EventWrite.TYPE.Data));
                        }
                    }
                    catch (Exception e)
                    {
                        LogUtils.error("write data fail");
                        EventBus.getDefault().post(new EventWrite.L0WriteFail());
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
