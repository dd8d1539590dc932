/*
 * Captures a photo with a CameraView, lets the user review it, and returns the saved file's path
 * to the caller. onCreate reads the "mode" extra to choose an overlay layout and picture rotation,
 * then wires the buttons and a CameraEventHandler. The handler's callbacks move the screen between
 * shooting and review state through setConfirmState, and pass a confirmed bitmap to saveBitmap.
 * SaveImageTask writes the bitmap off the main thread; on success it sets RESULT_OK with the path
 * in the "image" extra and finishes. The preview runs only between onResume and onStop, and the
 * camera view is released in onDestroy.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Choreographer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.view.CameraEventListener;
import com.ixdevo.mach.android.openpos.mach.personalloan.view.CameraView;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.image.FileCache;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.io.IOException;

public class CameraActivity extends Activity implements View.OnClickListener {

    private String logTag = "CameraActivity1";
    CameraView cameraView;
    FrameLayout container;

    CommonActionBar actionBar;
    TextView retakeButton, confirmButton, switchButton;

    ImageView takeButton;

    /**
     * Capture mode from the launching intent. 0 uses the hand overlay and makes the switch button
     * visible. 1 and 2 use the layout_id_overlay_front and layout_id_overlay_back overlays with a
     * picture rotation of 90. Any other value uses the hand overlay alone.
     */
    public int mode = 0;
    /**
     * Holds only the most recent save task, which is the one onStop can cancel.
     */
    SaveImageTask saveTask;
    private View overlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);
        cameraView = (CameraView) findViewById(R.id.camera_view);
        container = (FrameLayout) findViewById(R.id.layout_camera);
        actionBar = (CommonActionBar) findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(actionBarListener);

        // A missing extra gives 0, the hand overlay mode.
        mode = getIntent().getIntExtra("mode", 0);

        retakeButton = (TextView) findViewById(R.id.tv_retake);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        takeButton = (ImageView) findViewById(R.id.iv_take);
        switchButton = (TextView) findViewById(R.id.tv_switch);

        // Must run after cameraView and switchButton are found, because applyMode sets the
        // rotation on one and the visibility of the other.
        applyMode(mode);

        cameraView.setCameraEventListener(cameraListener);

        // Starts in shooting state, with only the take button offered until the camera view
        // reports a picture.
        takeButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
        retakeButton.setVisibility(View.INVISIBLE);

        takeButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);

        // The posted callback reposts itself, so it runs again on every frame from here on.
        startFrameCallback();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void startFrameCallback() {
        Choreographer.getInstance().postFrameCallback(new FrameRefreshCallback(this));
    }

    private void applyMode(int mode) {
        AppLog.logDebug(logTag, "mMode" + mode);
        switch (mode) {
            case 0:
                // Inflated without a parent and then added as the container's last child, which a
                // FrameLayout draws above its earlier children.
                overlayView = getLayoutInflater().inflate(R.layout.layout_hand_overlay, null);
                switchButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                overlayView = getLayoutInflater().inflate(R.layout.layout_id_overlay_front, null);
                cameraView.setPictureRotation(90);
                break;
            case 2:
                overlayView = getLayoutInflater().inflate(R.layout.layout_id_overlay_back, null);
                cameraView.setPictureRotation(90);
                break;
            default:
                overlayView = getLayoutInflater().inflate(R.layout.layout_hand_overlay, null);
        }
        container.addView(overlayView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopPreview in onStop, so the camera is opened again each time the screen
        // comes back.
        cameraView.startPreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //释放摄像头
        cameraView.stopPreview();
        //取消后台线程
        if (saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so an
            // interrupted save sets no result and does not finish the activity.
            saveTask.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button only forwards to the camera view. Visibility changes happen only when the
        // view reports back through cameraListener.
        switch (v.getId()) {
            case R.id.tv_retake:
                cameraView.finishCapture(false);
                break;
            case R.id.iv_take:
                cameraView.takePicture();
                break;
            case R.id.tv_confirm:
                cameraView.finishCapture(true);
                break;
            case R.id.tv_switch:
                cameraView.switchCamera();
                break;
        }
    }

    /**
     * true gives review state: confirm and retake are shown, and the take button and overlay are
     * hidden. false gives the reverse. The switch button follows only in mode 0, the only mode
     * where applyMode shows it.
     */
    void setConfirmState(boolean confirmState) {
        if (confirmState) {
            takeButton.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            retakeButton.setVisibility(View.VISIBLE);
            if (overlayView != null)
                overlayView.setVisibility(View.INVISIBLE);
            // the switch button is only shown in hand-held mode
            if (mode == 0) {
                switchButton.setVisibility(View.INVISIBLE);
            }
        } else {
            takeButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.INVISIBLE);
            retakeButton.setVisibility(View.INVISIBLE);
            if (overlayView != null)
                overlayView.setVisibility(View.VISIBLE);
            if (mode == 0) {
                switchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view's reference to the handler before the view is released; the handler
        // itself points back to this activity.
        cameraView.setCameraEventListener(null);
        cameraView.release();
    }

    /**
     * Field initializers run during construction, before onCreate, so both listeners already exist
     * when onCreate registers them.
     */
    CameraEventListener cameraListener = new CameraEventHandler(this);

    CommonActionBar.OnActionBarClickListener actionBarListener = new CancelClickListener(this);

    /**
     * A null bitmap starts no task and leaves the activity open.
     */
    void saveBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            saveTask = new SaveImageTask(bitmap, this);
            saveTask.execute();
        }
    }

    /**
     * Writes the bitmap on a background thread and delivers the outcome on the main thread. It is
     * an inner class so that onPostExecute can call setResult and finish on this activity.
     */
    private class SaveImageTask extends AsyncTask {

        String savedPath = null;
        Context appContext;
        Bitmap bitmap;

        public SaveImageTask(Bitmap bitmap, Context context) {
            this.bitmap = bitmap;
            this.appContext = context.getApplicationContext();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // An IOException is only printed, which leaves savedPath null.
                savedPath = FileCache.getInstance(CameraActivity.this).saveBitmap("JCamera", bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Without a path, no result is set and the activity stays open.
            if (savedPath != null) {
                AppLog.logDebug(logTag, "saving path" + savedPath);
                Intent intent = new Intent();
                intent.putExtra("image", savedPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            // The bitmap is recycled after the save whatever the outcome, so nothing may use it
            // once the task has posted.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
