package com.mining.app.zxing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mall.VerificationInputActivity;
import com.zbar.lib.ZbarManager;
import com.zbar.lib.camera.CameraManager;

/**
 * 扫一扫 for card vouchers: decodes camera frames until a code is read, then submits it with the
 * "logoutCard" request as the typed entry (VerificationInputActivity) does.
 */
public class MallCaptureActivity extends VerificationInputActivity implements Handler.Callback {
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
		} else {
			requestLogoutCard(cardNum);
		}
		return true;
	}
}
