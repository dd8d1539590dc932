/*
 * Handles a launch from a link. It parses the URI query, checks the openpos_sign value against the
 * other parameters, and on success builds a new Device and fills the shared CallFromAppBean,
 * extras and transaction amount. It then opens ThirdWelcomeActivity for a result, returns that
 * result to the caller unchanged and finishes. Destroying this activity ends the whole process.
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

/**
 * 第三方通过链接调起本APP的接口类，校验参数签名后进入登录和支付流程
 *
 */
public class CallFromWap extends Activity {

	private  MyApplication app;
	public void onCreate(Bundle savedInstanceState) {
	((MyApplication)getApplication()).setInitialized(true);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.call_from_wap);
		
		app = (MyApplication)getApplication();

		// The "-1" error code and result are set first, so an early finish on a bad signature or
		// zero amount returns them.
		app.getExtras().put("error_code", "-1");
		setResult(RESULT_OK, app.getResultIntent());
		
		String strURL = getIntent().getData().getQuery();
		
		String[] params = strURL.split("&");
		Map<String,String> maxSignMap = new TreeMap<String,String>();
		
		String openposSign = "";
		
		for(String param : params)
		{
			// Split on the first "=" only, so values may contain "="; a parameter with no "=" maps
			// to "". A repeated key keeps its last value.
			String[] tag = param.split("=", 2);
			String tempKey = tag[0];
			String tempValue = tag.length > 1 ? tag[1] : "";
			// openpos_sign is left out of the map, so the signature covers every other parameter
			// in the sorted key order that TreeMap gives.
			if(tempKey.compareTo("openpos_sign") == 0)
			{
				openposSign = tempValue;
			}
			else
			{
				maxSignMap.put(tempKey, tempValue);
			}
		}
		
		if(!PosCommonUtils.verifyParamsSign(maxSignMap, "YOUR_OPENPOS_SIGN_KEY", openposSign) )
		{
			finish();
			return;
		}
		else
		{
			// A fresh Device is built on every launch, so no call settings carry over from an
			// earlier one.
			Device tempDevice = new Device();
			tempDevice.callType = 2;
			tempDevice.callFor = 0; // 默认消费类型
			tempDevice.thirdCallPayType = 0;
			tempDevice.setAppType(10031);
			
			((MyApplication)getApplication()).setIndex(0);
			((MyApplication)getApplication()).setDevice(tempDevice);
			
			CallFromAppBean tempCallFromAppBean = app.getCallFromApp();
			
			// TreeMap iterates keys alphabetically, so pay_amount is handled before pay_type,
			// screen_show_type, user_name and user_pwd. A zero amount finishes before those are
			// read.
			for(Map.Entry<String, String> entry : maxSignMap.entrySet())
			{
				String tempKey = entry.getKey();
				String tempValue =entry.getValue();
				
				if(tempKey.compareTo("user_name") == 0)
				{
					tempCallFromAppBean.setUser_name(tempValue);
					app.getExtras().put("user_name", tempValue);
				}
				else if(tempKey.compareTo("user_pwd") == 0)
				{
					tempCallFromAppBean.setUser_pwd(tempValue);
				}
				else if(tempKey.compareTo("openpos_callback_url") == 0)
				{
					tempCallFromAppBean.setOpenpos_callback_url(tempValue);
				}
				else if(tempKey.compareTo("match_id") == 0)
				{
					tempCallFromAppBean.setMach_id(tempValue);
					app.getExtras().put("match_id", tempValue);
				}
				else if(tempKey.compareTo("pay_amount") == 0)
				{
					tempCallFromAppBean.setPay_amount(tempValue);
					app.getExtras().put("pay_amount", tempValue);
					
					int tempPayAmount = 0;
					
					try
					{
						// "1500" becomes 1500 cents. "0", "abc" or an empty value all become 0 and
						// finish the activity.
						tempPayAmount = Integer.parseInt(tempValue);
					}
					catch(Exception e)
					{
						tempPayAmount = 0;
					}
					
					if(tempPayAmount == 0)
					{
						setResult(RESULT_OK, app.getResultIntent());
						finish();
						return;
					}
					
					app.getTransactionData().setAmountCents(tempPayAmount);
				}
				else if(tempKey.compareTo("client_order_id") == 0)
				{
					tempCallFromAppBean.setClient_order_id(tempValue);
					app.getExtras().put("client_order_id", tempValue);
				}
				else if(tempKey.compareTo("client_content") == 0)
				{
					tempCallFromAppBean.setClient_content(tempValue);
					app.getExtras().put("client_content", tempValue);
				}
				else if(tempKey.compareTo("screen_show_type") == 0)
				{
					tempCallFromAppBean.setScreen_show_type(tempValue);
					app.getExtras().put("screen_show_type", tempValue);

					int tempScreen_show_type = 1;
					
					try{
						// A value that does not parse becomes 1, which is not the landscape value
						// 0.
						tempScreen_show_type = Integer.parseInt(tempValue);
					}catch(Exception e)
					{
						tempScreen_show_type = 1;
					}
					
					tempDevice.callScreenShowType = tempScreen_show_type;
				}
				else if(tempKey.compareTo("pay_type") == 0)
				{
					tempCallFromAppBean.setPay_type(tempValue);
					app.getExtras().put("pay_type", tempValue);
					
					int tempPayType = 0;
					
					try
					{
						tempPayType = Integer.parseInt(tempValue);
					}
					catch(Exception e)
					{
						tempPayType = 0;
					}
					
					// Only 0 through 3 are kept; for example "5" or "x" becomes 0.
					if(tempPayType == 0 || tempPayType == 3 || tempPayType == 2 || tempPayType == 1)
					{
						tempDevice.thirdCallPayType = tempPayType;
					}else
					{
						tempDevice.thirdCallPayType = 0;
					}
					
				}
			}// for(Map.Entry<String, String> entry : maxSignMap.entrySet())end
			
			//第三方调起：设置返回到APP的结果
        	setResult(RESULT_OK, app.getResultIntent());
			
			Intent intent2 = new Intent();
    		// The static flag is reset before ThirdWelcomeActivity starts.
    		ThirdWelcomeActivity.haveActivityResult = false;
    		intent2.setClass(this, ThirdWelcomeActivity.class);
    		intent2.putExtras(new Bundle());
            // Request code 10; whatever comes back is forwarded by onActivityResult.
            this.startActivityForResult(intent2, 10);
    		
		}
	}
	
	/**
	 * Forwards ThirdWelcomeActivity's result code and intent as the final result, replacing the
	 * defaults set in onCreate, and then finishes.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//设置最终本APP返回的信息
		setResult(resultCode, data);
		finish();
	}

	
	protected void onDestroy()
	{
		super.onDestroy();
		try{
			//杀死进程，使进程不在后台
			Log.d("LEPOS", "CallFromWap System.exit(0)");
			// Called after super.onDestroy; ends the process so nothing from this launch stays in
			// the background.
			System.exit(0);
		}catch(Exception e)
		{
		}
	}
}
