/*
 * Message handler for the read-card screen: a message whose what is 1 makes the activity resume
 * reading with false, and other messages are ignored.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

class HideProgressHandler extends Handler
{
    final ReadCardAndPasswordActivity activity;

    HideProgressHandler(ReadCardAndPasswordActivity readCardActivity)
    {
        super();
        activity = readCardActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            activity.resumeReading(false);
        }
    }
}
