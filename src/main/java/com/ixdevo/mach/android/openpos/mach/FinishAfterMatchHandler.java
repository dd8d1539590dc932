/*
 * Finishes the activity on any message, whatever its what value; VolumeCalibrationHandler gives it
 * to the success dialog that ends a quick calibration.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class FinishAfterMatchHandler extends Handler {
   final VolumeCalibrationHandler parent;

   FinishAfterMatchHandler(VolumeCalibrationHandler parent) {
      this.parent = parent;
   }

   @Override
   public void handleMessage(Message msg) {
      this.parent.activity._this.finish();
   }
}
