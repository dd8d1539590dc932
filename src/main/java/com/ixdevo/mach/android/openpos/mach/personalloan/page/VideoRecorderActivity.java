/*
 * Records a video with the device camera, uploads the file and submits its URL against a loan
 * application. The intent supplies applyId, userName and sessionId, and the screen closes at once
 * if applyId is empty. The record button toggles between starting and stopping; stopping is
 * refused while the overlay reports the clip as too short. The confirm button moves through the
 * stages one tap at a time: it saves the video while there is no local path, uploads it while
 * there is no uploaded URL, and otherwise submits that URL. Preview follows onResume and onStop,
 * and the camera is released in onDestroy.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.view.CameraEventListener;
import com.ixdevo.mach.android.openpos.mach.personalloan.view.CameraView;
import com.ixdevo.mach.android.openpos.mach.personalloan.view.TimerGridView;
import com.ixdevo.mach.android.openpos.mach.personalloan.view.VideoOverlayView;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VideoRecorderActivity extends Activity implements View.OnClickListener {

    CameraView cameraView;
    TimerGridView timerView;
    VideoOverlayView overlayView;
    TextView recordButton;
    TextView recordAgainButton;
    TextView confirmButton;
    ImageView closeButton;

    /**
     * This decides whether a tap on the record button starts or stops recording.
     */
    boolean recording;
    /**
     * While this is empty, confirm requests a save instead of an upload.
     */
    String localVideoPath;
    /**
     * While this is empty, confirm uploads the local file instead of submitting a URL.
     */
    String uploadedVideoUrl;

    String applyId; // 获取申请结果的依据
    String userName, sessionId; // 提交视频url

    String logTag = "VideoRecorderActivity1";

    /**
     * The camera and overlay listeners are created with this activity, so they can call back into
     * its methods and fields.
     */
    CameraEventListener cameraListener = new VideoRecordListener(this);


    VideoOverlayView.OverlayEventListener overlayListener = new VideoOverlayListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recorder);
        cameraView = (CameraView) findViewById(R.id.camera_view);
        timerView = (TimerGridView) findViewById(R.id.timer_view);
        overlayView = (VideoOverlayView) findViewById(R.id.over_lay);
        recordButton = (TextView) findViewById(R.id.tv_record);
        recordAgainButton = (TextView) findViewById(R.id.tv_record_again);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        closeButton = (ImageView) findViewById(R.id.iv_close);


        recordButton.setOnClickListener(this);
        recordAgainButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        cameraView.setCameraEventListener(cameraListener);
        overlayView.setMinRecordTime(10); // 设置最短录制时间
        overlayView.setMaxRecordTime(20); // 设置最长录制时间
        overlayView.setOverlayEventListener(overlayListener);
        // All three values come from the intent, so a missing extra leaves the matching field
        // null.
        if (getIntent() != null) {
            applyId =  getIntent().getStringExtra("applyId");
            userName=getIntent().getStringExtra("userName");
            sessionId=getIntent().getStringExtra("sessionId");
            AppLog.logDebug(logTag,"mApplyId ="+applyId);
        }

        // finish() does not return from onCreate, so the method still runs to its end before the
        // activity closes.
        if (TextUtils.isEmpty(applyId)) {
            PosCommonUtils.showToast(VideoRecorderActivity.this, getString(R.string.cannot_get_state));
            finish();
        }



    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera facing is set again before every preview start, because onStop stops the
        // preview each time the screen leaves view.
        cameraView.setCameraFacing(1);

        cameraView.startPreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraView.stopPreview();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only applyId is saved; it is the value onCreate checks before letting the screen stay
        // open.
        outState.putString("applyId", this.applyId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so the saved applyId replaces whatever the intent gave.
        this.applyId = savedInstanceState.getString("applyId");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listeners are cleared before the release, so no late camera or overlay event reaches
        // this finished activity.
        cameraView.setCameraEventListener(null);
        cameraView.release();
        overlayView.setOverlayEventListener(null);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Each tap advances at most one stage: save, then upload, then submit. Which stage
                // runs depends on which of the two paths is still empty.
                if (TextUtils.isEmpty(localVideoPath)) {
                    cameraView.saveVideo();
                } else {
                    if (TextUtils.isEmpty(uploadedVideoUrl)) {
                        uploadLocalVideo(localVideoPath);
                    } else {
                        submitVideoUrl(uploadedVideoUrl);
                    }
                }


                break;
            case R.id.tv_record_again:
                // Recording again resets the recorder and the progress bar, but localVideoPath and
                // uploadedVideoUrl are not cleared here.
                cameraView.resetRecorder(false);

                overlayView.resetProgress();
                break;
            case R.id.tv_record:

                try {
                    // Any exception from starting or stopping is only printed, so the flag and the
                    // button text stay as they were.
                    if (!recording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.iv_close:
                onBackPressed();
                break;
        }
    }

    /**
     * The flag is set after the camera starts, so an exception from startRecord leaves recording
     * false.
     */
    private void startRecording() {
        cameraView.startRecord();
        recordButton.setText(R.string.stop_record);
        timerView.start();
        recording = true;
        overlayView.startProgress();
    }

    /**
     * 停止录制
     */
    final void stopRecording() {
        // A clip under the overlay's minimum length is not stopped; recording goes on and only a
        // toast is shown.
        if (overlayView.isTooShort()) {
            PosCommonUtils.showToast(this, getString(R.string.time_is_short));
        } else {
            cameraView.stopRecord();
            overlayView.resetProgress();
            timerView.stop();
            recording = false;
            // After a valid stop, the record button is hidden and the re-record and confirm
            // buttons appear.
            recordButton.setVisibility(View.INVISIBLE);
            recordAgainButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 上传视频
     */
    final void uploadLocalVideo(String path) {
        AppLog.logDebug(logTag, "video local url=" + path);

        // An empty path means the save produced no file, so no request is sent.
        if (TextUtils.isEmpty(path)) {

            PosCommonUtils.showToast(this, getString(R.string.video_save_fail));
        } else {

            File file = new File(path);

            // The whole file is sent as a multipart/form-data body.
            RequestBody fileBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    file
            );

            // The file is sent in the form field "file" under its own file name.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

            String userName = VideoRecorderActivity.this.userName;  // 账号
            String sessionId =VideoRecorderActivity.this.sessionId; // session

            String log = String.format("userName %s", userName) + path;
            AppLog.logDebug(logTag, log);

            // The credentials go in the parts "username" and "sessionid", next to the file.
            MultipartBody.Part rbuserName = MultipartBody.Part.createFormData("username", userName);
            MultipartBody.Part rbsessionId = MultipartBody.Part.createFormData("sessionid", sessionId);


            PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.lepos_quickloan_preparing));
            //发送请求到 uploadVideo 接口 ,传入 user ，session，视频
            PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).uploadFile(filePart, rbuserName, rbsessionId)
                    .enqueue(new VideoUploadCallback(this));


        }


    }

    @Override
    public void onBackPressed() {
        // The recorder is reset before the result is set and the screen closes.
        if (cameraView != null) {
            cameraView.resetRecorder(false);
        }
        // The caller always receives RESULT_CANCELED from this path, including when it is reached
        // through the close button.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * <p>提交视频URL
     * </p>
     */
    final void submitVideoUrl(String url) {

        String username = VideoRecorderActivity.this.userName;
        String sessionId =  VideoRecorderActivity.this.sessionId;

        // Only a null applyId is rejected here; an empty applyId was already handled in onCreate.
        if (applyId == null) {


            PosCommonUtils.showToast(this, getString(R.string.cannot_get_state));

        } else if (!TextUtils.isEmpty(url)) {

            // The non-cancelable progress dialog stays up until the callback for the submit
            // request runs.
            PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.lepos_quickloan_preparing));
            String applyID = applyId;

            String logMsg = String.format("url=%s username=%s applyId=%s", url, username, applyID);
            AppLog.logDebug(logTag, logMsg);

            PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN)
                    .saveVideo(username, sessionId, url, applyID)
                    .enqueue(new VideoSubmitCallback(this));

        } else {
            // An empty URL means no usable upload result, so only a toast is shown.
            PromptUtil.showPlainToast(this, getString(R.string.video_upload_fail));
        }
    }


}
