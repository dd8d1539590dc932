/*
 * Makes the back key on the dialog offering a full calibration dismiss it and finish the activity;
 * other keys return false, leaving the dialog's default key handling in place.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
   final VolumeCalibrationHandler parent;

   BackKeyListener(VolumeCalibrationHandler parent) {
      this.parent = parent;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      boolean handled = true;
      // 4 is the back key
      if(keyCode != 4) {
         return false;
      } else {
         // The dialog is dismissed first so it is not left showing as its activity ends.
         dialog.dismiss();
         this.parent.activity._this.finish();
         return handled;
      }
   }
}
