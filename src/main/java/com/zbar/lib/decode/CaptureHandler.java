/*
 * Runs the scan loop between the camera and a separate decode thread, driven by a small state
 * machine. restartPreview moves the state from SUCCESS to PREVIEW and asks the camera for one
 * preview frame, delivered to the decode thread's handler as R.id.decode, plus an auto-focus pass.
 * Each decode_failed reply asks for another frame; decode_succeeded passes the text to the
 * activity and parks the loop in SUCCESS until a restart_preview message arrives. quit sets DONE,
 * stops the preview, ends the decode thread and drops the messages still queued.
 */
package com.zbar.lib.decode;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.camera.CameraManager;

public final class CaptureHandler extends Handler
{
	private enum DecodeState
	{
		PREVIEW, SUCCESS, DONE
	}

	CaptureActivity activity = null;
	DecodeThread decodeThread = null;
	private DecodeState state;

	public CaptureHandler(CaptureActivity activity)
	{
		this.activity = activity;
		decodeThread = new DecodeThread(activity);
		decodeThread.start();
		// Starting in SUCCESS lets the restartPreview call below pass its guard, so the first
		// frame and focus requests go out.
		state = DecodeState.SUCCESS;
		// 开启摄像头
		CameraManager.get().startPreview();
		// 启动预览，包括解码，自动对焦
		restartPreview();
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		case R.id.auto_focus:
			// 自动对焦
			if (state == DecodeState.PREVIEW)
			{
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
			break;
		case R.id.restart_preview:
			// 重新开始预览
			restartPreview();
			break;
		case R.id.decode_succeeded:
			// 接收到解码成功的消息
			state = DecodeState.SUCCESS;
			// 将数据传递给Activity
			String sb = (String) message.obj;
			activity.handleDecode(sb);
			break;
		case R.id.decode_failed:
			// 接收到失败消息，尝试重新消息
			state = DecodeState.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			break;
		}
	}

	/** 退出方法
	 */
	public void quit()
	{
		// DONE makes late auto_focus and restart_preview messages no-ops.
		state = DecodeState.DONE;
		// 停止预览
		CameraManager.get().stopPreview();
		// End the decode thread, waiting at most half a second for a frame being decoded
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try
		{
			decodeThread.join(500L);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		// Be sure to remove all the previously queued messages
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
		removeMessages(R.id.decode);
		removeMessages(R.id.auto_focus);
	}

	/** 重新开始预览方法
	 */
	private void restartPreview()
	{
		// The guard ignores a restart while a preview is already running, which would otherwise
		// put a second frame request in flight.
		if (state == DecodeState.SUCCESS)
		{
			state = DecodeState.PREVIEW;
			//由decodeThread.getHandler()方法，将DecodeHandler返回给Handler message 
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			//自动对焦
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
		}
	}

}
