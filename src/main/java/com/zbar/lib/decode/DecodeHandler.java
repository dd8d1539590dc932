/*
 * Handles messages on the decode thread's looper. R.id.decode carries a preview frame in obj, with
 * its width and height in arg1 and arg2. The frame is rotated, its crop area is decoded with
 * ZbarManager, and the result goes back to the activity's handler as decode_succeeded, with the
 * text, or as decode_failed. R.id.quit stops the looper. That stop is what lets
 * CaptureHandler.quit's join return.
 */
package com.zbar.lib.decode;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.ZbarManager;
import com.zbar.lib.bitmap.PlanarYUVLuminanceSource;

import java.io.File;
import java.io.FileOutputStream;

final class DecodeHandler extends Handler
{

	CaptureActivity activity = null;

	DecodeHandler(CaptureActivity activity)
	{
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message message)
	{

		 switch (message.what) 
		 {
		 case R.id.decode:
		 
			 decode2((byte[]) message.obj, message.arg1, message.arg2);
			 break;
		 case R.id.quit:
		 
			 // Quitting the looper ends the thread's message loop, so frames still queued behind
			 // this message are never decoded.
			 Looper.myLooper().quit();
			 break;
		 
		 }
	}

	/** 解码的实现方法
	 * @param data
	 * @param width
	 * @param height
	 */
	private void decode2(byte[] data, int width, int height)
	{
		int x = 0;
		int y = 0;

		// Only the first width*height bytes, the luminance plane, are copied in the rotation; any
		// remaining bytes of the new buffer stay zero.
		byte[] rotatedData = new byte[data.length];
		// 将预览数据顺时针旋转90度
		for (y = 0; y < height; y++)
		{
			for (x = 0; x < width; x++)
			{
				// Source pixel (x, y) goes to row x, column height-1-y of an image that is height
				// pixels wide. Example: width 4, height 3, pixel (0,0) maps to index 0*3+3-0-1 =
				// 2, the end of the first row.
				rotatedData[x * height + height - y - 1] = data[y * width + x];
			}
		}
		// Width and height are passed swapped because the buffer is now rotated; the crop
		// rectangle comes from the activity.
		ZbarManager manager = new ZbarManager();
		//对裁剪区域进行解码
		String result = manager.decode(rotatedData, height, width, true, activity.getX(), activity.getY(),
				activity.getCropWidth(), activity.getCropHeight());
		if (result != null)
		{
			// When the activity asks for a capture, the decoded crop is rendered as greyscale and
			// saved as Qrcode/Qrcode.jpg under external storage, replacing any earlier file; any
			// error only prints a stack trace and the result is still sent.
			if(activity.isNeedCapture()) //如果选择是扫码就会调用
            {
               PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotatedData, height, width, activity.getX(), activity.getY(),
                        activity.getCropWidth(), activity.getCropHeight(), false);
			   int[] pixels = source.renderCroppedGreyscaleBitmap();
			   int sourceWidth = source.getWidth();
			   Bitmap bitmap = Bitmap.createBitmap(pixels, 0, sourceWidth, sourceWidth, source.getHeight(), Bitmap.Config.ARGB_8888);
                try {
                    String imgName = "Qrcode";
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Qrcode/";
                    
                    File filedir = new File(filePath);
                    if (!filedir.exists()) {
                        filedir.mkdirs();
                    }
                    File file = new File(filePath + imgName + ".jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		
			// With no activity handler, the result is dropped and no further frame is requested.
			if (activity.getHandler() != null)
			{
				Message message = new Message();
				message.obj = result;
				message.what = R.id.decode_succeeded;
				activity.getHandler().sendMessage(message);
			}

		}
		else
		{
			if (activity.getHandler() != null)
			{
				// The failure message makes CaptureHandler request the next frame, which keeps the
				// scan loop going.
				activity.getHandler().sendEmptyMessage(R.id.decode_failed);
			}
		}

	}

}
