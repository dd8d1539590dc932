package com.mf.mpos.audio;

public class AudioDevice {
    /**
     * 0 not set up, 1 set up without a reader in the jack, 2 reader plugged in.
     */
    public static int getState() {
        AudioController controller = AudioController.instance;
        if (controller == null)
            return 0;
        return controller.plugged ? 2 : 1;
    }
}
