/*
 * Receives the WeChat SDK's callback intents, passes them to the IWXAPI handler, and turns each
 * response's error code into a local broadcast action for the rest of the app to listen for, then
 * closes itself whatever the outcome.
 */
package com.ixdevo.mach.android.openpos.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The API object is only created here, and onNewIntent relies on it already existing when
		// a later callback reuses this activity.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Replacing the stored intent means any later getIntent call sees this callback rather
        // than the one that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this); 
	}

	@Override
	public void onReq(BaseReq req) {
		// Every request type falls through to the default, so incoming requests are ignored.
		switch (req.getType()) {  
        default:  
            break;  
      }  
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {	//错误码
		// Code -4 and every unlisted code produce the same error broadcast.
		case -4:
		    LocalBroadcastManager.getInstance(this)
		    	.sendBroadcast(new Intent("wx_operation_error"));
			break;
		case -2:	//用户点击取消并返回
		    LocalBroadcastManager.getInstance(this)
	    		.sendBroadcast(new Intent("wx_operation_cancel"));
			break;
		case 0:		// 正确返回
		    LocalBroadcastManager.getInstance(this)
	    		.sendBroadcast(new Intent("wx_operation_success"));
			break;

		default:
		    LocalBroadcastManager.getInstance(this)
    			.sendBroadcast(new Intent("wx_operation_error"));
			break;
		}
		
		// Finishing after each response means one activity instance handles a single result.
		finish();
	}
}
