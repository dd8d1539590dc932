/*
 * Java side of native audio processing. The static block loads the native library and creates one
 * AudioHelper shared by all instances. Each constructor gets a handle from nativeFunction0, and
 * every instance method passes that handle to its native call. AudioModem reads and writes the
 * public fields saveAudio, totalBytesRead and volume from its worker threads.
 */
package com.ixdevo.android.device;

public class Audiocommunication {

    /**
     * Shared across instances; sendCommand and shutdown both go through it.
     */
    private static AudioHelper helper = null;

    public String deviceName;
    public boolean saveAudio = false;
    public long totalBytesRead = 0L;
    public float volume = 0.8F;
    public int mode = 0;
    public int state = 0;
    public boolean running;

    public byte[] buffer = new byte[0];
    private int handle;

    static {
        System.loadLibrary("audioncommunication");
        helper = new AudioHelper();
    }

    public Audiocommunication() {
        handle = nativeFunction0();
    }

    public int sendCommand(String command, int value) throws Exception {
        return helper.sendCommand(this, command, value);
    }

    public void shutdown() {
        helper.shutdown();
    }

    public void setLevel(int level) {
        nativeFunction93(handle, level);
    }

    /**
     * The byte array returned by nativeFunction119 is discarded.
     */
    public void setOption(int option) {
        nativeFunction119(handle, option);
    }

    public void setEnabled(boolean enabled) {
        nativeFunction94(handle, enabled);
    }

    public byte[] readPacket() {
        return nativeFunction139(handle);
    }

    /**
     * Returns the packed long that RecordThread splits into a status in the high 32 bits and a
     * next offset in the low 32 bits.
     */
    public long processAudio(byte[] buffer, int offset, int length) {
        return nativeFunction138(handle, buffer, offset, length);
    }

    public void configure(int size) {
        nativeFunction137(handle, size);
    }

    public void setThreshold(short threshold) {
        nativeFunction169(handle, threshold);
    }

    public static native int nativeFunction0();

    public static native byte[] nativeFunction119(int handle, int option);

    public static native void nativeFunction137(int handle, int size);

    public static native long nativeFunction138(int handle, byte[] buffer, int offset, int length);

    public static native byte[] nativeFunction139(int handle);

    public static native void nativeFunction169(int handle, short threshold);

    public static native void nativeFunction93(int handle, int level);

    public static native void nativeFunction94(int handle, boolean enabled);
}
