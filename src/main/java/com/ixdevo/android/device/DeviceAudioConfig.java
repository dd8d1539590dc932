package com.ixdevo.android.device;

/**
 * Audio link settings per phone model, for CardReader2.createInstance.
 */
public class DeviceAudioConfig {

    /**
     * Amplitude the reader's signal must pass, the level the volume test starts from.
     */
    static final float THRESHOLD = 1500f;
    /**
     * Playback gain, 0 to 1.
     */
    static final float VOLUME = 1.0f;

    /**
     * Returns {threshold, volume}. No model has settings of its own, so every model gets the
     * defaults.
     */
    public static float[] getParams(String model) {
        return new float[] { THRESHOLD, VOLUME };
    }
}
