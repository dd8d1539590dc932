/*
 * Reports, when run, whether the owner's current device is connected to the timer's listener, and
 * does nothing while no listener is set.
 */
package com.ixdevo.mach.android.mpos;

class CallbackRunnable
    implements Runnable
{
    final PosManager.CardTimeoutTimer callback;

    CallbackRunnable(PosManager.CardTimeoutTimer callback)
    {
        this.callback = callback;
    }

    public void run()
    {
        if(callback.listener != null)
            callback.listener.onStateChanged(callback.owner.isCurrentDeviceConnected());
    }
}
