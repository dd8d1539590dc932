/*
 * Drives card reader volume calibration from messages posted by the reader thread, reading
 * CardReaderThread's static mode, records and counters and writing the activity's dialogs and
 * settings. In mode 0, a quick run, message 2 carries a volume that is applied and saved at once.
 * Message 9 then uploads the records and reports success. In other modes, message 8 judges the
 * first record. A quick run that ends on 8 instead offers a full run. Each outcome shows a dialog
 * whose handler picks the next step or finishes the activity.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CardReaderThread;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class VolumeCalibrationHandler extends Handler {
   final GetLeposDeviceVolumeActivity activity;

   VolumeCalibrationHandler(GetLeposDeviceVolumeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      // Progress is scaled by mode: 12 total reads show 60% for quick (12 * 5) and 4% for full (12
      // / 3). Integer division drops the remainder, so 10 reads show 3%.
      int progress = CardReaderThread.getTotalReads();
      String adaptedText = "适配完成" + progress + "%";
      String progressText;
      // mode 0 is the quick adaptation, any other mode the full adaptation
      if(CardReaderThread.mode == 0) {
         progressText = "快速适配完成" + progress * 5 + "%";
      } else {
         progressText = "全面适配完成" + progress / 3 + "%";
      }

      // Unlisted what values, and cases that do not return, fall out of the switch and do nothing.
      switch(msg.what) {
      case -6:
         if(this.activity.progressDialog != null && this.activity.progressDialog.messageText != null) {
            this.activity.progressDialog.messageText.setText(progressText);
         }
         return;
      case -1000:
         // the card reader was unplugged
         if(this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
         }

         if(CardReaderThread.active) {
            CardReaderThread.stopReading();
            CardReaderThread.closeReader();
         }

         PosCommonUtils.showTitledDialogWithHandler(this.activity._this, "刷卡器被拔出！", new FinishOnDisconnectHandler(this));
         return;
      // Ends the read run the same way as an unplug, then picks the outcome by mode; mode 0 skips
      // to the full-calibration offer at the bottom.
      case 8:
         if(this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
         }

         if(CardReaderThread.active) {
            CardReaderThread.stopReading();
            CardReaderThread.closeReader();
         }

         if(CardReaderThread.mode != 0) {
            // In full mode the collected records are uploaded on a background CommunicationThread
            // whatever the outcome; an empty join means nothing is sent.
            String records = CardReaderThread.joinRecords();
            if(!records.equals("")) {
               (new CommunicationThread(this.activity.device, this.activity.commHandler, "setDevice2Volume", records)).start();
            }

            // A usable first record has exactly five fields; a null or other-length result skips
            // to the failure dialog handled by WifiCheckHandler.
            String[] fields = CardReaderThread.firstRecordFields();
            if(fields != null && fields.length == 5) {
               // Fields 0, 2 and 4 are parsed as volume, match count and noise volume, and fields
               // 1 and 3 are unused. Text that does not parse throws NumberFormatException.
               float volume = Float.parseFloat(fields[0]);
               int matchCount = Integer.parseInt(fields[2]);
               short noiseVolume = Short.parseShort(fields[4]);
               // Success needs strictly more matches than maxRetries: with a limit of 3, a count
               // of 4 passes and 3 fails.
               if(matchCount > CardReaderThread.maxRetries) {
                  // The values found are applied to the live reader and saved; the short is
                  // widened to int for putInt.
                  this.activity.myApplication.getCardReader().setAudioParams(volume, noiseVolume);
                  this.activity.settingsForNormal.edit().putFloat("device_volume", volume).commit();
                  this.activity.settingsForNormal.edit().putInt("device_noise_volume", noiseVolume).commit();
                  if(this.activity.progressDialog != null) {
                     this.activity.progressDialog.dismiss();
                     this.activity.progressDialog = null;
                  }

                  // Any earlier result dialog is dismissed and dropped before the new one is
                  // shown, so only one remains.
                  if(this.activity.resultDialog != null) {
                     this.activity.resultDialog.dismiss();
                     this.activity.resultDialog = null;
                  }

                  this.activity.resultDialog = new CommonChooseDialog(this.activity._this, R.layout.choose_dialog_with_title_of_one_button, new FinishOnSuccessHandler(this), null, "匹配成功", null, this.activity.getString(R.string.ok_text), null);
                  this.activity.resultDialog.show();
                  return;
               }

               // Five fields but too few matches; this failure dialog's handler is
               // WifiPromptHandler, whose behaviour matches WifiCheckHandler.
               if(this.activity.progressDialog != null) {
                  this.activity.progressDialog.dismiss();
                  this.activity.progressDialog = null;
               }

               if(this.activity.resultDialog != null) {
                  this.activity.resultDialog.dismiss();
                  this.activity.resultDialog = null;
               }

               this.activity.resultDialog = new CommonChooseDialog(this.activity._this, R.layout.choose_dialog_with_title, new WifiPromptHandler(this), "刷卡器适配失败", null, "1、请使用”兼容性识别”识别原因；\n2、请致电刷宝客服：0000-00000000为您解决问题。", "取消", "兼容性识别");
               this.activity.resultDialog.setLeftAlign(true);
               this.activity.resultDialog.show();
               return;
            }

            if(this.activity.progressDialog != null) {
               this.activity.progressDialog.dismiss();
               this.activity.progressDialog = null;
            }

            if(this.activity.resultDialog != null) {
               this.activity.resultDialog.dismiss();
               this.activity.resultDialog = null;
            }

            this.activity.resultDialog = new CommonChooseDialog(this.activity._this, R.layout.choose_dialog_with_title, new WifiCheckHandler(this), "刷卡器适配失败", null, "1、请使用”兼容性识别”识别原因；\n2、请致电刷宝客服：0000-00000000为您解决问题。", "取消", "兼容性识别");
            this.activity.resultDialog.setLeftAlign(true);
            this.activity.resultDialog.show();
            return;
         }

         // A quick run ending on message 8 gets a dialog offering a full run, answered through
         // StartFullCalibrationHandler.
         this.activity.resultDialog = new CommonChooseDialog(this.activity._this, R.layout.choose_dialog_with_title, new StartFullCalibrationHandler(this), "刷卡器适配失败", null, "1、请首先确定刷卡器电量是否充足？\n2、请请再次确认刷卡器是否已连接？\n3、若已连接，请点击下方“全面适配”按钮，进行刷卡器的全面适配。全面适配将花费您5分钟的时间。", "取消", "全面适配");
         this.activity.resultDialog.setLeftAlign(true);
         this.activity.resultDialog.show();
         // The back key on this dialog dismisses it and also finishes the activity.
         this.activity.resultDialog.setOnKeyListener(new BackKeyListener(this));
         return;
      case 9:
         // This acts once per quick run: message 2 sets uploading and this branch clears it, so a
         // repeated 9 falls through to the break.
         if(CardReaderThread.mode == 0 && this.activity.uploading) {
            this.activity.uploading = false;
            String records = CardReaderThread.joinRecords();
            if(!records.equals("")) {
               (new CommunicationThread(this.activity.device, this.activity.commHandler, "setDevice2Volume", records)).start();
            }

            if(this.activity.progressDialog != null) {
               this.activity.progressDialog.dismiss();
               this.activity.progressDialog = null;
            }

            if(this.activity.resultDialog != null) {
               this.activity.resultDialog.dismiss();
               this.activity.resultDialog = null;
            }

            // Unlike the full-run success dialog, this one uses FinishAfterMatchHandler; both only
            // finish the activity.
            this.activity.resultDialog = new CommonChooseDialog(this.activity._this, R.layout.choose_dialog_with_title_of_one_button, new FinishAfterMatchHandler(this), null, "匹配成功", null, this.activity.getString(R.string.ok_text), null);
            this.activity.resultDialog.show();
            return;
         }
         break;
      case 2:
         if(CardReaderThread.mode == 0) {
            // This arms message 9 to upload the records and report success.
            this.activity.uploading = true;
            // In mode 0, msg.obj must be a Float holding the volume found; anything else makes
            // this cast or unboxing throw.
            float volume = ((Float)msg.obj).floatValue();
            // The second audio parameter is fixed at 1000 and saved as device_noise_volume
            // alongside the volume.
            this.activity.myApplication.getCardReader().setAudioParams(volume, 1000);
            this.activity.settingsForNormal.edit().putFloat("device_volume", volume).commit();
            this.activity.settingsForNormal.edit().putInt("device_noise_volume", 1000).commit();
            // Stopping the reader ends the quick run; if it is already inactive, the case falls
            // out of the switch after saving.
            if(CardReaderThread.active) {
               CardReaderThread.stopReading();
               CardReaderThread.closeReader();
               return;
            }
         } else if(this.activity.progressDialog != null && this.activity.progressDialog.messageText != null) {
            this.activity.progressDialog.messageText.setText(progressText);
            return;
         }
      }

   }
}
