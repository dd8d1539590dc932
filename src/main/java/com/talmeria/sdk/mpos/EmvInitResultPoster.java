/*
 * Runnable posted to a handler that delivers EmvInitTask's stored result to its callback.
 */
package com.talmeria.sdk.mpos;

class EmvInitResultPoster implements Runnable {
    final EmvInitTask initTask;
    EmvInitResultPoster(EmvInitTask initTask) {
        this.initTask = initTask;
    }
    @Override
    public void run() {
        initTask.callback.onInitResult(initTask.result);
    }
}
