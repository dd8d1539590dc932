/*
 * Replays a signature, given as a list of coordinates, onto an offscreen bitmap and offers ways to
 * encode, crop and save it. init(width, height) must run first, because it creates the bitmap, the
 * canvas bound to it and the paint that setPointList, clear and onDraw all use. The point list is
 * held in a static field, so all instances share the last list given to setPointList, and cut,
 * getCoordinateString and getCoordinateLength all read it. A point with -1 in x or y marks a gap
 * between strokes. Every redraw also sends message 0 to the handler set through
 * setUpdateUIHandler.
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
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AutoPaitgraphView extends View implements Serializable {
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

	private static List<Stroke> savePath;

	private int percent = 100;
	private int screenWidth;
	private int screenHeight;
	private Stroke stroke;
	private Handler handler;

	public AutoPaitgraphView(Context c) {
		super(c);
		context = c;
	}

	public AutoPaitgraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setUpdateUIHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Static, so every instance shares it; setPointList replaces it and clear empties it.
	 */
	private static List<CoordinatePoint> coordinateList;

	public static final int MIN_COORDINATE_LENGTH = 30;

	/**
	 * Keeps the list as the shared point list, then builds one path from it, paints that path into
	 * the bitmap and requests a redraw.
	 */
	public void setPointList(List<CoordinatePoint> list) {
		AutoPaitgraphView.coordinateList = list;

		mPath = new Path();
		// The first point always starts the path. Later points with -1 are skipped, and a segment
		// runs from the previous point unless that point is (-1,-1), in which case the current
		// point starts a new stroke. For example, (10,10), (20,10), (-1,-1), (40,40), (50,40)
		// gives two separate segments.
		for (int i = 0; i < list.size(); i++) {
			CoordinatePoint cp = list.get(i);
			if (i == 0) {
				// 如同touch_start
				mPath.moveTo(cp.x, cp.y);
			} else {
				// 含 -1 的坐标点不绘制
				if (cp.x == -1 || cp.y == -1) {
					continue;
				}
				CoordinatePoint cptemp = list.get(i - 1);
				if (cptemp.x != -1 || cptemp.y != -1) {
					mPath.quadTo(cptemp.x, cptemp.y, cp.x, cp.y);
				} else {
					mPath.moveTo(cp.x, cp.y);
				}
			}
		}
        // 画笔画path
        mCanvas.drawPath(mPath, mPaint);
        // The strokes now live in the bitmap, so dropping the path leaves onDraw drawing only the
        // bitmap and not the same strokes a second time.
        mPath=null;
		invalidate(); // 刷新
	}

	public int getCoordinateLength() {
		if (coordinateList == null)
			return 0;
		return coordinateList.size();
	}

	/**
	 * Each coordinate is truncated to an int and left-padded with zeros to three digits, x before
	 * y, so (5.7, 42) gives "005042". Values of 1000 or more are neither padded nor cut, so the
	 * three-digit width holds only below 1000. setPointList or clear must have set the list first.
	 */
	public String getCoordinateString() {
		StringBuffer resultSB = new StringBuffer();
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
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
		if (mPath != null) {
			canvas.drawPath(mPath, mPaint); // 画笔画path
		}

		// This fires on every redraw, including the ones requested by setPointList and clear.
		if (handler != null) {
			// 通知UI
			handler.sendEmptyMessage(0);
			
		}
		

	}

	// 清空画图Bitmap，刷新canvas
	public void clear() {
		// 清除Stroke集合
		savePath = new ArrayList<Stroke>();
		// Emptying the shared list makes getCoordinateLength return 0 and cut return null for
		// every instance.
		coordinateList = new ArrayList<CoordinatePoint>();

		// 刷新mBitmap和mCanvas
		mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.ARGB_8888);
		// Rebinding the existing canvas needs init to have run; the blank bitmap replaces the old
		// one.
		mCanvas.setBitmap(mBitmap);

		// new一个mPath
		mPath = new Path();

		invalidate(); // 刷新画布
	}

	/**
	 * Writes a JPEG at quality 100, named by the current time in milliseconds; any failure is only
	 * logged.
	 */
	public static void saveMyBitmap(Bitmap bitmap) {// 以时间戳为名保存图片
		String bitName = System.currentTimeMillis() + ".jpg";
		File fr = new File("/mnt/sdcard/ixdevo/images");// 保存路径
		if (!fr.exists()) {
			fr.mkdirs();
		}
		String path = "/mnt/sdcard/ixdevo/images"
				+ File.separator + bitName;// 图片格式以jpg格式
		try {
			// 以文件流形式写到文件
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(new File(path)));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		} 
	}
	
	public static String saveFileAndReturnPath(Bitmap bitmap){//以当前时间命名png文件保存
		
		// Names have one-second resolution, so two saves within the same second write the same
		// file, and the later one replaces the earlier.
		SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMddHHmmss");
		
		String fileName = "";
		try {
			fileName = formatter.format(new Date())+".png";
			File fr = new File("/mnt/sdcard/ixdevo/images/");
			if (!fr.exists()) {
				fr.mkdirs();
			}

			File outputFile=new File("/mnt/sdcard/ixdevo/images/"+fileName);
			BufferedOutputStream bos = new BufferedOutputStream(
			new FileOutputStream(outputFile));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
			return "/mnt/sdcard/ixdevo/images/"+fileName;
		} catch (Exception e) {
			e.printStackTrace();			
		}
		// Reached only when creating or writing the file fails, so the caller gets null instead of
		// a path.
		return null;
	}

	/*
	 * 裁剪签名所占区域
	 */
	@SuppressWarnings("deprecation")
	public Bitmap cut() {
		// With no points there is nothing to crop, so the result is null rather than a bitmap.
		if (coordinateList == null || coordinateList.size() <= 0)
			return null;
		float maxX = coordinateList.get(0).x;
		float minX = coordinateList.get(0).x;
		float maxY = coordinateList.get(0).y;
		float minY = coordinateList.get(0).y;
		// The bounds start from the first point and take in every later point that is neither null
		// nor a -1 gap; a new extreme below zero is stored as 0.
		for(CoordinatePoint point : coordinateList){
			if(point == null) continue;
			if(point.x == -1 || point.y == -1) continue;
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
		maxX = Math.round(maxX);
		minX = Math.round(minX);
		maxY = Math.round(maxY);
		minY = Math.round(minY);
		float x = minX;
		float y = minY;
		// Points (10,20) and (50,80), for example, give a 40x60 crop at (10,20). A single point
		// gives width 0, which createBitmap rejects, so the fallback below runs.
		int width = (int) (maxX - x); // 图片真实宽度
		int height = (int) (maxY - y);// 图片真实高度
		Matrix matrix = new Matrix();
		Bitmap bitmap;
		try{
			bitmap = Bitmap.createBitmap(mBitmap, (int)x, (int)y, width, height);
		}catch(Exception e){
			//取不到我们就向右扩展一倍。否则没有这个机会了
			try{
				// The fallback is the whole bitmap stretched to twice its width; if even that
				// fails, the drawing bitmap itself is returned, not a copy.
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
	public class CoordinatePoint {
		public float x;
		public float y;

		public CoordinatePoint(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	private class Stroke {
		
	}

}
