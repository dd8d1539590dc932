/*
 * Confirm handler that opens RegisterSetPassWordActivity with FLAG_ACTIVITY_CLEAR_TOP. It sets
 * KEY_SET_PWD_FROM to 1 and passes the activity's userName as KEY_MOBILE_NO.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.user.register.RegisterSetPassWordActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class SetPasswordDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter
{
    final BaseLoginActivity activity;

    SetPasswordDialogListener(BaseLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onConfirmClick(View v) {
        super.onConfirmClick(v);
        
        Intent intent = new Intent();
        // _this serves as the Context for the explicit intent. CLEAR_TOP removes activities above
        // an existing instance of the target in the task.
        intent.setClass(activity._this, RegisterSetPassWordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY_SET_PWD_FROM", 1);
       
        intent.putExtra("KEY_MOBILE_NO", activity.userName);
        activity.startActivity(intent);
    }
}
