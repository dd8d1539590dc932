package com.mining.app.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in (stubs/) for the card-voucher scanner screen, which is camera based and not in the tree.
 * There is no camera here: it answers at once with RESULT_OK and, as extra "result", the code that
 * the system property stub.mall.code names (default 100000000001).
 */
public class MallCaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("result", System.getProperty("stub.mall.code", "100000000001")));
		finish();
	}
}
