/*
 * Timer task that flags its CardReadTask as timed out when the deadline fires.
 */
package com.talmeria.sdk.mpos;

import java.util.TimerTask;

class CardReadTimeoutTask extends TimerTask {
    final CardReadTask task;
    CardReadTimeoutTask(CardReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.timedOut = true;
    }
}
