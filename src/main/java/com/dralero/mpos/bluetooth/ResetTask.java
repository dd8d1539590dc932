/*
 * Asks the reader to reset. A false result and any exception alike are reported as error 1, "reset
 * failed", to the static MposDevice listener.
 */
package com.dralero.mpos.bluetooth;

class ResetTask implements Runnable {
    final MposDevice owner;

    ResetTask(MposDevice owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            if (!owner.cardReader.resetReader()) {
                MposDevice.listener.onError(1,
                        "reset failed");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MposDevice.listener.onError(1,
                    "reset failed");
        }
    }
}
