/*
 * Entry screen that marks the application initialized. On a normal start it builds the Device,
 * resets login, selects any pending push, opens WelcomeActivity for a result and then finishes
 * with that same result. The "openposActivity_start_time" and "need_show_o2o_push_order_info"
 * preferences, also written by MyPushMessageReceiver, decide whether onCreate takes this start
 * path and whether onDestroy ends the process.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.notification.PushNotifier;
import com.ixdevo.mach.android.util.ActivityHelper;
import com.ixdevo.mach.android.util.AnalysisLogger;

public class OpenPosActivity extends Activity {
	private String tag = "OpenPosActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Setting initialized lets MyPushMessageReceiver route type 1 messages to the in-app
		// handler instead of the notification bar.
		Log.d("LEPOS", "OpenPosActivity onCreate");
		((MyApplication) getApplication()).setInitialized(true);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.openpos);

		ActivityHelper.init(this);
		boolean need_show_o2o = getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
				.getBoolean("need_show_o2o_push_order_info", false);
		int openposActivity_start_time = getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("openposActivity_start_time", 0);
		// A start time of 1 with the show flag set means a start already ran, so the counter
		// returns to 0 and nothing else happens. Otherwise, for example after a push click has
		// reset it to 0, the counter becomes 1 and the full start runs.
		if(need_show_o2o&&openposActivity_start_time>=1)
		{
			getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putInt("openposActivity_start_time", 0).commit();
		}else
		{
			getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putInt("openposActivity_start_time", 1).commit();
			
			Device device = new Device();
			device.callType = 0;
			device.setAppType(10031);
			EntranceGuard.getInstance().setUserLogin(false);
			// PUSH_ID is -1 when the launch intent carries none.
			PushNotifier.selectPush(getIntent().getIntExtra("PUSH_ID", -1));
			((MyApplication) getApplication()).setIndex(0);
			((MyApplication) getApplication()).setDevice(device);
			Intent aintent = new Intent();
			
			WelcomeActivity.haveActivityResult = false;
			aintent.setClass(this, WelcomeActivity.class);
			startActivityForResult(aintent, 10);
			
			trackLaunchSource(getIntent());
		}
	}
	
	private void trackLaunchSource(Intent intent) {
		if (intent != null) {
			String scheme = intent.getScheme();
			intent.getData();
			System.out.println("scheme:" + scheme);
			// The "openlepos" scheme is checked before the push extra, so a URL launch wins when
			// both are present.
			if ("openlepos".equalsIgnoreCase(scheme)) {
				AnalysisLogger.checkInput(this,"open_app_by_url");
			} else if("from_push".equalsIgnoreCase(intent.getStringExtra("ana_event"))) {
				AnalysisLogger.checkInput(this,"open_app_by_push");
			}else {
				AnalysisLogger.checkInput(this,"open_app_by_click");
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("LEPOS", "OpenPosActivity onActivityResult");
		
		// The welcome result is forwarded for any request code, and this screen then closes.
		setResult(resultCode, data);
		
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("share_login_statue", "2").commit();
		Log.d("LEPOS", "OpenPosActivity onDestroy");
		boolean need_show_o2o = getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
				.getBoolean("need_show_o2o_push_order_info", false);
		Log.d("LEPOS", "need_show_o2o_push_order_info=" + need_show_o2o);
		// The process exits unless the show flag is set, and MyPushMessageReceiver sets that flag
		// before reopening this screen.
		if (!need_show_o2o) {
			try {
				Log.d("LEPOS", "OpenPosActivity System.exit(0)");
				System.exit(0);
			} catch (Exception e) {
				
			}
		}
	}
}
