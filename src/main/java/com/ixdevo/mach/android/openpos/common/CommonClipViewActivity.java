/*
 * Lets the user position an image under a fixed clipping frame and saves the framed area as a
 * JPEG. onCreate decodes the file named by the "path" extra at a reduced sample size, then scales
 * and centres it through the shared matrix shown by the ImageView. Touch events and the rotate
 * button edit that same matrix, with savedMatrix holding the state at the start of each gesture
 * and rotateMode tracking quarter turns for hit testing and recentring. On OK, the window is
 * captured as a bitmap and a square, screen-wide region is cut from its middle. That region is
 * written to the "saved_path" extra or a default file, and the path is returned as the result.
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
import android.net.Uri;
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
import com.ixdevo.mach.android.widget.clipView.ClipView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class CommonClipViewActivity extends MyActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Destination taken from the "saved_path" extra; when empty, saveBitmap falls back to a file
	 * under saveDir.
	 */
	private String savedPath = "";

	public static final File externalStorageDir = android.os.Environment
			.getExternalStorageDirectory();

	// 存放图片的根目录
	public static final File saveDir = new File(externalStorageDir, "weixin");

	/**
	 * Screen size in pixels filled by readScreenSize; used only as the target size when decoding
	 * the source image.
	 */
	public int displayWidth = 0;

	public int displayHeight = 0;

	private Bitmap sourceBitmap;

	private ImageView imageView;

	private Button cancelButton;

	private Button okButton;

	private Button rotateButton;

	private ClipView clipView; // 进行截取的框框

	private int screenWidth, screenHeight;

	/**
	 * Bounds of the displayed drawable, read once in onCreate; isTouchInImage multiplies its width
	 * and height by the current scale to get the on-screen image rectangle.
	 */
	private Rect drawableBounds;

	private int statusBarHeight = 0; // 状态栏的高度

	private int titleBarHeight = 0; // 标题栏的高度

	/**
	 * rotateCount counts every press of the rotate button; rotateMode is that count modulo 4, so 0
	 * means unrotated and 1 to 3 mean one to three -90 degree turns.
	 */
	private int rotateCount = 0; // 旋转的次数

	private int rotateMode = 0; // 旋转的模式

	// 用于控制矩阵缩放与平移
	Matrix matrix = new Matrix();

	// 表示矩阵在之前的缩放与平移效果
	Matrix savedMatrix = new Matrix();

	/** 记录触摸事件 */
	int touchMode = NONE;

	private static final int NONE = 0; // 初始

	private static final int DRAG = 1; // 拖动

	private static final int ZOOM = 2; // 缩放

	// 表示当前位置
	PointF startPoint = new PointF();

	// 对当前位置的补充，因为有可能有双手
	PointF midPoint = new PointF();

	float oldDist = 1f; // 两个手指的开始距离

	private String imagePath = "CropImageActivity";

	DisplayMetrics displayMetrics;

	/**
	 * Lower scale bound enforced by limitZoom during a pinch; fitImageToScreen sets it either to
	 * the smaller halved width ratio or to 1.
	 */
	float minScale; // 图像允许放大的最小比例

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_clip_view_activity);

		// Any Throwable thrown during setup, including from decoding or fitting, lands in the
		// catch below, which shows a retry toast and closes the screen.
		try {
			// 请求垃圾回收
			System.gc();

			// initViews must run before bindListeners, because the listeners are attached to the
			// views it looks up.
			initViews();

			bindListeners();

			Uri uri = getIntent().getData();

			// Must precede decodeSampledBitmap, which uses displayWidth and displayHeight as its
			// decode target.
			readScreenSize();

			imagePath = getIntent().getStringExtra("path");

			savedPath = getIntent().getStringExtra("saved_path");

			AppLog.logInfo("CommonClipTag", "saved path=" + savedPath);

			if (imagePath != null && !imagePath.equals("")) {
				sourceBitmap = decodeSampledBitmap(imagePath, displayWidth,
						displayHeight);
				if (sourceBitmap == null) {
					PosCommonUtils.showToast(CommonClipViewActivity.this,
							getString(R.string.please_retry));
					this.finish();
					AppLog.logInfo("CommonClipTag", "bitmap  is null finish");
					return;
				} else {
					imageView.setImageDrawable(new BitmapDrawable(
							getResources(), sourceBitmap));
				}
			}

			// Fitting and centring read sourceBitmap and drawableBounds, so they run only once a
			// drawable is in place; readStatusBarHeight comes first because centerMatrix subtracts
			// statusBarHeight when centring vertically.
			if (imageView.getDrawable() != null) {
				drawableBounds = imageView.getDrawable().getBounds();
				readStatusBarHeight();
				fitImageToScreen();
				centerImage();
				imageView.setImageMatrix(matrix);
			} else {
				AppLog.logInfo("CommonClipTag", "drawable is null");
				PosCommonUtils.showToast(CommonClipViewActivity.this,
						getString(R.string.please_retry));
				this.finish();
			}
		} catch (Throwable e) {
			AppLog.logInfo("CommonClipTag",
					"exception thrown  finish=" + e.toString());
			PosCommonUtils.showToast(CommonClipViewActivity.this,
					getString(R.string.please_retry));
			this.finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLog.logInfo("CommonClipTag", "on Resume");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.logInfo("CommonClipTag", "on Destroy");

	}

	// 获取状态栏高度
	private void readStatusBarHeight() {
		try {
			// Reads the platform's internal status bar height resource by reflection; if any step
			// fails, statusBarHeight is left unchanged and the error is only printed.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始化所有的控件
	private void initViews() {
		imageView = (ImageView) findViewById(R.id.imageView);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		okButton = (Button) findViewById(R.id.ok_btn);
		rotateButton = (Button) findViewById(R.id.rotate_btn);
		clipView = (ClipView) findViewById(R.id.clipview);

		displayMetrics = new DisplayMetrics();

		// 获取屏幕的宽度和高度
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		imageView.setImageMatrix(matrix);
	}

	// 绑定监听器
	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		rotateButton.setOnClickListener(this);
		imageView.setOnTouchListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			this.finish();
			break;
		case R.id.ok_btn:
			// If cropping or saving fails, the screen closes without setting a result.
			String path = null;
			
			// getCroppedBitmap returns null when the crop fails; saveBitmap then throws on the
			// null bitmap, and the catch leaves path null so the branch below runs.
			try {
				Bitmap bm = null;
				bm = getCroppedBitmap();// 截取
				path = saveBitmap(bm);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (path == null) {
				PosCommonUtils.showToast(CommonClipViewActivity.this,
						getString(R.string.please_retry));
				this.finish();
				break;
			}

			Log.i("CommonClipTag", "截取后图片的路径是 = " + path);
			Intent dataIntent = new Intent();
			dataIntent.putExtra("path", path);
			setResult(RESULT_OK, dataIntent);
			this.finish();
			break;
		case R.id.rotate_btn:
			// Pre-increment then modulo gives modes 1, 2, 3, 0 on successive presses; matrix turns
			// -90 degrees about the view centre so the image rotates in place.
			rotateMode = (++rotateCount) % 4;
			matrix.postRotate(-90f, imageView.getWidth() / 2,
					imageView.getHeight() / 2);
			savedMatrix.postRotate(-90f);
			imageView.setImageMatrix(matrix);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		ImageView view = (ImageView) v;
		// 通过与运算保留最后八位 MotionEvent.ACTION_MASK = 255
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 手指压下屏幕
		case MotionEvent.ACTION_DOWN:

			// 记录ImageView当前的移动位置
			savedMatrix.set(matrix);
			// Each gesture starts from savedMatrix, the matrix at touch-down; moves rebuild matrix
			// from it instead of adding deltas, so offsets never accumulate.
			startPoint.set(event.getX(), event.getY());
			// Dragging begins only when the first finger lands on the image; elsewhere nothing
			// moves until a second finger starts a valid pinch.
			if (isTouchInImage(event.getX(), event.getY())) {
				Log.d("CommonClipTag", "mode=" + "DRAG");
				touchMode = DRAG;
			} else {
				touchMode = NONE;
			}
			break;
		// 移动事件
		case MotionEvent.ACTION_MOVE:
			// 是拖动模式
			if (touchMode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY()
						- startPoint.y);
			} else if (touchMode == ZOOM) {
				// The zoom factor is the current spacing over the spacing at pinch start, applied
				// to savedMatrix around the fixed midpoint; e.g. fingers 200 px apart spreading to
				// 300 px give a scale of 1.5. A spacing of 10 px or less is skipped.
				float newDist = getFingerSpacing(event);
				Log.d("CommonClipTag", "newDist=" + newDist);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float scale = (newDist / oldDist);
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		// 抬起手指
		case MotionEvent.ACTION_UP:

			// 当触点离开屏幕，但是屏幕上还有触点(手指)
		case MotionEvent.ACTION_POINTER_UP:
			// ACTION_UP falls through to here, so lifting any finger ends the drag or pinch; a
			// remaining finger does not resume dragging until the next touch-down.
			touchMode = NONE;
			Log.d("CommonClipTag", "mode=" + "NONE");
			break;
		// 当屏幕上已经有触点(手指)
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch needs the two fingers more than 10 px apart and the first pointer inside the
			// image; otherwise the previous mode is kept.
			oldDist = getFingerSpacing(event);
			boolean inImage = isTouchInImage(event.getX(), event.getY());
			Log.d("CommonClipTag", "oldDist=" + oldDist);
			if (oldDist > 10f && inImage) {
				savedMatrix.set(matrix);
				calcMidPoint(midPoint, event);
				touchMode = ZOOM;
				Log.d("CommonClipTag", "mode=" + "ZOOM");
			}
			break;
		}
		// 设置ImageView的Matrix
		view.setImageMatrix(matrix);
		// Runs after the matrix is handed to the view and may change matrix again, keeping the
		// scale between minScale and 10 while zooming.
		limitZoom();

		// 返回true，表示处理了触摸事件
		return true;
	}

	// 计算两指间距离
	private int getFingerSpacing(MotionEvent event) {
		// Uses only the first two pointers; the distance is truncated to whole pixels.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (int) Math.sqrt(x * x + y * y);
	}

	// 计算中点位置
	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	// 检查是否点击图片内，只有点击图片内才能移动和缩放图片
	private boolean isTouchInImage(float x, float y) {
		float[] matrixValues = new float[9];
		// Scale is the larger of |scaleX| and |skewX| because after a quarter turn the scale sits
		// in the skew entries; entries 2 and 5 are where the bitmap's top-left corner lands on
		// screen.
		matrix.getValues(matrixValues);
		float scale = Math.max(Math.abs(matrixValues[Matrix.MSCALE_X]),
				Math.abs(matrixValues[Matrix.MSKEW_X]));
		RectF rect = null;
		// Each case builds the screen rectangle from that corner: unrotated it extends right and
		// down; after one -90 turn the corner is bottom-left, so width runs upward and height
		// rightward; mode 2 puts it bottom-right and mode 3 top-right.
		switch (rotateMode) {
		case 0:
			rect = new RectF(matrixValues[2], matrixValues[5], matrixValues[2]
					+ drawableBounds.width() * scale, matrixValues[5]
					+ drawableBounds.height() * scale);
			break;
		case 1:
			rect = new RectF(matrixValues[2], matrixValues[5]
					- drawableBounds.width() * scale, matrixValues[2]
					+ drawableBounds.height() * scale, matrixValues[5]);
			break;
		case 2:
			rect = new RectF(matrixValues[2] - drawableBounds.width() * scale,
					matrixValues[5] - drawableBounds.height() * scale,
					matrixValues[2], matrixValues[5]);
			break;
		case 3:
			rect = new RectF(matrixValues[2] - drawableBounds.height() * scale,
					matrixValues[5], matrixValues[2], matrixValues[5]
							+ drawableBounds.width() * scale);
			break;
		}

		if (rect == null || !rect.contains(x, y)) {
			return false;
		} else {
			return true;
		}
	}

	// 使图片自适应屏幕大小
	private void fitImageToScreen() {

		// Both ratios use the screen width, halved. Example: width 1080 and a 1080×1440 bitmap
		// give 0.5 and 0.375, so minScale is 0.375; being below 0.5, the matrix is scaled by
		// max(1, 0.75) = 1. When the smaller ratio is at least 0.5 the matrix stays unscaled and
		// minScale becomes 1.
		float scale = (float) displayMetrics.widthPixels
				/ sourceBitmap.getWidth() / 2;

		float scale2 = (float) displayMetrics.widthPixels
				/ sourceBitmap.getHeight() / 2;
		// 计算出已填充整个屏幕的最小缩放倍率
		minScale = Math.min(scale, scale2);

		// 如果图片的大小不被填充，图片的缩放倍率
		if (minScale < 0.5) {
			scale = (float) displayMetrics.widthPixels
					/ sourceBitmap.getWidth();
			scale2 = (float) displayMetrics.widthPixels
					/ sourceBitmap.getHeight();
			matrix.postScale(Math.max(scale, scale2), Math.max(scale, scale2));
		} else {
			minScale = 1f;
		}
	}

	// 限制缩放范围
	private void limitZoom() {
		float scale;
		float[] matrixValues = new float[9];
		matrix.getValues(matrixValues);
		scale = Math.max(Math.abs(matrixValues[Matrix.MSCALE_X]),
				Math.abs(matrixValues[Matrix.MSKEW_X]));
		// Enforced only during a pinch: below minScale the matrix is reset to a plain minScale
		// scale, dropping translation and rotation, and centerImage recentres it and reapplies the
		// rotation; above 10 it reverts to savedMatrix, the state when the pinch began.
		if (touchMode == ZOOM) {
			if (scale < minScale) {
				matrix.setScale(minScale, minScale);
				centerImage();
			}
			if (scale > 10) {
				matrix.set(savedMatrix);
			}
		}
	}

	// 图片居中
	private void centerImage() {
		// 居中图片
		centerMatrix(true, true);
	}

	/**
	 * 使图片居中
	 */
	protected void centerMatrix(boolean modWidth, boolean modHeight) {
		float dY = 0f;
		float dX = 0f;

		Matrix tempMatrix = new Matrix();
		tempMatrix.set(matrix);

		// Maps the whole bitmap through the current matrix to get its on-screen rectangle.
		RectF rect = new RectF(0, 0, sourceBitmap.getWidth(),
				sourceBitmap.getHeight());
		tempMatrix.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		if (modHeight) {
			// An image shorter than the screen is centred in the height left after the status bar;
			// a taller one is pulled up if it starts below the top edge, or down so its bottom
			// meets the ImageView's bottom.
			if (height < displayMetrics.heightPixels) {
				dY = (displayMetrics.heightPixels - height - statusBarHeight)
						/ 2 - rect.top;
			} else if (rect.top > 0) {
				dY = -rect.top;
			} else if (rect.bottom < displayMetrics.heightPixels) {
				dY = imageView.getHeight() - rect.bottom;
			}
		}
		if (modWidth) {
			// An image narrower than the screen is centred; otherwise a gap on the left is closed,
			// and one overflowing on the right is recentred so it overflows equally on both sides.
			if (width < displayMetrics.widthPixels) {
				dX = (displayMetrics.widthPixels - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				dX = -rect.left;
			} else if (rect.right > displayMetrics.widthPixels) {
				dX = (displayMetrics.widthPixels - width) / 2 - rect.left;
			}
		}

		// 平移
		matrix.postTranslate(dX, dY);

		// 矫正图片的偏差
		if (rotateMode % 4 != 0) {
			matrix.postRotate(-(rotateMode % 4) * 90, imageView.getWidth() / 2,
					imageView.getHeight() / 2);
		}
	}

	// 获取截图
	private Bitmap getCroppedBitmap() {

		// Bar heights are re-measured from the live window right before capture because the crop
		// row depends on them.
		measureBarHeights();

		Bitmap screenBitmap = captureScreen(); // 获取屏幕
		// 得到截图
		Bitmap bitmap = null;

		int height = this.screenHeight;
		// Height is clamped to the captured bitmap so the crop row is computed against what was
		// actually drawn.
		if (screenHeight > screenBitmap.getHeight()) {
			height = screenBitmap.getHeight();
		}

		try {

			int x = 5;
			// Crops a square of side screenWidth - 11, starting 6 px from the left and centred
			// vertically below the bars. Example: a 1080×1920 screen with a 72 px status bar and
			// no title bar gives y = (1920 - 1080 + 72) / 2 + 1 = 457, so a 1069×1069 crop at (6,
			// 457).
			int y = (height - screenWidth + statusBarHeight + titleBarHeight)
					/ 2 + 1;

			int cropSize = 5;

			bitmap = Bitmap.createBitmap(screenBitmap, cropSize + 1, y, screenWidth
					- cropSize - x - 1, screenWidth - cropSize * 2 - 1);
			
			// The captured screen bitmap is released once the crop has been created.
			if (screenBitmap != null && !screenBitmap.isRecycled()) {
				screenBitmap.recycle();
				System.gc();
			}

		} catch (Throwable e) {
			// 出现异常时退出这个页面
			this.finish();
			PosCommonUtils.showToast(CommonClipViewActivity.this,
					getString(R.string.please_retry));
		}
		return bitmap;
	}

	// 获得状态栏的高度和标题栏高度
	private void measureBarHeights() {
		Rect rectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		// The visible frame's top gives the status bar height; the content view's top minus that
		// gives the title bar height.
		statusBarHeight = rectangle.top;
		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();
		titleBarHeight = contentViewTop - statusBarHeight;

		Log.v("CommonClipTag", "statusBarHeight = " + statusBarHeight
				+ ", titleBarHeight = " + titleBarHeight);
	}

	// 获得屏幕图像
	private Bitmap captureScreen() {
		View v = getWindow().getDecorView();
		// Enables and builds the decor view's drawing cache, so the capture holds everything drawn
		// in the window, including the ClipView.
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		Bitmap bmp = v.getDrawingCache();
		return bmp;
	}

	@Override
	public void handleCommand(ApiResult apiResult) {

	}

	public Bitmap decodeSampledBitmap(String path, int width, int height) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		int thWidth = 0;
		int thHeight = 0;
		double sampleSize = 0;
		Bitmap reBitmap = null;
		// 设置为ture,decodeFile先不创建内存,而是只是返回一些decode边界和图片大小。
		options.inJustDecodeBounds = true;
		try {
			// decode后的image为null.
			BitmapFactory.decodeFile(path, options);
			int w = options.outWidth;
			int h = options.outHeight;
			// An image smaller than the target in either dimension is decoded at sample size 1;
			// otherwise the ratio of the longer side sets the size, truncated plus one. Example: a
			// 4000×3000 file for a 1080×1920 target gives 4000 / 1080 ≈ 3.7, so inSampleSize is 4.
			// Any failure returns null.
			if (w < width || h < height) {
				// 小于默认值的
				sampleSize = 0;
				thWidth = w;
				thHeight = h;
			} else if (w > h) {
				sampleSize = (double) w / width;
				thWidth = width;
				thHeight = (int) (h / sampleSize);
			} else {
				sampleSize = (double) h / height;
				thHeight = height;
				thWidth = (int) (w / sampleSize);
			}
			options.inSampleSize = ((int) sampleSize) + 1;
			options.inJustDecodeBounds = false;
			options.outHeight = thHeight;
			options.outWidth = thWidth;
			// decode image 是drawable的size
			reBitmap = BitmapFactory.decodeFile(path, options);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return reBitmap;
	}

	private void readScreenSize() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		displayWidth = metric.widthPixels; // 屏幕宽度（像素）
		displayHeight = metric.heightPixels; // 屏幕高度（像素）

	}

	// 保存到文件中
	public String saveBitmap(Bitmap bm) {
		String fileName = "";
		if (!TextUtils.isEmpty(savedPath)) {
			fileName = savedPath;
		} else {
			fileName = saveDir + "mm.jpg";
		}

		AppLog.logInfo("CommonClipTag", "saved path=" + fileName);

		try {
			// Returns null when the file cannot be opened or written, and the caller then closes
			// without a result.
			FileOutputStream out = new FileOutputStream(fileName);
			bm.compress(Bitmap.CompressFormat.JPEG, 75, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			fileName = null;
			e.printStackTrace();
		} catch (IOException e) {
			fileName = null;
			e.printStackTrace();
		}
		return fileName;
	}

}
