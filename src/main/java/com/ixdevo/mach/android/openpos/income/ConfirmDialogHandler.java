/*
 * Handles the answer from the cancel dialog that IncomeInputAutographActivity.showCancelDialog
 * opens. A confirmed message dispatches a cancel through TransactionManager. It then either exits
 * the app for reader call types 1 and 2, or chooses the next screen from the global
 * MyActivity.USAGE_TYPE.
 */
package com.ixdevo.mach.android.openpos.income;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.order.OrderManagerActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.transaction.TransactionManager;

class ConfirmDialogHandler extends Handler
{
    final IncomeInputAutographActivity activity;
   
    ConfirmDialogHandler(IncomeInputAutographActivity activity)
    {
        this.activity = activity;
    }
   
    @Override
    public void handleMessage(Message msg)
    {        
    	// Messages with any other what value are ignored, leaving the transaction and the screen
    	// as they are.
    	if (msg.what != 1)
            return;

		TransactionManager.getInstance().dispatchCancel();
		
		// Call types 1 and 2, the same ones that force landscape in the activity, leave through
		// exitApp and skip all usage-type routing.
		if((1 == this.activity.device.callType) || (2 == this.activity.device.callType)){
   	    	PosCommonUtils.exitApp(this.activity._this, this.activity.device, this.activity.deviceIndex);
   	    	return;
   	    }
		if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_CANCLE_TRANSACTION)
       	{
       		activity.startActivity(OrderManagerActivity.class);
       	}
       	else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION)
       	{
       		// Payment type 7 is reset to 99 and the activity finishes, but the store-application
       		// routing below still runs.
       		if(MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 7)
       		{
       			MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;
       			activity.finish();
       		}
       		// Store application 406 goes back to income input, any other non-empty ID opens the
       		// application center, and an empty ID starts nothing.
       		if(!TextUtils.isEmpty(activity.device.getStoreApplicationID())){
           		if(activity.device.getStoreApplicationID().equals("406")){
           			activity.startActivity(IncomeInputActivity.class);
           		}else{
           			activity.startActivity(ApplicationCenterActivity.class);
           		}
       		}
       		// Payment types 9 and 13 close this screen after the next screen has been started
       		// above.
       		if(MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 9)
       		{
       			activity.finish();
       		}
       		else if(MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 13)
       		{
       			activity.finish();
       		}
       		
       	}
       	else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_INCOME)
       	{
       		activity.startActivity(IncomeInputActivity.class);
       	}
       	else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_MICROFINANCE_SIGNATURE){
       		activity._this.finish();
       	}else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_REALNAME_PAYMENT){
       		activity.finish();
       	}else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_RESIGN){
       		// The caller gets RESULT_CANCELED. Usage types not listed only cancel and stay on
       		// this screen.
       		activity.setResult(Activity.RESULT_CANCELED);
       		activity.finish();
       	}
    }
}
