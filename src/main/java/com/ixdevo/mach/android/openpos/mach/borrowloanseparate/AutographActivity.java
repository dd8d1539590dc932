/*
 * Captures a handwritten signature in landscape and returns it to the caller as a bitmap stored in
 * the shared application object. Layout, touch and timer callbacks live in small helper classes in
 * this package that reach into the package-private views here. On submit, the pad's drawing cache
 * is copied and checked for emptiness and stroke length, then saved and returned with RESULT_OK.
 * Any failure clears the pad and keeps the screen open. The drawing cache is switched on in
 * onResume and off in onStop.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.AutographView;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class AutographActivity extends MyActivity {

	/**
	 * Package-private so the helper listeners, handlers and runnable in this package can reach it;
	 * the same holds for transformButton and confirmText.
	 */
	AutographView signView;
	Button transformButton;
	private Button clearButton;
	private CommonActionBar actionBar;

	TextView confirmText;

	private Handler touchHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autograph);

		// Locks the screen to landscape, following the sensor between the two landscape
		// directions.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		initViews();
		setListeners();
		setupLayoutListener();
	}

	private void initViews() {
		clearButton = (Button) findViewById(R.id.btnClear);
		transformButton = (Button) findViewById(R.id.btnTransform);
		signView = (AutographView) findViewById(R.id.autographView);
		confirmText = (TextView) findViewById(R.id.tvConfirmText);
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.enableDrawingCache();
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.disableDrawingCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void handleCommand(ApiResult resobj) {
	}


	private void setupLayoutListener() {
		// Sizing the pad waits for the first layout pass, when its real width and height are
		// known; see SignLayoutListener.
		signView.getViewTreeObserver().addOnGlobalLayoutListener(new SignLayoutListener(this));
	}

	public void setListeners() {
		this.transformButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);

		actionBar.setOnActionBarClickListener(new ActionBarBackListener(this));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		confirmText.setOnTouchListener(new SignTouchListener(this));

		touchHandler = new TouchMessageHandler(this);
		signView.setTouchMsgHandler(touchHandler);
	}

	private void enableDrawingCache(){
		this.signView.setDrawingCacheEnabled(true);
		this.signView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		this.signView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	private void disableDrawingCache() {
		this.signView.setDrawingCacheEnabled(false);
		this.signView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	private void submitSignature() {

		Bitmap signBmp = signView.getDrawingCache();

		if(signBmp == null) {
			PosCommonUtils.showTitledDialog(context, "签名为空，请您重签！");
			this.clearSignature();
		}
		else {
			Bitmap bitmap = null;
			Matrix matrix = new Matrix();

			// The button is disabled before the copy and re-enabled 1300 ms later by
			// ClearDelayRunnable, even when the copy fails and the method returns early.
			transformButton.setEnabled(false);

			new Handler().postDelayed(new ClearDelayRunnable(this), 1300);
			try {
				// An identity matrix over the full bounds requests an unscaled copy of the cached
				// image. Catching Throwable also covers OutOfMemoryError, which ends in a retry
				// toast instead of a crash.
				bitmap = Bitmap.createBitmap(signBmp, 0, 0, signBmp.getWidth(), signBmp.getHeight(), matrix, true);
			} catch (Throwable e) {
				PosCommonUtils.showToast(this,getString(R.string.do_again));
				System.gc();

				return;
			}

			//返回签名长度小于30的无效签名
			if(signView.getCoordinateLength() <= AutographView.MIN_COORDINATE_LENGTH) {
				PosCommonUtils.showTitledDialogWithHandler(context, "签名过于简单，请您重签！", new ClearMessageHandler(this));

				this.clearSignature();
			}
			else {
				// The caller reads this shared bitmap after RESULT_OK; clearSignature resets it to
				// null.
				myApplication.setSignBitmap(bitmap);

				this.setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnClear:
				this.clearSignature();
				break;
			case R.id.btnTransform:
				this.submitSignature();
				break;
		}
	}

	private void clearSignature() {
		this.signView.clear();
		// Turning the cache off and then on again drops the cached image of the old strokes, so
		// the next getDrawingCache is built from the cleared pad.
		this.disableDrawingCache();
		this.enableDrawingCache();
		myApplication.setSignBitmap(null);
		confirmText.setVisibility(View.VISIBLE);
	}

}
