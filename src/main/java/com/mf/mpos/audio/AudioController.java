package com.mf.mpos.audio;

/**
 * State of the audio-jack reader: set up when the audio link starts; plugged follows the headset
 * jack.
 */
public class AudioController {
    public static AudioController instance;
    public boolean plugged = false;
}
