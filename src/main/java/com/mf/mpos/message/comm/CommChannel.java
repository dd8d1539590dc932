package com.mf.mpos.message.comm;

import android.content.Context;

import java.io.IOException;

/**
 * One link to the reader: Bluetooth, BLE or the audio jack. Reads do not block; available tells
 * how many bytes are ready.
 */
public interface CommChannel {
    void init(Context context);

    void destroy();

    boolean connect(String address);

    void disconnect();

    boolean isConnected();

    /** Drops bytes received and not yet read. */
    void reset();

    int write(byte[] data, int offset, int length) throws IOException;

    int available() throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;
}
