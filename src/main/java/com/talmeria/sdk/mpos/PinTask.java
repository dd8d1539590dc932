/*
 * Runnable that starts PIN entry on an ArqPinManager with settings captured at construction. The
 * seven-argument constructor selects plain entry (mode 0) and the eight-argument one entry with
 * hex pinData (mode 1). run holds a lock on PinTask.class, so only one task at a time is inside a
 * call into the pin manager.
 */
package com.talmeria.sdk.mpos;

import android.talmeria.arq.ArqPinManager;
import android.talmeria.arq.onPinListener;

public class PinTask implements Runnable {
    int mode = 0;
    int minLength;
    int maxLength;
    ArqPinManager pinPad;
    String pan;
    onPinListener listener;
    String pinData;
    int keyIndex = 0;
    int pinType;


    public PinTask(onPinListener listener, ArqPinManager pinPad, int pinType, int minLength, int maxLength, int keyIndex, String pan) {
        this.listener = listener;
        this.pinPad = pinPad;
        this.pan = pan;
        // The keyIndex parameter is not stored; plain entry always uses key index 1.
        this.keyIndex = 1;
        this.mode = 0;
        this.pinType = pinType;
        this.minLength = minLength;
        this.maxLength = maxLength;

    }

    public PinTask(onPinListener listener, ArqPinManager pinPad, int pinType, int minLength, int maxLength, int keyIndex, String pinData, String pan) {
        this.listener = listener;
        this.pinPad = pinPad;
        this.pan = pan;
        this.keyIndex = keyIndex;
        this.pinData = pinData;
        this.mode = 1;
        this.pinType = pinType;
        this.minLength = minLength;
        this.maxLength = maxLength;

    }

    @Override
    public void run() {
        // Lock is class-wide and shared by every PinTask, not per instance.
        synchronized (PinTask.class) {
            if (mode == 0){
                this.pinPad.startPinInput(this.pinType, this.minLength, this.maxLength, this.keyIndex, this.pan, this.listener);
            }
            else if (mode == 1){
                // pinData must be hex with an even length; each character pair becomes one byte.
                byte [] pinData2 = HexUtil.hexToBytes(this.pinData);
                // The fifth argument is fixed at 0.
                this.pinPad.startPinInputWithData(this.pinType, this.minLength, this.maxLength, this.keyIndex, 0, this.pan, pinData2, this.listener);
            }

        }
    }
}
