/*
 * Receives a payment request from another app, checks its signature, and hands the work on to
 * ThirdWelcomeActivity. onCreate gathers every string extra except openpos_sign into a sorted map,
 * verifies the signature over it, and copies the known keys into the shared CallFromAppBean, the
 * application's extras map and a new Device that becomes the application's device. The request
 * then continues in ThirdWelcomeActivity, and onActivityResult passes whatever that activity
 * returns straight back to the calling app. Every early exit finishes with the result intent
 * already set.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.bean.CallFromAppBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.Map;
import java.util.TreeMap;

public class CallFromApp extends Activity {

	private MyApplication myApplication;

	public void onCreate(Bundle savedInstanceState) {
		Log.d("LEPOS", "CallFromApp onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.call_from_app);
		
		((MyApplication) getApplication()).setInitialized(true);
		
		myApplication = (MyApplication) getApplication();
		// Records error code -1 up front, so every early finish below reports failure unless a
		// later step overwrites it.
		myApplication.getExtras().put("error_code", "-1");
		
		// Sets the result before any check, so finishing at any point still returns the
		// application's result intent to the caller.
		setResult(RESULT_OK, myApplication.getResultIntent());

		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			setResult(RESULT_OK, myApplication.getResultIntent());
			finish();
			return;
		}

		// every extra except the signature takes part in the signature check
		TreeMap<String, String> signParams = new TreeMap<String, String>();
		// Stays as initialised when the caller sends no openpos_sign extra. The TreeMap keeps keys
		// in sorted order, so the signed parameter order does not depend on the Bundle's iteration
		// order.
		String openPosSign = "";
		for (String key : extras.keySet()) {
			// Bundle.getString gives null for extras that are not strings, so such keys enter the
			// map with a null value.
			String value = extras.getString(key);
			if (key.compareTo("openpos_sign") == 0) {
				openPosSign = value;
				continue;
			}
			signParams.put(key, value);			
		}
		
		
		String masterKey = "YOUR_OPENPOS_SIGN_KEY";
		// A failed check finishes with only the result set at the top of onCreate, and no request
		// data is stored.
		if( !PosCommonUtils.verifyParamsSign(signParams, masterKey, openPosSign) ){
			finish();
			return;
		}

		// The default callFor and thirdCallPayType of 0 remain when the caller sends no call_for
		// or pay_type extra.
		Device device = new Device();

		device.callType = 1;
		device.setAppType(10031);
		device.callFor = 0;
		device.thirdCallPayType = 0;
		((MyApplication)getApplication()).setIndex(0);
		((MyApplication)getApplication()).setDevice(device);


		CallFromAppBean callFromApp = myApplication.getCallFromApp();
		// Keys arrive in sorted order, so call_for, client_content, client_order_id and match_id
		// are already stored by the time pay_amount can abort the loop.
		for(Map.Entry<String, String> entry : signParams.entrySet()){
			
			String key = entry.getKey();
			String value = entry.getValue();
			
			if (key.compareTo("user_name") == 0) {
				callFromApp.setUser_name(value);
				myApplication.getExtras().put("user_name", value);
			} 
			else if (key.compareTo("user_pwd") == 0) {
				callFromApp.setUser_pwd(value);
			}
			else if (key.compareTo("match_id") == 0) {
					callFromApp.setMach_id(value);
					myApplication.getExtras().put("match_id", value);
			} 
			else if (key.compareTo("pay_amount") == 0) {
				callFromApp.setPay_amount(value);
				myApplication.getExtras().put("pay_amount", value);
				// A value that does not parse, such as "12.50", leaves 0 and ends the activity. A
				// value of "1500" is stored as 1500 cents.
				int paymentAmount = 0;
				try {
					paymentAmount = Integer.parseInt(value);
				} catch (Exception e) {
				}
				if (paymentAmount == 0) {
					setResult(RESULT_OK, myApplication.getResultIntent());
					finish();
					return;
				}
				myApplication.getTransactionData().setAmountCents(paymentAmount);

			} 
			else if (key.compareTo("client_order_id") == 0) {
				callFromApp.setClient_order_id(value);
				myApplication.getExtras().put("client_order_id", value);
			} 
			else if (key.compareTo("client_content") == 0) {
				callFromApp.setClient_content(value);
				myApplication.getExtras().put("client_content", value);
			} 
			else if (key.compareTo("screen_show_type") == 0) {
				callFromApp.setScreen_show_type(value);
				myApplication.getExtras().put("screen_show_type", value);
				// Defaults to 1 when the value does not parse, which selects the portrait layout
				// in CallFromAppO2OPushInfo.
				int screenShowType = 1;
				try {
					screenShowType = Integer.parseInt(value);
				} catch (Exception e) {
				}
				device.callScreenShowType = screenShowType;
			}
			else if (key.compareTo("call_for") == 0) {
				callFromApp.setCall_for(value);
				myApplication.getExtras().put("call_for", value);
				int callFor = 0;
				try {
					callFor = Integer.parseInt(value);
				} catch (Exception e) {
				}

				// Only 0, 1 and 2 are accepted. For example, "7" or a non-numeric value falls back
				// to 0.
				if (callFor == 0
						|| callFor == 1
						|| callFor == 2) {
					device.callFor = callFor;
				} else {
					device.callFor = 0;
				}

			} 
			else if (key.compareTo("pay_type") == 0) {
				callFromApp.setPay_type(value);
				myApplication.getExtras().put("pay_type", value);
				int thirdCallPayType = 0;
				try {
					thirdCallPayType = Integer.parseInt(value);
				} catch (Exception e) {
				}

				// Only 0 to 3 are kept, and anything else, including unparsable text, becomes 0.
				if (thirdCallPayType == 0
						|| thirdCallPayType == 3
						|| thirdCallPayType == 2
						|| thirdCallPayType == 1) {
					device.thirdCallPayType = thirdCallPayType;
				} else {
					device.thirdCallPayType = 0;
				}
			}
			else if (key.compareTo("partner_id") == 0) {
				callFromApp.setPartner_id(value);
			} 
			else if (key.compareTo("token") == 0) {
				callFromApp.setToken(value);
			}
			else if (key.compareTo("timestamp") == 0) {
				callFromApp.setTimestamp(value);
			}
 
			else if (key.compareTo("token_sign") == 0) {
				callFromApp.setToken_sign(value);
			}
		}
		
		setResult(RESULT_OK, myApplication.getResultIntent());

		Intent intentWelcomeActivity = new Intent();
		// Clears the static flag before launching, so the welcome activity starts with no result
		// recorded.
		ThirdWelcomeActivity.haveActivityResult = false;
		intentWelcomeActivity.setClass(CallFromApp.this,
				ThirdWelcomeActivity.class);

		Bundle bundle = new Bundle();
		intentWelcomeActivity.putExtras(bundle);

		// Request code 10 is not checked in onActivityResult, which relays any returning result.
		this.startActivityForResult(intentWelcomeActivity, 10);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("LEPOS", "CallFromApp onActivityResult");
		// Passes the child's result code and data through unchanged, so the calling app sees
		// exactly what the welcome flow returned.
		this.setResult(resultCode, data);
		finish();
	}

	protected void onDestroy() {
		Log.d("LEPOS", "CallFromApp onDestroy");
		super.onDestroy();
	}

}
