/*
 * Restarts the LogScheduler singleton on every display frame. Each doFrame stops it if it is
 * running, starts it again and reposts itself to the Choreographer. On a 60 Hz display this
 * happens about 60 times a second.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.camera;

import android.view.Choreographer;

import com.ixdevo.mach.android.openpos.mach.personalloan.registry.LogScheduler;

class FrameRefreshCallback implements Choreographer.FrameCallback {

    final CameraActivity activity;

    FrameRefreshCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (LogScheduler.getInstance().isRunning()) {
            LogScheduler.getInstance().stop();
        }
        LogScheduler.getInstance().start();
        Choreographer.getInstance().postFrameCallback(this);
    }
}
