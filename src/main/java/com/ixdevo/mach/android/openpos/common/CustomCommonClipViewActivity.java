/*
 * Lets the user crop a picture. It decodes a downsampled bitmap from the "path" extra and shows it
 * in an ImageView driven by a Matrix that the user can drag, pinch-zoom and turn in quarter steps.
 * It then cuts a fixed rectangle, sized by CustomClipView.aspectRatio, out of a screenshot of the
 * whole window and writes it as a JPEG. onCreate calls readDisplayMetrics, decodes the bitmap,
 * then runs readStatusBarHeight, initScale and centerImage in that order, because each step reads
 * fields the earlier ones set. The matrix field is shared by onTouch, isInsideImage, constrainZoom
 * and alignImage. The OK button returns the saved file's path to the caller as the "path" extra.
 */
package com.ixdevo.mach.android.openpos.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.clipView.CustomClipView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * CustomClipImageActivity is an activity for Cropping/Clipping Images.
 *
 */
public class CustomCommonClipViewActivity extends MyActivity implements View.OnClickListener,
        View.OnTouchListener {

    // StatusBar height
    private int statusBarHeight = 0;
    // Screen height
    private int screenHeight;
    // Screen Width
    private int screenWidth;
    //ImageView
    private ImageView imageView;
    // ImageView Bounds
    private Rect imageBounds;
    // Source Bitmap
    private Bitmap sourceBitmap;
    // Buttons
    private Button cancelButton, okButton, rotateButton;
    //DisplayMetrics
    DisplayMetrics displayMetrics;
    // ClipView
    private CustomClipView clipView;
    //Matrixes
    Matrix matrix = new Matrix();
    /**
     * matrix is the live transform of the image. savedMatrix is the snapshot a gesture is measured
     * from, taken on ACTION_DOWN and when a second finger lands, so each move rebuilds the
     * transform from it instead of compounding small per-event steps.
     */
    Matrix savedMatrix = new Matrix();
    // Minimum zoom scale
    float minScale;
    // Touch Events
    int touchMode = 0;
    /**
     * startPoint is where the dragging finger went down. midPoint is the zoom pivot between two
     * fingers. oldDistance is the finger spacing when the pinch began, and it is the divisor of
     * the zoom factor.
     */
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float oldDistance = 1f;
    // Titlebar Height
    private int titleBarHeight = 0;
    /**
     * rotateCount grows with every rotate press. rotationIndex is that count modulo 4, the number
     * of counterclockwise quarter turns, which isInsideImage and alignImage read.
     */
    private int rotateCount = 0;
    // Rotation Index
    private int rotationIndex = 0;
    /**
     * weixinDir is the base for the fallback output names used by saveClipBitmap.
     */
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();
    public static final File weixinDir = new File(externalStorageDir, "weixin");
    /**
     * onCreate replaces this value with the "path" extra, which may be null.
     */
    private String filePath = "CropImageActivity";
    //获取屏幕宽度
    public int displayWidth = 0;
    //获取屏幕高度
    public int displayHeight = 0;

    /**
     * Output file for the crop. When it is null or empty, saveClipBitmap falls back to a name
     * under weixinDir.
     */
    private String savedPath = "";


    /**
     * readDisplayMetrics must run before decoding, because displayWidth and displayHeight bound
     * the sample size. Any failure to obtain an image shows a toast and finishes before the scale
     * and centring steps run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_common_clip_view_activity);
        findViews();
        setClickListeners();
        getIntent().getData();
        readDisplayMetrics();
        filePath = getIntent().getStringExtra("path");
        savedPath = getIntent().getStringExtra("saved_path");
        AppLog.logInfo("11", "saved path=" + savedPath);

        // A missing or empty path skips decoding entirely. The drawable check below then ends the
        // activity if the ImageView has no image.
        if (filePath != null && !filePath.equals("")) {
            sourceBitmap = decodeSampledBitmap(filePath, displayWidth, displayHeight);
            if (null == sourceBitmap) {
                PosCommonUtils.showToast(CustomCommonClipViewActivity.this, getString(R.string.please_retry));
                this.finish();
                AppLog.logInfo("11", "bitmap  is null finish");
                return;
            }
            imageView.setImageDrawable(new BitmapDrawable(getResources(), sourceBitmap));
        }


        try {
            if (imageView.getDrawable() == null) {
                AppLog.logInfo("11", "drawable is null");
                PosCommonUtils.showToast(CustomCommonClipViewActivity.this, getString(R.string.please_retry));
                this.finish();
                return;
            }
            // imageBounds holds the drawable's width and height, which isInsideImage scales to
            // locate the image on screen.
            imageBounds = imageView.getDrawable().getBounds();
        } catch (Exception ex) {
            AppLog.logInfo("11", "exception thrown  finish=" + ex.toString());

            PosCommonUtils.showToast(CustomCommonClipViewActivity.this, getString(R.string.please_retry));

            this.finish();
            return;

        }

        // The status bar height must be known before centerImage, because vertical centring
        // subtracts it.
        readStatusBarHeight();
        initScale();
        centerImage();
        imageView.setImageMatrix(matrix);

    }

    /**
     * 根据图片的filePath获取到一个压缩后大小的bitmap
     */
    public Bitmap decodeSampledBitmap(String filePath, int thumbWidth, int thumbHeight) {
        // Reads only the header first to learn the size, then decodes with a sample size of the
        // truncated larger-side ratio plus one. For example, a 4000x3000 file with a 1080x1920
        // target meets both target sides and is wider than tall, so the ratio is 4000/1080 ≈ 3.70
        // and inSampleSize becomes 4. A file smaller than the target on either side keeps ratio 0
        // and decodes at sample size 1. Any exception, or an unreadable file, leaves the result
        // null, which onCreate treats as failure.
        Bitmap compressedBitmap = null;
        try {
            // 首先,开启inJustDecodeBounds=true检查尺寸
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            // 原始宽高
            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;
            // 加载到内存的压缩率,默认为0
            double inSampleSize = 0;
            // 如果原始宽和高都不小于目标宽高,计算压缩率
            if (originalWidth >= thumbWidth && originalHeight >= thumbHeight) {
                // 如果宽度大的话根据宽度固定大小缩放,这里设定的高比例为:thumbHeight
                if (originalWidth > originalHeight) {
                    inSampleSize = (double) originalWidth / thumbWidth;
                    thumbHeight = (int) (originalHeight / inSampleSize);
                    // 如果高度大的根据高度固定大小缩放,这里设定的宽比例为:thumbWidth
                } else {
                    inSampleSize = (double) originalHeight / thumbHeight;
                    thumbWidth = (int) (originalWidth / inSampleSize);
                }
            } else {
                thumbHeight = originalHeight;
                thumbWidth = originalWidth;
            }
            // 然后将开启inJustDecodeBounds还原为false
            options.inJustDecodeBounds = false;
            // Truncating and adding one keeps the sample size at 1 or more, even when the ratio is
            // 0.
            options.inSampleSize = (int) inSampleSize + 1;
            // 压缩后的高度
            options.outHeight = thumbHeight;
            // 压缩后的宽度
            options.outWidth = thumbWidth;
            // 开始压缩
            compressedBitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
        }
        // 返回压缩后的BitMap
        return compressedBitmap;
    }

    // 读取屏幕的宽和高
    private void readDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
    }


    // Reads the status bar height from the internal dimension resource via reflection
    private void readStatusBarHeight() {
        // Looks up the platform's internal status_bar_height dimension by reflection. If any step
        // throws, the error is printed and statusBarHeight keeps its previous value, which is 0 on
        // the first run. measureBars later overwrites this value from the window frame before a
        // crop.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Besides binding views, it caches the screen size: captureClipBitmap reads screenHeight,
     * while initScale and alignImage read displayMetrics.
     */
    private void findViews() {
        imageView = (ImageView) findViewById(R.id.imageView);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        okButton = (Button) findViewById(R.id.ok_btn);
        rotateButton = (Button) findViewById(R.id.rotate_btn);
        clipView = (CustomClipView) findViewById(R.id.clipview);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        imageView.setImageMatrix(matrix);
    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        imageView.setOnTouchListener(this);
    }

    /**
     * Cancel finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.ok_btn:
                //就是下面的captureClipBitmap()方法
                Bitmap croppedImage = null;
                // Throwable is caught so that an OutOfMemoryError, or the IllegalArgumentException
                // that Bitmap.createBitmap throws when the rectangle leaves the screenshot, also
                // leaves croppedImage null.
                try {
                    croppedImage = captureClipBitmap();
                } catch (Throwable e) {
                    e.printStackTrace();
                    finish();
                    PosCommonUtils.showToast(CustomCommonClipViewActivity.this, getString(R.string.please_retry));
                }

                if (null == croppedImage) {
                    finish();
                    PosCommonUtils.showToast(CustomCommonClipViewActivity.this, getString(R.string.please_retry));
                    break;
                }
                //将这个剪切图片保存，并返回路径给相应的Activity
                String path = saveClipBitmap(croppedImage);
                if (null == path) {
                    finish();
                    PosCommonUtils.showToast(CustomCommonClipViewActivity.this, getString(R.string.please_retry));
                    break;
                }
                Log.i("11", "截取后图片的路径是 = " + path);
                Intent intent = new Intent();
                intent.putExtra("path", path);

                setResult(RESULT_OK, intent);
                //将这个剪切的图片路径返回给相应的Activity

                finish();
                break;
            case R.id.rotate_btn:
                // The matrix turns 90° counterclockwise about the view centre. savedMatrix turns
                // about the origin, but the next ACTION_DOWN replaces it from matrix anyway.
                rotationIndex = ++rotateCount % 4;
                matrix.postRotate(-90, imageView.getWidth() / 2,
                        imageView.getHeight() / 2);
                savedMatrix.postRotate(-90);
                imageView.setImageMatrix(matrix);

            default:
                break;
        }
    }

    // Override handleCommand
    @Override
    public void handleCommand(ApiResult result) {

    }

    /**
     * touchMode is 0 for none, 1 for drag and 2 for zoom. A drag starts only if the finger goes
     * down inside the displayed image. A zoom starts only when a second finger lands with a
     * spacing over 10 px and pointer 0 inside the image. It always returns true so the view keeps
     * receiving the rest of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // Handle touch events here...
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                if (isInsideImage(event.getX(), event.getY())) {
                    Log.d("11", "mode=DRAG");
                    touchMode = 1;

                } else {
                    touchMode = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                Log.d("11", "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    matrix.set(savedMatrix);
                    // The offset is measured from the gesture's start. A finger that went down at
                    // (100,200) and is now at (130,180) translates savedMatrix by (30,-20).
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);

                } else if (touchMode == 2) {
                    // pinch zooming
                    float newDist = calculateSpacing(event);
                    Log.d("11", "newDist=" + newDist);
                    // Spacings of 10 px or less leave the matrix unchanged. Otherwise the factor
                    // is the new spacing over the starting one, so going from 200 to 300 px scales
                    // by 1.5 around midPoint.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDistance;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = calculateSpacing(event);
                // getX() and getY() without an index read pointer 0, so only the first finger's
                // position decides whether a zoom may start.
                boolean isin = isInsideImage(event.getX(), event.getY());
                Log.d("11", "oldDist=" + oldDistance);
                if (oldDistance > 10f && isin) {
                    savedMatrix.set(matrix);
                    calculateMidPoint(midPoint, event);
                    touchMode = 2;
                    Log.d("11", "mode=ZOOM");
                }

                break;

        }
        view.setImageMatrix(matrix);
        constrainZoom(); // check maximum zoom-out.
        return true;
    }

    /**
     * Returns the Euclidean distance between pointers 0 and 1, truncated to whole pixels; (0,0)
     * and (30,40) give 50. Callers use it only on events that carry two pointers.
     */
    private float calculateSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (int) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of pointers 0 and 1 into the given point, which is reused instead of
     * allocated.
     */
    private void calculateMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Rebuilds the image's on-screen rectangle from the matrix's translation and scale plus
     * rotationIndex, then tests whether the point lies inside it. The translation entries give
     * where the bitmap's origin corner lands, and that corner is a different corner of the
     * displayed rectangle for each quarter turn.
     */
    private boolean isInsideImage(float x, float y) {
        boolean isinside = true;
        float[] values = new float[9];
        matrix.getValues(values);
        RectF imgRect = null;
        // After a quarter turn the scale moves into the skew entries. For example, scale 0.5
        // rotated 90° has MSCALE_X 0 and |MSKEW_X| 0.5, so taking the larger value recovers 0.5
        // for every quarter turn.
        float currentScale = Math.max(Math.abs(values[Matrix.MSCALE_X]),
                Math.abs(values[Matrix.MSKEW_X]));
        switch (rotationIndex) {
            // 0 degree
            case 0:
                // No rotation: the origin is the top-left corner, and the rectangle extends right
                // by width×scale and down by height×scale.
                imgRect = new RectF(values[Matrix.MTRANS_X],
                        values[Matrix.MTRANS_Y], values[Matrix.MTRANS_X]
                        + imageBounds.width() * currentScale,
                        values[Matrix.MTRANS_Y] + currentScale
                                * imageBounds.height());
                break;
            // 90
            case 1:
                // One quarter turn: the origin lands at the bottom-left corner, and the rectangle
                // extends up by width×scale and right by height×scale.
                imgRect = new RectF(values[Matrix.MTRANS_X],
                        values[Matrix.MTRANS_Y] - imageBounds.width()
                                * currentScale, values[Matrix.MTRANS_X]
                        + imageBounds.height() * currentScale,
                        values[Matrix.MTRANS_Y]);
                break;
            // 180
            case 2:
                // Half turn: the origin is the bottom-right corner, and the rectangle extends left
                // and up.
                imgRect = new RectF(values[Matrix.MTRANS_X]
                        - imageBounds.width() * currentScale,
                        values[Matrix.MTRANS_Y] - currentScale
                                * imageBounds.height(), values[Matrix.MTRANS_X],
                        values[Matrix.MTRANS_Y]);
                break;
            // 270
            case 3:
                // Three quarter turns: the origin is the top-right corner, and the rectangle
                // extends left by height×scale and down by width×scale.
                imgRect = new RectF(values[Matrix.MTRANS_X]
                        - imageBounds.height() * currentScale,
                        values[Matrix.MTRANS_Y], values[Matrix.MTRANS_X],
                        values[Matrix.MTRANS_Y]
                                + currentScale * imageBounds.width());
                break;
            default:
                break;
        }

        // An index outside 0 to 3 leaves no rectangle, which counts as outside.
        if (null == imgRect || !imgRect.contains(x, y)) {
            isinside = false;
        }
        return isinside;
    }

    /**
     * Both candidate scales divide the screen width (used for both) by a bitmap side and halve the
     * result. For example, on a 1080 px-wide screen a 2160x1620 bitmap gives 0.25 and 0.333, so
     * minScale is 0.25; because that is under 0.5, the image is first scaled by max(0.5, 0.667) =
     * 0.667 to fill the width.
     */
    private void initScale() {
        float scaleX = ((float) displayMetrics.widthPixels / sourceBitmap.getWidth() / 2);
        float scaleY = ((float) displayMetrics.widthPixels / sourceBitmap.getHeight() / 2);

        minScale = Math.min(scaleX, scaleY);
        float displayScale = 1f;

        if (minScale < 0.5) {
            scaleX = ((float) displayMetrics.widthPixels / sourceBitmap.getWidth());
            scaleY = ((float) displayMetrics.widthPixels / sourceBitmap.getHeight());
            displayScale = Math.max(scaleX, scaleY);

            matrix.postScale(displayScale, displayScale);
        } else {
            // When the bitmap is at most about twice the screen width on its shorter side, no
            // initial scaling happens and zoom-out stops at natural size.
            minScale = 1f;
        }

    }

    /**
     * Acts only while zooming. Below minScale, setScale discards translation and rotation, so
     * centerImage recentres the image and reapplies rotationIndex. Above 10x, the matrix reverts
     * to the snapshot taken when the pinch began.
     */
    private void constrainZoom() {
        float[] values = new float[9];
        matrix.getValues(values);
        float currentScale = Math.max(Math.abs(values[Matrix.MSCALE_X]),
                Math.abs(values[Matrix.MSKEW_X]));
        if (touchMode == 2) {
            if (currentScale < minScale) {
                matrix.setScale(minScale, minScale);
                centerImage();
            }
            if (currentScale > 10f) {
                matrix.set(savedMatrix);
            }
        }
    }

    private void centerImage() {
        alignImage(true, true);
    }

    /**
     * Maps the bitmap's full rectangle through a copy of the matrix and shifts the real matrix on
     * each requested axis. For example, on a 1080x1920 screen with a 60 px status bar, a 1440x1080
     * image at the origin gets dy = (1920 − 1080 − 60)/2 = 390 and dx = (1080 − 1440)/2 = −180.
     */
    protected void alignImage(boolean horiz, boolean vert) {
        float height = 0;
        float width = 0;
        float dx = 0;
        float dy = 0;
        Matrix m = new Matrix();
        m.set(matrix);
        RectF rect = new RectF(0, 0, sourceBitmap.getWidth(),
                sourceBitmap.getHeight());
        m.mapRect(rect);
        height = rect.height();
        width = rect.width();
        if (vert) {
            int screenHeight = displayMetrics.heightPixels;
            if (height < screenHeight) {
                dy = (screenHeight - height - statusBarHeight) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < screenHeight) {
                // This branch aligns the bottom to the ImageView's height rather than the screen
                // height used in the test.
                dy = imageView.getHeight() - rect.bottom;
            }

        }
        if (horiz) {

            int screenWidth = displayMetrics.widthPixels;
            if (width < screenWidth) {
                dx = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right > screenWidth) {
                dx = (screenWidth - width) / 2 - rect.left;
            }

        }
        matrix.postTranslate(dx, dy);
        // Reapplies the current quarter turns about the view centre, because constrainZoom's
        // setScale has cleared them before calling here.
        if (rotationIndex % 4 != 0) {
            matrix.postRotate(((rotationIndex % 4) * -90), imageView.getWidth() / 2,
                    imageView.getHeight() / 2);
        }

    }

    /**
     * Create bitmap from View and returns it
     */
    private Bitmap captureClipBitmap() {

        // The bar heights must be refreshed before dstY is computed, because the crop's top
        // depends on them.
        measureBars();

        // capture screen shot with statusBar, titleBar first into Bitmap, get
        // the target rect after screen shot...

        Bitmap screenshot = getDecorViewCache();
        // The crop starts 6 px from the left, is 11 px narrower than the screenshot, and takes its
        // height from that width times aspectRatio, vertically centred. For example, a 1080x1920
        // shot with ratio 0.75, a 60 px status bar and no title bar gives dstY = (1920 − 810 +
        // 60)/2 + 1 = 586, a width of 1069 and a height of 801.
        int screenshotHeight = screenshot.getHeight();
        int screenshotWidth = screenshot.getWidth();
        int targetH = screenHeight;


        if (screenHeight <= screenshotHeight)
            targetH = screenHeight;

        Bitmap cropped;

        if (CustomClipView.drawEnabled)// Scale the crop to the design size

        {
            int dstX = 6;

            // Change Height regarding of aspect Ratio, and
            // reset top based on new Height
            int dstY = (int) ((screenshotHeight - screenshotWidth
                    * CustomClipView.aspectRatio + statusBarHeight + titleBarHeight) / 2.0 + 1.0);
            int dstW = screenshotWidth - 5 - 5 - 1;
            int dstH = (int) ((screenshotWidth - 5 - 5 - 1)
                    * CustomClipView.aspectRatio);
            //在底部位置的时候不能将原图上下两个点的高度当做截取的高度，应该根据宽和比例进行
            cropped = Bitmap.createBitmap(screenshot, dstX, dstY, dstW, dstH);
            // extractThumbnail scales and centre-crops the piece to exactly designWidth x
            // designHeight.
            cropped = ThumbnailUtils.extractThumbnail(cropped, (int) CustomClipView.designWidth,
                    (int) CustomClipView.designHeight);

        } else {
            int dstX = 6;
            int dstY = (int) ((screenshotHeight - screenshotWidth
                    * CustomClipView.aspectRatio + statusBarHeight + titleBarHeight) / 2.0 + 1.0);

            // Change Height regarding of aspect Ratio, and
            // reset top based on new Height
            int dstW = screenshotWidth - 5 - 5 - 1;
            int dstH = (int) ((screenshotWidth - 5 - 5 - 1)
                    * CustomClipView.aspectRatio);
            //在底部位置的时候不能将原图上下两个点的高度当做截取的高度，应该根据宽和比例进行
            cropped = Bitmap.createBitmap(screenshot, dstX, dstY, dstW, dstH);
        }

        // The crop is a separate bitmap by now, so the drawing cache can be freed.
        if (screenshot != null && !screenshot.isRecycled()) {
            screenshot.recycle();
            System.gc();
        }

        return cropped;

    }

    /**
     * The top of the visible frame gives the status bar height, and the distance from there to the
     * content view's top gives the title bar height.
     */
    private void measureBars() {
        // getting status bar height
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        statusBarHeight = r.top;

        // top of the content view
        int contentViewTop = getWindow().findViewById(android.R.id.content).getTop();

        // calculate title bar height
        titleBarHeight = contentViewTop - statusBarHeight;

        Log.v("11", "statusBarHeight = " + statusBarHeight + ", titleBarHeight = " + titleBarHeight);
    }


    /**
     * Returns the decor view's drawing cache, which covers the whole window including the status
     * and title areas. Drawing-cache capture is left enabled afterwards.
     */
    private Bitmap getDecorViewCache() {
        Window w = getWindow();
        View screenView = w.getDecorView();
        screenView.setDrawingCacheEnabled(true);
        screenView.buildDrawingCache();
        Bitmap bmp = screenView.getDrawingCache();
        return bmp;
    }

    /**
     * Save Bitmap to a file.保存图
     */
    public String saveClipBitmap(Bitmap bitmap) {

        // A non-empty savedPath is used as given; otherwise a fallback name under weixinDir is
        // used.
        String file;
        //判断文件的路径是不是空的，不是的话就用它，是的话就用另一个

        if (!TextUtils.isEmpty(savedPath)) {
            file = savedPath;
        } else {
            file = weixinDir + "mm.jpg";
        }

        Intent intent = getIntent();

        if (intent != null) {
            // A backPath extra of 1 or 2 picks its own file name and overrides even savedPath.
            int backPath = intent.getIntExtra("backPath", -1);
            if (backPath == 1) {
                file = weixinDir + "mm1.jpg";
            } else if (backPath == 2) {
                file = weixinDir + "mm2.jpg";
            }
        }

        // Writes the bitmap as a JPEG at quality 75 and returns the path. Either caught exception
        // returns null, which onClick reports as a failure.
        try {

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();
            return file;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

}
