/*
 * Finishes the activity on any message; VolumeCalibrationHandler gives it to the success dialog
 * shown when a full calibration's match count exceeds the retry limit.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class FinishOnSuccessHandler extends Handler {
   final VolumeCalibrationHandler parent;

   FinishOnSuccessHandler(VolumeCalibrationHandler parent) {
      this.parent = parent;
   }

   @Override
   public void handleMessage(Message msg) {
      this.parent.activity._this.finish();
   }
}
