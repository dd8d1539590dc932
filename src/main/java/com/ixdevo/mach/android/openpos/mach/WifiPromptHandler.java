/*
 * Handles the answer to the failure dialog shown when a full calibration's five-field first record
 * has too few matches. A what of 0 calls uploadPcmFile at once if the device reports Wi-Fi
 * enabled, and otherwise asks for confirmation first. Any other value finishes the activity.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class WifiPromptHandler extends Handler {
   final VolumeCalibrationHandler parent;

   WifiPromptHandler(VolumeCalibrationHandler parent) {
      this.parent = parent;
   }

   @Override
   public void handleMessage(Message msg) {
      if(msg.what == 0) {
         if(this.parent.activity.device.isWifiEnabled) {
            this.parent.activity.uploadPcmFile();
            return;
         }

         // The confirmation replaces resultDialog and routes its answer to
         // WifiPromptConfirmHandler.
         this.parent.activity.resultDialog = new CommonChooseDialog(this.parent.activity._this, R.layout.choose_dialog_with_title, new WifiPromptConfirmHandler(this), "提示", null, "因手机兼容性识别需产生流量，请确认采用Wifi连接识别，如需继续识别，请点击“确定”按钮。", "取消", "确定");
         this.parent.activity.resultDialog.show();
         return;
      }

      this.parent.activity._this.finish();
   }
}
