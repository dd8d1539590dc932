/*
 * Sends endPboc with the given mode byte. A false result reports error 4 to the static MposDevice
 * listener, while an exception calls abortRead and prints the trace instead.
 */
package com.dralero.mpos.bluetooth;

class EndPbocTask implements Runnable {
    final int mode;
    final MposDevice owner;

    EndPbocTask(MposDevice owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    public void run() {
        try {
            if (!owner.cardReader.endPboc(mode)) {
                MposDevice.listener.onError(4,
                        "endPBOC failed");
            }
        } catch (Exception ex) {
            owner.abortRead();
            ex.printStackTrace();
        }
    }
}
