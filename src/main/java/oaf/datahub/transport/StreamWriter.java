/*
 * Sends protocol bytes over an output stream, used for the SPP link, as a DataWriter. setStream
 * and then setData must be called before send. send writes synchronously, posts L0WriteDone or
 * L0WriteFail for WriteDispatcher and returns whether the write succeeded. resetMpos writes a
 * reset command on its own thread.
 */
package oaf.datahub.transport;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.OutputStream;

import oaf.datahub.protocol.PackageUtils;

import org.scf4a.EventWrite;

public class StreamWriter implements DataWriter
{
    OutputStream stream;
    /**
     * Holds only the latest bytes from setData; each send writes this whole array again, which is
     * what a dispatcher retry relies on.
     */
    private byte[] data;

    public void setStream(OutputStream stream)
    {
        this.stream = stream;
    }

    @Override
    public void setData(byte[] bytes)
    {
        this.data = bytes;
    }

    @Override
    public boolean send()
    {
        boolean success = true;

        try
        {
            // The write finishes inside this call, so L0WriteDone is posted right here. Only
            // IOException is caught and turned into L0WriteFail.
            stream.write(this.data);
            EventBus.getDefault().post(new EventWrite.L0WriteDone());
        }
        catch (IOException e)
        {
            LogUtils.error("OutputStreamWriteL0", e);
            EventBus.getDefault().post(new EventWrite.L0WriteFail());
            success = false;
        }

        return success;
    }

    /**
     * 复位Mpos
     *
     * @param cmd
     */
    public void resetMpos(final byte[] cmd)
    {
        LogUtils.info("reset Mpos instruction {} ", ByteUtils.byteArray2HexStringWithSpace(cmd));
        // cmd needs at least two bytes; a command not starting with the reset command's two bytes
        // is ignored without any event.
        if (cmd[0] == PackageUtils.CMD_DEVICE_RESET_MPOS[0] && cmd[1] == PackageUtils.CMD_DEVICE_RESET_MPOS[1])
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        stream.write(cmd);
                        // The reset write posts L0WriteDone on the bus too, so WriteDispatcher
                        // will also post L1WriteDone for it.
                        EventBus.getDefault().post(new EventWrite.L0WriteDone());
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
