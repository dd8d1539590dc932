/*
 * Captures a handwritten signature from touch events, drawing each finger stroke into an offscreen
 * bitmap and recording every touch point so that the result can be encoded or cropped. init(width,
 * height) must be called before the first touch, because it creates the bitmap, canvas and paint,
 * and the per-instance stroke and point lists that the touch handlers append to. While a finger is
 * down, the stroke is a live Path that onDraw draws on top of the bitmap; when the finger lifts,
 * the stroke is painted into the bitmap and kept as a Stroke. clear wipes both lists and the
 * bitmap, and every touch event sends message 0 to the handler set by setTouchMsgHandler.
 */
package com.ixdevo.mach.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutographView extends View implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final String TAG = "TuyaView";

	public static final String saveAutographPath = "/mnt/sdcard/.lepos";
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Path mPath;
	private Paint mBitmapPaint;// 画布的画笔
	private Paint mPaint;// 真实的画笔
	private float mX, mY;// 临时点坐标
	private static final float TOUCH_TOLERANCE = 0; // 滑动门限值

	private Context context;

	private List<Stroke> savePath;

	private int percent = 100;
	private int screenWidth;
	private int screenHeight;
	private Stroke stroke;
	private Bitmap mDefaultBitmap;
	/**
	 * Out of 255; clear draws the default image this faintly, and onDraw checks for this exact
	 * value to know it must restore full opacity.
	 */
	private final int DEFAULT_ALPHA = 13;// 默认为5%
	private Handler handler;

	public AutographView(Context c) {
		super(c);
		context = c;
	}

	public AutographView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setTouchMsgHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Belongs to each instance; it gets one entry per down event and per move event, and init and
	 * clear reset it.
	 */
	private List<CoordinatePoint> coordinateList;

	public static final int MIN_COORDINATE_LENGTH = 30;

	public int getCoordinateLength() {
		if (coordinateList == null)
			return 0;
		return coordinateList.size();
	}

	public String getCoordinateString() {
		StringBuffer resultSB = new StringBuffer();
		// Coordinates are truncated to ints and padded to three digits, x then y, so (7, 123.9)
		// becomes "007123"; the list must exist, so init has to have run.
		for (int i = 0; i < coordinateList.size(); i++) {
			String handleX = "", handleY = "";
			handleX += (int) coordinateList.get(i).x;
			handleY += (int) coordinateList.get(i).y;
			if (handleX.length() == 1) {
				handleX = "00" + handleX;
			} else if (handleX.length() == 2) {
				handleX = "0" + handleX;
			}

			if (handleY.length() == 1) {
				handleY = "00" + handleY;
			} else if (handleY.length() == 2) {
				handleY = "0" + handleY;
			}
			resultSB.append(handleX);
			resultSB.append(handleY);
		}
		return new String(resultSB);
	}

	/*
	 * 默认底图未启用，参数不使用
	 */
	public void setDefaultBitmap(Bitmap bitmap) {
	}

	public void init(int width, int height) {
		screenWidth = width;
		screenHeight = height;

		mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap); // 所有mCanvas画的东西都被保存在了mBitmap中

		mBitmapPaint = new Paint(Paint.DITHER_FLAG);

		mPaint = new Paint();
		mPaint.setAntiAlias(true); // 设置抗锯齿
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.SQUARE); // 设置画笔下笔和收笔的节点样式
		//小屏幕调整描步宽度
		if(screenHeight < 720 && screenWidth < 1280){
			mPaint.setStrokeWidth(5);
		}
		else{
			mPaint.setStrokeWidth(12); // 设置画笔宽度
		}

		savePath = new ArrayList<Stroke>();

		coordinateList = new ArrayList<CoordinatePoint>();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// clear leaves the shared bitmap paint at DEFAULT_ALPHA after drawing the default image;
		// resetting it here keeps the strokes from being drawn almost transparent.
		if (this.mBitmapPaint.getAlpha() == DEFAULT_ALPHA) {
			mBitmapPaint.setAlpha(255);
		}
		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

		if (mPath != null) {
			canvas.drawPath(mPath, mPaint); // 画笔画path
		}
	}

	// 手指触屏
	private void touch_start(float x, float y) {
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
		CoordinatePoint cp = new CoordinatePoint(mX, mY);
		coordinateList.add(cp);
	}

	// 手指划过
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX); // x轴移动的距离
		float dy = Math.abs(mY - y); // y周移动的距离

		// TOUCH_TOLERANCE is 0 and both distances are absolute values, so this test always passes
		// and every move event extends the path. Each curve uses the last point as its control and
		// ends at the midpoint to the new point: last (0,0) and new (10,4) end the curve at (5,2),
		// while (10,4) is recorded and becomes the next start.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) { // 移动门限值，如果大于这个值
																// 画一条二阶贝塞尔曲线
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
			CoordinatePoint cp = new CoordinatePoint(mX, mY);
			coordinateList.add(cp);
		}
	}

	// 手指离开屏幕
	private void touch_up() {
		// Ends the stroke at the last raw touch point, because the curves stop at midpoints.
		mPath.lineTo(mX, mY);
		mCanvas.drawPath(mPath, mPaint); // 画笔画path

		// Keeps the Stroke made on ACTION_DOWN so undo can repaint it; the Stroke holds the shared
		// mPaint, so a repainted stroke uses the paint's settings at the time of repainting.
		savePath.add(stroke); // 记录下系统路径对象

		// The path is now in the bitmap, so dropping it stops onDraw from drawing it again; the
		// next ACTION_DOWN makes a new one.
		mPath = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		// Sent for every event before its action is handled, moves included.
		if (handler != null) {
			// 通知UI
			handler.sendEmptyMessage(0);
		}

		// Actions other than down, move and up are ignored. A move or an up must follow a down,
		// because touch_move and touch_up use mPath, which only ACTION_DOWN creates.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPath = new Path(); // new出绘图路径对象，mPath就指向了系统对象
			stroke = new Stroke();
			// 记下路径
			stroke.path = mPath;
			stroke.paint = mPaint;
			touch_start(x, y);
			
			invalidate(); // 刷新画布
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
			invalidate(); // 刷新画布
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate(); // 刷新画布
			break;
		}
		// Returning true claims the gesture, so the move and up events keep arriving after the
		// down.
		return true;
	}

	/**
	 * 撤回 把最后一条路径去除再画一遍 保存图像到文件并刷新view
	 */
	private void undo() {
		// 刷新mBitmap和mCanvas
		mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.ARGB_8888);
		// The bitmap is replaced before the emptiness check, so with no saved strokes the canvas
		// is left blank.
		mCanvas.setBitmap(mBitmap);

		if (savePath != null && savePath.size() > 0) {
			// Drops the newest stroke and repaints the rest, in order, onto the blank bitmap; the
			// recorded coordinates are not removed.
			savePath.remove(savePath.size() - 1);
			for (Stroke s : savePath) {
				mCanvas.drawPath(s.path, s.paint);
			}
			invalidate(); // 刷新画布
			String fileName = "/mnt/sdcard/" + "test" + ".png";
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(new File(fileName));
				// PNG is lossless, so the quality value of 80 has no effect.
				mBitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
				outputStream.flush();
				outputStream.close();// 关闭输出流

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	// 清空画图Bitmap，刷新canvas
	public void clear() {
		// 清除Stroke集合
		savePath = new ArrayList<Stroke>();
		coordinateList = new ArrayList<CoordinatePoint>();
		// 刷新mBitmap和mCanvas
		try {
			// If the new bitmap cannot be made, the old one is kept and still shows its strokes,
			// even though both lists are already empty.
			mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
					Bitmap.Config.ARGB_8888);
		} catch (Throwable e) {

		}
		mCanvas.setBitmap(mBitmap);
		// When a default image is present, it is painted at DEFAULT_ALPHA into the fresh bitmap.
		if (mDefaultBitmap != null) {
			mBitmapPaint.setAlpha(DEFAULT_ALPHA);
			mCanvas.drawBitmap(mDefaultBitmap, 0, 0, mBitmapPaint);
		}

		invalidate(); // 刷新画布
	}

	/**
	 * Writes the bitmap as a PNG named by the current time in milliseconds and shows the file name
	 * in a toast on success; any failure is only logged.
	 */
	private void saveMyBitmap() throws IOException {// 以时间戳为名保存图片
		String bitName = System.currentTimeMillis() + ".png";
		File fr = new File("/mnt/sdcard/ixdevo/images");// 保存路径
		if (!fr.exists()) {
			fr.mkdirs();
		}
		String path = "/mnt/sdcard/ixdevo/images"
				+ File.separator + bitName;// 图片为png格式
		try {
			// 以文件流形式写到文件
			FileOutputStream fos = new FileOutputStream(new File(path));
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			Toast.makeText(context, bitName + "保存成功", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
	}

	/*
	 * 裁剪签名所占区域
	 */
	@SuppressWarnings("deprecation")
	public Bitmap cut() {
		if (coordinateList == null || coordinateList.size() <= 0)
			return null;
		float maxX = coordinateList.get(0).x;
		float minX = coordinateList.get(0).x;
		float maxY = coordinateList.get(0).y;
		float minY = coordinateList.get(0).y;
		// Only null entries are skipped here; a value below zero that sets a new extreme is stored
		// as 0.
		for(CoordinatePoint point : coordinateList){
			if(point == null) continue;
			if(maxX < point.x)
				maxX = point.x <= 0 ? 0 : point.x;
			if(minX > point.x)
				minX = point.x <= 0 ? 0 : point.x;
			if(maxY < point.y)
				maxY = point.y <= 0 ? 0 : point.y;
			if(minY > point.y)
				minY = point.y <= 0 ? 0 : point.y;
		}
		Log.i(TAG, "maxX:" + maxX + " minX:" + minX+ " maxY:" + maxY + " minY:" + minY);
		// Clamping keeps the rectangle inside the bitmap: points from (10,20) to (1300,90) on a
		// 1280-wide bitmap give x 10, width 1270 and height 70.
		minX = Math.max(minX, 0);
		minY = Math.max(minY, 0);
		maxX = Math.min(maxX, mBitmap.getWidth());
		maxY = Math.min(maxY, mBitmap.getHeight());
		maxX = Math.round(maxX);
		minX = Math.round(minX);
		maxY = Math.round(maxY);
		minY = Math.round(minY);
		float x = minX;
		float y = minY;
		int width = (int) (maxX - x); // 图片真实宽度
		int height = (int) (maxY - y);// 图片真实高度
		Matrix matrix = new Matrix();
		Bitmap bitmap;
		try{
			// A zero-size rectangle, such as one from a single tap, makes createBitmap throw and
			// sends control to the fallback.
			bitmap = Bitmap.createBitmap(mBitmap, (int)x, (int)y, width, height);
		}catch(Exception e){
			//取不到我们就向右扩展一倍。否则没有这个机会了
			try{
				// The fallback is the whole bitmap stretched to twice its width; if that also
				// fails, the live drawing bitmap itself is returned.
				width = mBitmap.getWidth();
				height = mBitmap.getHeight();
				matrix.setScale(2, 1);
				bitmap = Bitmap.createBitmap(mBitmap,0 ,0, width,height,matrix,true);
			}catch(Exception e1){
				bitmap = mBitmap;
			}
		}
		return bitmap;
	}
	
	/**
	 * 获取SD path
	 */
	public String getSDPath(){ 
        // Returns the external storage root when it is mounted, otherwise an empty string.
        String sdDir = ""; 
        boolean sdCardExist = Environment.getExternalStorageState()
        	.equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
        if(sdCardExist)   
        {                               
            sdDir = Environment.getExternalStorageDirectory().toString();//获取根目录 
         }
        return sdDir;
             
    }   

	/**
	 * 坐标点
	 */
	private class CoordinatePoint {
		public float x;
		public float y;

		public CoordinatePoint(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * 记录Path路径的对象
	 */
	private class Stroke {
		/**
		 * path is the Path built during one gesture; paint is the view's single shared mPaint.
		 */
		public Path path;
		public Paint paint;
	}

}
