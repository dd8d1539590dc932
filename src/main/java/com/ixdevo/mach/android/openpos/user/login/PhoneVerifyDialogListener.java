/*
 * Button handler for a phone verification confirm dialog. The right button opens
 * RegisterPhoneVerifyActivity, and the left button cancels.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.view.View;

import com.ixdevo.mach.android.openpos.user.register.RegisterPhoneVerifyActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class PhoneVerifyDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter
{
    final BaseLoginActivity activity;

    PhoneVerifyDialogListener(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v)
    {
        super.onRightClick(v);

        //处理去验证
        activity.startActivity(RegisterPhoneVerifyActivity.class);
    }

    @Override
    public void onLeftClick(View v)
    {
        super.onLeftClick(v);
        //处理取消
        if(!(activity._this instanceof UserLoginActivity) ) {
            activity.onPhoneVerifyCanceled();
        }
    }

}
