/*
 * Acts on the Wi-Fi confirmation dialog opened by WifiPromptHandler: a what of 0 calls the
 * activity's uploadPcmFile, and any other value finishes the activity.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class WifiPromptConfirmHandler extends Handler {
   final WifiPromptHandler parent;

   WifiPromptConfirmHandler(WifiPromptHandler parent) {
      this.parent = parent;
   }

   @Override
   public void handleMessage(Message msg) {
      if(msg.what == 0) {
         this.parent.parent.activity.uploadPcmFile();
      } else {
         this.parent.parent.activity._this.finish();
      }
   }
}
