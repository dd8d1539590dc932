/*
 * Finishes the activity on any message; VolumeCalibrationHandler gives it to the titled dialog
 * shown once the reader is reported unplugged.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class FinishOnDisconnectHandler extends Handler {
   final VolumeCalibrationHandler parent;

   FinishOnDisconnectHandler(VolumeCalibrationHandler parent) {
      this.parent = parent;
   }

   @Override
   public void handleMessage(Message msg) {
      this.parent.activity._this.finish();
   }
}
