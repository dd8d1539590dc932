package com.mining.app.zxing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mall.VerificationSuccessActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.zbar.lib.ZbarManager;
import com.zbar.lib.camera.CameraManager;

/**
 * 扫一扫 for card vouchers: decodes camera frames until a code is read, then submits it with the
 * "logoutCard" request as VerificationInputActivity does a typed one.
 */
public class MallCaptureActivity extends MyActivity implements Handler.Callback {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CameraManager.init(getApplication());
		CameraManager.get().openDriver();
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(new Handler(this), R.id.decode);
	}

	@Override
	protected void onDestroy() {
		CameraManager.get().closeDriver();
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message message) {
		String cardNum = new ZbarManager().decode((byte[]) message.obj, message.arg1, message.arg2, false, 0, 0,
				message.arg1, message.arg2);
		if (cardNum == null) {
			CameraManager.get().requestPreviewFrame(new Handler(this), R.id.decode);
			return true;
		}
		String loginToken = myApplication.getUserInfo().getSessionId();
		String merchantNo = myApplication.getUserInfo().getUserName();
		String terminalNo = myApplication.getUserInfo().getSessionId();
		PosCommonUtils.showCancelableProgress(context,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		new CommunicationThread(device, commHandler, "logoutCard", loginToken,
				merchantNo, terminalNo, cardNum).start();
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		if (apiResult.matchesTag("logoutCard")) {
			if (apiResult.getCode() == 0) {
				finish();
				startActivity(VerificationSuccessActivity.class);
			} else {
				PosCommonUtils.showResponseErrorDialog(context, apiResult);
			}
		}
	}
}
