/*
 * Runs continuePBOC on a worker thread after EMV processing succeeds; PbocStartCallback reaches
 * the manager through this task.
 */
package com.ixdevo.mach.android.util.landipos;

class ContinuePbocTask implements Runnable {
    final EmvProcessCallback callback;

    ContinuePbocTask(EmvProcessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.manager.reader.continuePBOC(null, new PbocStartCallback(this));
    }
}
