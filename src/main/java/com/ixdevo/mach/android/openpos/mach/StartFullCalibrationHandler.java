/*
 * Acts on the answer to the dialog offering a full calibration. A what of 0 starts
 * CardReaderThread in mode 1 and shows a progress dialog that cannot be cancelled but has a stop
 * button. Any other value resets the reader's audio parameters and finishes the activity.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CardReaderThread;
import com.ixdevo.mach.android.widget.ComonProgressDialog;

class StartFullCalibrationHandler extends Handler {
   final VolumeCalibrationHandler parent;

   StartFullCalibrationHandler(VolumeCalibrationHandler parent) {
      this.parent = parent;
   }

   @Override
   public void handleMessage(Message msg) {
      if(msg.what == 0) {
         // This is set before reading starts because VolumeCalibrationHandler reads this static
         // mode to show full-calibration progress and to take its full branch on message 8.
         CardReaderThread.mode = 1;
         CardReaderThread.startReading(this.parent.activity.myApplication.getCardReader());
         CardReaderThread.setReaderHandler(this.parent.activity.handler);
         this.parent.activity.progressDialog = new ComonProgressDialog(this.parent.activity._this, R.layout.testing_device2);
         this.parent.activity.progressDialog.setOkButton("停止", this.parent.activity.cancelListener);
         this.parent.activity.progressDialog.setCancelable(false);
         this.parent.activity.progressDialog.show();
      } else {
         // The second parameter is 1000, the same value a quick calibration stores as
         // device_noise_volume.
         this.parent.activity.myApplication.getCardReader().setAudioParams(0.8F, 1000);
         this.parent.activity._this.finish();
      }
   }
}
