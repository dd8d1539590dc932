package com.mf.mpos.audio;

public class AudioReceiver {
    /**
     * Header of the last frame heard on the audio link, for the exchange log.
     */
    public static String recvHeaderData = "";
}
