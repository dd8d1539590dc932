/*
 * Drives one camera and one recorder through a fixed order. open picks a camera by facing and sets
 * up focus, and only then do startPreview, autoFocus, takePicture and startRecord do anything.
 * startRecord hands the unlocked camera to a new MediaRecorder. stopRecord and a failed start both
 * relock it through releaseRecorder. release tears down the recorder and then the camera, and a
 * later open can start again with a new facing.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Owns the camera and the recorder of one CameraView: opening by facing, preview, photos and
 * video clips written under the given folder.
 */
public class CameraHelper {

    /**
     * Receives the absolute path of the written JPEG and a bitmap decoded at reduced size from the
     * same bytes.
     */
    interface PhotoCallback {
        void onPhotoCaptured(String path, Bitmap bitmap);
    }

    /**
     * Runs on the caller's thread just before the shutter call. It still runs if the camera then
     * fails to take the picture.
     */
    interface PreviewHideCallback {
        void onHide();
    }

    /**
     * Told when recording cannot start, whether the camera is closed or the recorder setup throws.
     */
    interface RecorderErrorCallback {
        void onRecorderError();
    }

    /**
     * Photos are decoded to at most this many pixels on the long side.
     */
    private static final int MAX_PHOTO_SIDE = 1280;

    /**
     * Null whenever no camera is held. isOpen and every guard in this class test it.
     */
    private Camera camera;
    /**
     * Non-null only from a successful startRecord until stopRecord, a failed start or release.
     */
    private MediaRecorder recorder;
    /**
     * Holds -1 until open picks a camera. getCameraOrientation returns 90 while it is negative.
     */
    private int cameraId = -1;
    /**
     * Used only when open runs and for the recording orientation hint. Changing it does not reopen
     * the camera.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Photo and video file names use System.currentTimeMillis, so two captures in the same
     * millisecond get the same name.
     */
    private final File folder;

    CameraHelper(File folder) {
        this.folder = folder;
    }

    int getFacing() {
        return facing;
    }

    /**
     * Takes effect only on the next open, after release, because open returns early while a camera
     * is held.
     */
    void setFacing(int facing) {
        this.facing = facing;
    }

    boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the first camera with the current facing, or the first camera at all. Returns false
     * when none can be used.
     */
    boolean open() {
        // An open camera is kept even if facing changed since it was opened.
        if (camera != null) {
            return true;
        }
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reset so that an id from an earlier open cannot survive a search that finds no match.
        cameraId = -1;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        // With no camera of the wanted facing, camera 0 is used. For example, asking for the back
        // camera on a device with only a front camera opens id 0.
        if (cameraId < 0 && count > 0) {
            cameraId = 0;
        }
        if (cameraId < 0 || !CameraAvailability.isCameraAvailable(cameraId)) {
            return false;
        }
        try {
            camera = Camera.open(cameraId);
            // Relies on cameraId being set above, because getCameraOrientation reads its info.
            camera.setDisplayOrientation(getCameraOrientation());
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous picture focus is set only when supported; otherwise the camera keeps its
            // default focus mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Cleared so isOpen reports false after a failed open.
            camera = null;
            return false;
        }
    }

    /**
     * The sensor orientation of the open camera, for a screen held upright.
     */
    int getCameraOrientation() {
        if (cameraId < 0) {
            return 90;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For example, a front sensor at 270 gives (360 - 270) % 360 = 90, and one at 0 gives
            // 0. Back sensors return their orientation unchanged.
            return (360 - info.orientation % 360) % 360;
        }
        return info.orientation;
    }

    void startPreview(SurfaceHolder holder) {
        // Without a valid surface this silently does nothing, so the caller must call again once
        // the surface exists.
        if (camera == null || holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener runs after any focus result, because the success flag is ignored. It never runs
     * if autoFocus throws.
     */
    void autoFocus(final CompleteListener listener) {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shoots one JPEG, keeps it as a file and hands over a bitmap decoded from it.
     */
    void takePicture(final PreviewHideCallback hideCallback, final PhotoCallback callback) {
        if (camera == null) {
            return;
        }
        if (hideCallback != null) {
            hideCallback.onHide();
        }
        try {
            // Android stops the preview after a picture and nothing here restarts it, so callers
            // must call startPreview again.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    File file = new File(folder, "photo_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        out.write(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the image size, so the full-size image is never
                    // decoded into memory.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    int sample = 1;
                    // The sample doubles until the long side divided by it is at most
                    // MAX_PHOTO_SIDE. For a 4000x3000 photo, 4000 and 2000 are too large and 1000
                    // fits, so sample is 4 and the bitmap is about 1000x750. Undecodable bytes
                    // leave outWidth at -1, so the loop never runs.
                    while (Math.max(options.outWidth, options.outHeight) / sample > MAX_PHOTO_SIDE) {
                        sample *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sample;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // Called without a null check, so callback must not be null.
                    callback.onPhotoCaptured(file.getAbsolutePath(), bitmap);
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts recording sound and picture into a new file. Returns its path, or null after telling
     * the error callback.
     */
    String startRecord(SurfaceHolder holder, RecorderErrorCallback errorCallback) {
        if (camera == null) {
            // Called without a null check, so errorCallback must not be null.
            errorCallback.onRecorderError();
            return null;
        }
        File file = new File(folder, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            // The camera must be unlocked before MediaRecorder can take it. releaseRecorder locks
            // it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder requires the sources before setProfile, the profile before the output
            // file, and prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Uses 480p when this camera offers it, and otherwise the lowest profile.
            int quality = CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW;
            recorder.setProfile(CamcorderProfile.get(cameraId, quality));
            // Chosen from the facing field, not from the opened camera's info. After the fallback
            // to camera 0, the two can differ.
            recorder.setOrientationHint(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.setOutputFile(file.getAbsolutePath());
            // A null holder throws here and takes the failure path below like any other setup
            // error.
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // The recorder is freed and the camera relocked before the error is reported.
            releaseRecorder();
            errorCallback.onRecorderError();
            return null;
        }
    }

    /**
     * Returns false when the recording holds no usable data.
     */
    boolean stopRecord() {
        boolean saved = false;
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws when no valid data was recorded, for example when
                // stopping right after start, and then saved stays false.
                recorder.stop();
                saved = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not stop succeeded, so the camera is always locked again afterwards.
        releaseRecorder();
        return saved;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                // Runs even when no recorder existed, so that stopRecord and release always end
                // with the camera locked.
                camera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    void release(ReleaseListener listener) {
        // The recorder goes first, so the camera is relocked before preview stops and the camera
        // is released.
        releaseRecorder();
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        // The listener runs even when no camera was open.
        if (listener != null) {
            listener.onRelease();
        }
    }
}
