/*
 * Closes the add-or-change ad screen whenever any message arrives, whatever its what code, by
 * finishing the activity's _this reference.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class AddOrChangeShangHuiBaoAdHandler extends Handler {

    final AddOrChangeShangHuiBaoAdActivity activity;

    AddOrChangeShangHuiBaoAdHandler(AddOrChangeShangHuiBaoAdActivity addOrChangeShangHuiBaoAdActivity) {
        activity = addOrChangeShangHuiBaoAdActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity._this.finish();
    }

}
