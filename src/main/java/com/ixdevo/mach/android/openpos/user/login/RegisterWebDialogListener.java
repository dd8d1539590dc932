/*
 * Confirm-dialog handler whose right button opens MachInfoWebViewActivity on the registration
 * page. It passes the current user name and password hash as URL-encoded query parameters.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.view.View;

import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

import java.net.URLEncoder;

class RegisterWebDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter
{
    final BaseLoginActivity activity;

    RegisterWebDialogListener(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v)
    {
        super.onRightClick(v);

        // The URL is handed over through a static field on the target activity. It must be set
        // before startActivity, and it stays set for any later launch.
        MachInfoWebViewActivity.url
                = MachInfoWebViewActivity.LESHUA_USER_REGISTE_URL + "?interim_userName=" +
                URLEncoder.encode(activity.myApplication.getUserInfo().getUserName()) + "&interim_userName_pw=" +
                URLEncoder.encode(activity.myApplication.getUserInfo().getPasswordHash());
        activity.startActivity(MachInfoWebViewActivity.class);

    }

}
