/*
 * Layers a full-size SurfaceView, a photo ImageView, a focus marker and a red recording dot over
 * one camera helper. The same surface shows both the live picture and the playback of a kept clip.
 * previewState decides which one startPreview and surfaceCreated start: 1 starts the camera
 * picture and 2 plays videoPath. The camera preview waits for surfaceCreated whenever the surface
 * does not exist yet, and surfaceDestroyed stops both the preview and the player. takePicture and
 * startRecord return early unless the helper reports an open camera, so startPreview must succeed
 * first. A photo then ends through finishCapture, and a clip through stopRecord followed by
 * saveVideo or resetRecorder.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Camera preview that takes a photo or records a clip. A photo stays on screen until it is
 * confirmed or retaken; a clip plays back until it is saved or recorded again.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    static final int STATE_PREVIEW = 16;
    static final int STATE_RECORDING = 32;
    static final int STATE_DONE = 48;

    /**
     * STATE_PREVIEW while nothing is kept, STATE_RECORDING while recording, STATE_DONE once a
     * photo or clip is kept or recording failed.
     */
    int recordState = STATE_PREVIEW;
    /**
     * 0 before the first preview, 1 while the live picture shows, 2 while a result shows.
     */
    int previewState = 0;
    /**
     * Blocks takePicture and switchCamera while set; finishCapture returns early unless it is set,
     * and clears it together with photoBitmap and photoPath.
     */
    boolean hasPhoto;
    /**
     * After finishCapture(true) the listener owns this bitmap; after finishCapture(false) or
     * release it is recycled here.
     */
    Bitmap photoBitmap;
    String photoPath;
    /**
     * While true, takePicture, switchCamera, focus touches and a second startRecord are all
     * refused.
     */
    boolean isRecording;
    /**
     * Stays set after stopRecord so that playback and saveVideo can use it; resetRecorder or a
     * failed stop clears it.
     */
    String videoPath;

    /**
     * Focus marker, shown where the preview is touched.
     */
    View overlayView;
    /**
     * Red dot shown while recording.
     */
    View controlView;
    ImageView photoView;
    SurfaceView surfaceView;
    /**
     * Non-null only between playVideo and releasePlayer; startPreview checks for null to decide
     * whether playback must be resumed.
     */
    MediaPlayer mediaPlayer;

    CameraEventListener listener;
    PlaybackListener playbackListener;

    private final CameraHelper helper;
    /**
     * Lets handleCapturedPhoto, which runs off the main thread, hand the bitmap to the views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SurfaceHolder holder;
    /**
     * True between surfaceCreated and surfaceDestroyed; camera preview and playback start only
     * while it is true.
     */
    private boolean surfaceReady;
    private boolean active = true;
    private int pictureRotation;
    /**
     * Side of the square focus marker in pixels, 60 dp: at density 3 this is 180 px.
     */
    private final int focusSize;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getExternalCacheDir can return null when external storage is unavailable, so the
        // internal cache is used instead.
        File folder = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        helper = new CameraHelper(folder);
        float density = getResources().getDisplayMetrics().density;
        focusSize = (int) (60 * density);

        // Children stack in the order they are added: a visible photo covers the surface, and the
        // marker and dot sit on top of both.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder = surfaceView.getHolder();
        holder.addCallback(this);

        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setVisibility(View.GONE);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        overlayView = new FocusView(context, focusSize);
        overlayView.setVisibility(View.INVISIBLE);
        addView(overlayView, new LayoutParams(focusSize, focusSize));

        controlView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        controlView.setBackgroundDrawable(dot);
        controlView.setVisibility(View.INVISIBLE);
        // The dot is 12 dp, and its margins are the same size. At density 2 that is a 24 px dot
        // placed 24 px in from the top-right corner.
        int dotSize = (int) (12 * density);
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT);
        dotParams.setMargins(dotSize, dotSize, dotSize, dotSize);
        addView(controlView, dotParams);
    }

    public void setCameraEventListener(CameraEventListener listener) {
        this.listener = listener;
    }

    /**
     * Degrees by which a taken photo is turned before it is shown and handed on.
     */
    public void setPictureRotation(int rotation) {
        this.pictureRotation = rotation;
    }

    /**
     * 1 is the front camera, 0 the back one. An open camera of the other facing is reopened.
     */
    public void setCameraFacing(int facing) {
        // Passing the current facing does nothing. With a closed camera only the new facing is
        // stored, for the next open.
        if (helper.getFacing() != facing) {
            helper.setFacing(facing);
            if (helper.isOpen()) {
                helper.release(null);
                startPreview();
            }
        }
    }

    public void switchCamera() {
        // Switching is refused while a recording runs or a photo waits for confirmation.
        if (isRecording || hasPhoto) {
            return;
        }
        // Toggles the facing: front becomes back, and any other value becomes front.
        helper.setFacing(helper.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        helper.release(null);
        startPreview();
    }

    /**
     * Opens the camera and shows its picture, or resumes the playback of a kept clip.
     */
    public void startPreview() {
        // While inactive nothing starts. setActive(true) does not call this method, so the caller
        // must call it again.
        if (!active) {
            return;
        }
        // While a kept clip is shown the camera stays closed. Playback restarts only when no
        // player exists and the surface is ready.
        if (previewState == 2) {
            if (videoPath != null && mediaPlayer == null && surfaceReady) {
                playVideo(videoPath);
            }
            return;
        }
        // Set before opening, so that surfaceCreated starts the preview if the surface arrives
        // later.
        previewState = 1;
        if (!helper.open()) {
            if (listener != null) {
                listener.onError("camera unavailable");
            }
            return;
        }
        if (surfaceReady) {
            helper.startPreview(holder);
        }
    }

    /**
     * Ends a running recording, stops playback and gives the camera back.
     */
    public void stopPreview() {
        // A running recording goes through stopRecord first, so its clip is kept or dropped by the
        // same rules before the player and camera are released.
        if (isRecording) {
            stopRecord();
        }
        releasePlayer();
        helper.release(null);
    }

    public void release() {
        stopPreview();
        // The isRecycled check prevents a second recycle, and the photo file is deleted as well.
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
        }
        photoBitmap = null;
        deleteFile(photoPath);
        photoPath = null;
    }

    /**
     * false stops playback and gives the camera back; the view then shows nothing until true.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            stopPreview();
        }
    }

    public void takePicture() {
        if (!helper.isOpen() || hasPhoto || isRecording) {
            return;
        }
        helper.takePicture(new PreviewHideListener(this), new PhotoCaptureListener(this));
    }

    /**
     * Turns the taken photo, then shows it and reports it. Runs off the main thread.
     */
    void handleCapturedPhoto(String path) {
        Bitmap bitmap = photoBitmap;
        // Example: 450 % 360 is 90, so the photo is turned. 0 and 360 skip the turn, and -90 % 360
        // is -90, so it is turned. A null bitmap skips the turn and clears the image view.
        if (bitmap != null && pictureRotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(pictureRotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return its source unchanged. Recycling only a distinct source keeps
            // the shown bitmap valid.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        final Bitmap shown = bitmap;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The field is replaced because the bitmap it held may have just been recycled.
                photoBitmap = shown;
                photoView.setImageBitmap(shown);
                photoView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onPictureTaken();
                }
            }
        });
    }

    /**
     * true hands the photo to the listener, which then owns the bitmap; false throws it away.
     * Either way the live picture comes back.
     */
    public void finishCapture(boolean confirm) {
        if (!hasPhoto) {
            return;
        }
        Bitmap bitmap = photoBitmap;
        // The field is cleared before the listener runs, so this view no longer refers to a bitmap
        // it hands over or recycles.
        photoBitmap = null;
        hasPhoto = false;
        photoView.setImageBitmap(null);
        photoView.setVisibility(View.GONE);
        // The photo file is deleted on both paths; only the bitmap reaches the listener.
        deleteFile(photoPath);
        photoPath = null;
        recordState = STATE_PREVIEW;
        previewState = 1;
        if (confirm) {
            if (listener != null) {
                listener.onPictureConfirmed(bitmap);
            }
        } else {
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (listener != null) {
                listener.onRetake();
            }
        }
        helper.startPreview(holder);
    }

    public void startRecord() {
        if (isRecording || !helper.isOpen()) {
            return;
        }
        // A null path means the recording did not start, and every flag stays as it was.
        String path = helper.startRecord(holder, new RecorderErrorListener(this));
        if (path != null) {
            videoPath = path;
            isRecording = true;
            recordState = STATE_RECORDING;
            controlView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the recording and plays the clip back. A clip without data is dropped.
     */
    public void stopRecord() {
        if (!isRecording) {
            return;
        }
        // The flags drop before the helper calls, so the view no longer counts as recording even
        // when the stop fails.
        isRecording = false;
        controlView.setVisibility(View.INVISIBLE);
        recordState = STATE_DONE;
        boolean saved = helper.stopRecord();
        helper.release(null);
        // On failure recordState stays STATE_DONE and the camera stays released until startPreview
        // or resetRecorder is called.
        if (!saved) {
            deleteFile(videoPath);
            videoPath = null;
            return;
        }
        // previewState 2 makes startPreview and surfaceCreated play this clip instead of opening
        // the camera.
        previewState = 2;
        // Otherwise playback begins later, from surfaceCreated or startPreview.
        if (surfaceReady && active) {
            playVideo(videoPath);
        }
    }

    /**
     * Hands the kept clip and its first frame to the listener; an empty path when there is none.
     */
    public void saveVideo() {
        releasePlayer();
        Bitmap frame = null;
        if (videoPath != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                // Asks for the frame at time 0 µs. A failed read leaves frame null, and the
                // listener is still called.
                frame = retriever.getFrameAtTime(0);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    // The release runs even when reading failed; its own errors are only printed.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (listener != null) {
            // With no kept clip the listener gets an empty string rather than null.
            listener.onRecordFinished(videoPath == null ? "" : videoPath, frame);
        }
    }

    /**
     * Drops the kept clip (its file too, unless keepFile) and goes back to the live picture.
     */
    public void resetRecorder(boolean keepFile) {
        if (isRecording) {
            isRecording = false;
            controlView.setVisibility(View.INVISIBLE);
            // The helper's result is ignored here, because the clip is being thrown away anyway.
            helper.stopRecord();
        }
        releasePlayer();
        if (!keepFile) {
            deleteFile(videoPath);
        }
        videoPath = null;
        recordState = STATE_PREVIEW;
        // 0 rather than 2, so the next startPreview opens the camera and sets the state to 1.
        previewState = 0;
        // Undoes the centred sizing from adjustVideoSize, so the live picture fills the view
        // again.
        surfaceView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startPreview();
        if (listener != null) {
            listener.onRecordStopped();
        }
    }

    private void playVideo(String path) {
        // Any earlier player is released, so at most one player exists at a time.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            // Returns at once; the result arrives later through the listeners set above.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Setup that fails releases the half-built player and leaves mediaPlayer null, so
            // startPreview can try again.
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // stop() throws IllegalStateException when the player was never prepared or
                // started. The exception is caught so that release still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Sizes the surface to the clip's aspect ratio inside this view, centred.
     */
    void adjustVideoSize(int videoWidth, int videoHeight) {
        // Until the clip size and this view's size are both known, the layout is left as it is.
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Example: a 1080×1920 view and a 1280×720 clip give min(0.84375, 2.667) = 0.84375. The
        // surface becomes 1080×607, centred.
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        LayoutParams params = new LayoutParams((int) (videoWidth * scale), (int) (videoHeight * scale), Gravity.CENTER);
        surfaceView.setLayoutParams(params);
    }

    private static void deleteFile(String path) {
        if (path != null) {
            // The result of delete is ignored, so a file that is already gone is no error.
            new File(path).delete();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus runs only on finger-up, while the live picture shows, no recording runs and the
        // camera is open.
        if (event.getAction() == MotionEvent.ACTION_UP && previewState == 1 && !isRecording && helper.isOpen()) {
            // Subtracting half the marker size centres the marker on the touch point.
            overlayView.setX(event.getX() - focusSize / 2f);
            overlayView.setY(event.getY() - focusSize / 2f);
            overlayView.setVisibility(View.VISIBLE);
            helper.autoFocus(new CompleteListener() {
                @Override
                public void onComplete() {
                    overlayView.setVisibility(View.INVISIBLE);
                }
            });
        }
        // Returning true for every event keeps the gesture coming to this view, so its ACTION_UP
        // arrives.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // With previewState 0, before any startPreview call, nothing starts here.
        if (previewState == 1) {
            helper.startPreview(holder);
        } else if (previewState == 2 && videoPath != null && active) {
            playVideo(videoPath);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The player and the preview both draw on this surface, so both stop. The camera is
        // stopped through helper.stopPreview, not released.
        releasePlayer();
        helper.stopPreview();
    }
}
