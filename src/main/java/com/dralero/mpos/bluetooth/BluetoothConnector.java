/*
 * Keeps one Bluetooth socket to the card reader and turns its byte stream into framed responses.
 * connect() wraps the socket in a ConnectedThread whose run() loops in readLoop, which pulls
 * frames through readBytes and adds each complete one to CorresponseUtil.responseQueue. write()
 * empties that queue and then sends through the same thread's output stream. Every state change
 * goes through setState2, which also updates the static connected flag and calls the listener.
 * stop() or a new connect() ends the thread by interrupting it and closing its socket.
 */
package com.dralero.mpos.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.dralero.mpos.command.CorresponseUtil;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BluetoothConnector {

    private static BluetoothConnector instance = new BluetoothConnector();

    /**
     * Public and static, so it is shared by all readers of it. setState2 sets it true on states 4
     * and 5 and false on state 3; any other state leaves it unchanged.
     */
    public static boolean connected = false;
    private String tag = "BluetoothIO";
    private BluetoothSocket socket;
    private ConnectedThread connectedThread;
    private ReaderCallback listener;

    private int state = 0;

    private BluetoothConnector() {
    }

    public int getState() {
        return state;
    }

    public static BluetoothConnector getInstance() {
        if (instance == null) {
            instance = new BluetoothConnector();
        }
        return instance;
    }

    public void setListener(ReaderCallback listener) {
        this.listener = listener;
    }

    /**
     * A null socket is rejected before any field changes. State 3 is set only after the reader
     * thread has started; a socket whose streams could not be opened returns early without
     * reaching state 3.
     */
    public void connect(BluetoothSocket currentSocket) {
        if (currentSocket == null) {
            throw new NullPointerException();
        }
        socket = currentSocket;
        // Cancel any thread currently running a connection
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        // Start the thread to manage the connection and perform transmissions
        connectedThread = new ConnectedThread(currentSocket);
        // A socket that gave no streams (the output one is got last) has been reported lost by the
        // constructor; its thread is not started and the socket is closed
        if (connectedThread.outputStream == null) {
            connectedThread.cancel();
            connectedThread = null;
            return;
        }
        connectedThread.start();
        String methodTag = "62";
        setState2(methodTag, 3);
    }

    /**
     * Requires a successful connect(), because the request goes out through the current
     * ConnectedThread. Clearing responseQueue first drops frames left from an earlier exchange, so
     * any frame queued afterwards arrived after this write.
     */
    public void write(byte[] out) {
        synchronized (this) {
            ConnectedThread r;
            // Synchronize a copy of the ConnectedThread
            synchronized (this) {
                r = connectedThread;
            }
            Logger.debug("write:" + HexUtil.toHexString(out));
            CorresponseUtil.responseQueue.clear();
            r.write(out);
        }
    }

    /**
     * Runs on the ConnectedThread until a read fails. Only a 0x55 0xAA header goes on; any other
     * two bytes are dropped and the next two are read. A 4-byte length field follows, then len + 3
     * bytes whose last two must be 0xCC 0x33, and a frame failing that tail check is dropped
     * without notice.
     */
    public void readLoop(InputStream is) {
        try {
            Logger.info("BEGIN READ");
            while (true) {
                byte[] outHead = readBytes(is, 2);
                if (0x55 == outHead[0] && 0xaa == (0x00FF & outHead[1])) {
                    byte[] length = readBytes(is, 4);
                    // Only bytes 2 and 3 of the length field count, low byte first. Length bytes
                    // 00 00 05 00 give len = 5, so 8 more bytes are read and the queued frame is
                    // 14 bytes long.
                    int len = (0x0000FF00 & (length[3] << 8))
                            | (0x000000FF & length[2]);
                    byte[] temp = new byte[len + 3];
                    byte[] data = readBytes(is, len + 3);
                    if (0x00CC == (0x000000FF & data[data.length - 2])
                            && 0x0033 == (0x000000FF & data[data.length - 1])) {
                        byte[] outFull = new byte[outHead.length
                                + length.length + data.length];
                        System.arraycopy(outHead, 0, outFull, 0, 2);
                        System.arraycopy(length, 0, outFull, 2, 4);
                        System.arraycopy(data, 0, outFull, 6, data.length);
                        Logger.debug("read:" + HexUtil.toHexString(outFull));
                        CorresponseUtil.responseQueue.add(outFull);
                    }
                }
            }
        } catch (IOException e) {
            Logger.error("Exception during read" + "\n" + e);
            // A reader cancelled by stop() or a new connect() leaves the state to them
            if (!Thread.currentThread().isInterrupted()) {
                setState2("173", 5);
            }
        }
    }

    public void stop() {
        Logger.debug("stop");
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        setState2("187", 0);
    }

    /**
     * Synchronized because it runs on the reader thread as well as on the threads calling connect,
     * write and stop. Only states 2, 3, 4 and 5 reach the listener, so the 0 set by stop() is
     * recorded and logged but not reported. The tag is only a log prefix.
     */
    private synchronized void setState2(String tag, int state) {
        if (state == 4 || state == 5) {
            connected = true;
        }
        if (state == 3) {
            connected = false;
        }
        Logger.debug(tag + "setState() " + this.state
                + " -> " + state);
        this.state = state;

        // Notify the listener of the new state
        if (state == 3 || state == 4
                || state == 2
                || state == 5) {
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final InputStream inputStream;
        private final OutputStream outputStream;
        private final BluetoothSocket socket;

        /**
         * If getInputStream throws, getOutputStream is never tried and both streams stay null. If
         * only the output stream fails, the input stream is kept, but connect() still drops the
         * thread because it checks the output stream.
         */
        public ConnectedThread(BluetoothSocket socket) {
            Logger.debug("create ConnectedThread: ");
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Logger.debug("temp sockets not created");
                String methodTag = "102";
                setState2(methodTag, 5);
            }

            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        public void run() {
            readLoop(inputStream);
        }

        public void write(byte[] buffer) {
            try {
                outputStream.write(buffer);
                outputStream.flush();
            } catch (IOException e) {
                Logger.error("Exception during write" + "\n" + e);
                String methodTag = "124";
                setState2(methodTag, 5);
            }
        }

        public void cancel() {
            // The interrupt comes before close so that, when closing makes the blocked read throw,
            // readLoop already sees the flag and leaves the state alone.
            interrupt();
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error("close() of connect socket failed");
            }
        }
    }

    /**
     * Blocks until exactly targetLength bytes are read. Because buffer is resized to the
     * remainder, each read asks only for the missing bytes and never takes bytes of the next
     * frame. For example, 8 bytes that arrive as 3 then 5 are read into a 5-byte buffer the second
     * time and copied into head at offsets 0 and 3.
     */
    private byte[] readBytes(InputStream is, int targetLength)
            throws IOException {
        byte[] head = new byte[targetLength];
        byte[] buffer = new byte[targetLength];
        int offset = 0;
        int remainTargetLength = targetLength;
        while (remainTargetLength != 0) {
            int bytes = is.read(buffer);
            // End of stream: report it like any other read failure
            if (bytes < 0) {
                throw new IOException("stream closed");
            }
            remainTargetLength -= bytes;
            System.arraycopy(buffer, 0, head, offset, bytes);
            offset += bytes;
            buffer = new byte[remainTargetLength];
        }
        return head;
    }
}
