/*
 * Screen that runs the card reader under VolumeCalibrationHandler and uploads the PCMSave.data
 * file from external storage, together with the merchant id. onCreate deletes any earlier file,
 * stops and releases AppStateHelper, and starts CardReaderThread in mode 0x00 behind a
 * non-cancelable progress dialog. uploadPcmFile sends the file through CommunicationThread, and
 * handleCommand deletes it only after a successful upload. onDestroy undoes the start-up by
 * stopping the reader and then re-initialising and restarting AppStateHelper.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.CardReaderThread;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.ComonProgressDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

public class GetLeposDeviceVolumeActivity extends MyActivity {

    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private Button commitPcmButton;
    private RelativeLayout messageLayout;
    /**
     * One-button dialog shown after a successful upload; it is dismissed before being replaced and
     * in onDestroy.
     */
    CommonChooseDialog resultDialog;

    private TopBar topBar;
    private TopBarListener topBarListener;

    /**
     * The buttons of both progress dialogs use this listener.
     */
    View.OnClickListener cancelListener;
    boolean uploading;
    /**
     * Replaced in uploadPcmFile and set to null whenever dismissed, so later null checks skip it.
     */
    ComonProgressDialog progressDialog;
    Handler handler = new VolumeCalibrationHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_lepos_device_volume);

        topBar = (TopBar) findViewById(R.id.topBar);
        topBarListener = new GetLeposVolumeTopBarListener(this);
        topBar.setSubtitleText("返回");
        topBar.setActionListener(topBarListener);

        initViews();
        bindListeners();

        cancelListener = new GetLeposVolumeCloseClickListener(this);

        // The old file is removed before reading begins, so an upload in this session cannot send
        // a file left from an earlier run.
        deletePcmFile();
        // run() is called directly, so AppStateHelper is stopped and released on this thread
        // before CardReaderThread starts reading below.
        new InitDeviceThread().run();
        // The mode is set before startReading, and the reader handler is attached right after it.
        CardReaderThread.mode=0x00;
        CardReaderThread.startReading(myApplication.getCardReader());
        CardReaderThread.setReaderHandler(handler);

        progressDialog = new ComonProgressDialog(_this, R.layout.testing_device2);
        // The dialog is non-cancelable, so the user can leave it only through the stop button and
        // cancelListener.
        progressDialog.setOkButton("停止", cancelListener);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void initViews(){
        titleView = (TextView) findViewById(R.id.textViewTitle);
        messageView = (TextView) findViewById(R.id.textViewMessage);
        okButton = (Button) findViewById(R.id.buttonOK);
        messageLayout = (RelativeLayout) findViewById(R.id.layoutShowMessage);

        messageLayout.setVisibility(View.GONE);

        // commit writes this flag synchronously, before bindListeners and the reader start.
        settingsForNormal.edit().putBoolean("readcardbeforePluged", false).commit();

        commitPcmButton = (Button) findViewById(R.id.buttonCommitPcmData);
        commitPcmButton.setVisibility(View.GONE);
    }

    public void bindListeners(){
        okButton.setOnClickListener(this);
        commitPcmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.buttonOK:
                _this.finish();
                break;
        }
    }

    private void deletePcmFile(){

        // Nothing is deleted when no SD card is mounted. This path must stay identical to the one
        // in uploadPcmFile.
        if(myApplication.getCardReader().isSdCardMounted()){
            String rootPath = Environment.getExternalStorageDirectory().getPath()+"/PCMSave.data";
            java.io.File saveFile=new java.io.File(rootPath);
            if(saveFile.exists()){
                saveFile.delete();
            }
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed and cleared before the reader and AppStateHelper are reset.
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The reader is stopped and closed first. The global listeners are then cleared, and
        // AppStateHelper is re-initialised and resumes listening.
        new CleanupThread().run();
        AppStateHelper.setResultHandler(null);
        AppStateHelper.setHandler((Handler)null);
        AppStateHelper.setErrorHandler(null);
        AppStateHelper.init(myApplication.getCardReader(), myApplication);
        AppStateHelper.start();
        super.onDestroy();
    }

    @Override
    public void handleCommand(ApiResult result) {
        if (result.matchesTag("uploadFile")) {
            // The progress dialog closes on any upload result, success or failure.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog  = null;
            }
            if (result.getCode() == 0) {
                // The file is deleted only on success, so after a failure it stays for another
                // attempt.
                deletePcmFile();
                if (resultDialog != null) {
                    resultDialog.dismiss();
                    resultDialog = null;
                }
                resultDialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title_of_one_button, new GetLeposVolumeMachInfoHandler(this), "提示", null, "1、传输完成；\n2、后台识别中，识别完成后，通过系统消息告知结果。", "确定", null);
                resultDialog.setLeftAlign(true);
                resultDialog.show();
            } else {
		            PosCommonUtils.showResponseErrorDialog(context, result);
            }
        }
    }

    final void uploadPcmFile() {
        // Checks the SD card and then the file, with a separate dialog for each failure. Only then
        // is the progress dialog replaced with one whose button reads 返回, and the upload started
        // on a CommunicationThread.
        if(myApplication.getCardReader().isSdCardMounted()){
            String rootPath = Environment.getExternalStorageDirectory().getPath()+"/PCMSave.data";
            java.io.File saveFile=new java.io.File(rootPath);
            if(saveFile.exists()){
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                progressDialog = new ComonProgressDialog(_this, R.layout.testing_device2);
                progressDialog.setOkButton("返回", cancelListener);
                progressDialog.setCancelable(false);
                progressDialog.show();
                progressDialog.messageText.setText("正在后台上传，请稍候，由于上传需要较长时间，您也可以继续其他操作。");
                new CommunicationThread(device, commHandler, "uploadFile", rootPath, myApplication.getUserInfo().getMerchantId()).start();
            }else{
                PosCommonUtils.showTitledDialog(_this, "文件不存在");
            }
        }else {
            PosCommonUtils.showTitledDialog(_this, "SD卡不存在");
        }
    }

    class CleanupThread extends Thread {
        public void run() {
            // Only an active reader is stopped and closed; otherwise this does nothing.
            if (CardReaderThread.active){
                CardReaderThread.stopReading();
                CardReaderThread.closeReader();
            }
        }
    }

    class InitDeviceThread extends Thread {
        public void run() {
            AppStateHelper.stop();
            AppStateHelper.release();
            AppStateHelper.release();
        }
    }


}
