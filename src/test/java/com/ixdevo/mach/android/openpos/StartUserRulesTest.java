package com.ixdevo.mach.android.openpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start's version rule and the checks on a call from another app. */
@RunWith(RobolectricTestRunner.class)
public class StartUserRulesTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		System.clearProperty("stub.server.version.min");
		System.clearProperty("stub.server.version.max");
		app.close();
	}

	@Test
	public void versionBelowTheMinimumMustUpdate() {
		System.setProperty("stub.server.version.min", "222002");
		System.setProperty("stub.server.version.max", "222002");
		app.saveLogin("shop001", "abc123");
		app.start(OpenPosActivity.class);
		app.waitForText("立即更新", 10000);
		app.waitForText("退出", 100);
		app.run(1000);
		assertTrue("no login while the update is due", app.current() instanceof WelcomeActivity);
		// the update: the app asks the server where the package is and downloads it
		app.clickText("立即更新");
		DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		for (int i = 0; i < 50 && shadowOf(downloads).getRequestCount() == 0; i++)
			app.run(100);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		// a download that fails is said so
		Cursor row = downloads.query(new DownloadManager.Query());
		row.moveToFirst();
		long id = row.getLong(row.getColumnIndex(DownloadManager.COLUMN_ID));
		shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		app.run(200);
		assertEquals("下载失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString());

		// with no account saved the start goes to the login screen, update or not
		app.saveLogin("", "");
		app.start(OpenPosActivity.class);
		app.waitFor(UserLoginActivity.class, 10000);
	}

	private static Intent call(TreeMap<String, String> fields, String sign) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallFromApp.class);
		for (String key : fields.keySet())
			intent.putExtra(key, fields.get(key));
		return intent.putExtra("openpos_sign", sign);
	}

	@Test
	public void callerChecks() {
		TreeMap<String, String> fields = new TreeMap<String, String>();
		fields.put("user_name", "shop001");
		fields.put("user_pwd", "abc123");
		fields.put("pay_amount", "1234");
		// a call that is not signed with the key is turned away at once
		Activity caller = app.start(call(fields, PosCommonUtils.sign(fields, "another key")));
		assertTrue(caller.isFinishing());
		assertEquals("-1", shadowOf(caller).getResultIntent().getStringExtra("error_code"));
		// so is a payment of nothing
		fields.put("pay_amount", "0");
		caller = app.start(call(fields, PosCommonUtils.sign(fields, "YOUR_OPENPOS_SIGN_KEY")));
		assertTrue(caller.isFinishing());
		assertEquals("-1", shadowOf(caller).getResultIntent().getStringExtra("error_code"));
	}
}
