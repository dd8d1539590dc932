/*
 * Handles the check that comes before sending a verification code. A successful reply whose result
 * is "0" sends the code request for the stored phone number, which SendCodeResultCallback handles.
 * A null body or a failure shows the network failure text. A server error shows its own message,
 * except that code -6009 while the username row is hidden shows phone_already_register and reveals
 * that row.
 */
package com.ixdevo.mach.android.openpos.user.register;

import android.view.View;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CommonRespBean;
import com.ixdevo.mach.android.openpos.bean.CommonResultBean;
import com.ixdevo.mach.android.util.network.ApiCallback2;
import com.ixdevo.mach.android.util.network.ApiClient;

import retrofit2.Response;

class SendCodeCallback extends ApiCallback2<CommonRespBean<CommonResultBean>> {
    final RegisterPhoneVerifyActivity activity;
    /**
     * Phone number reused in the code request once the check succeeds.
     */
    final String phone;

    SendCodeCallback(RegisterPhoneVerifyActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Response<CommonRespBean<CommonResultBean>> response) {
        if (response.body() == null) {
            activity.showStatus(true, false, activity.getString(R.string.hin_network_fail));
            return;
        }
        if (response.body().isWebResponseSuccess()) {
            // Only result "0" leads to the code request; any other result stops here with no
            // status shown.
            if (response.body().getData().getResult().equals("0")) {
                ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).getValidCode(phone)
                        .enqueue(new SendCodeResultCallback(this));
            }

        } else {
            if ("-6009".equals(response.body().getCode()) && activity.usernameLayout.getVisibility() == View.GONE) {
                if (activity.usernameLayout.getVisibility() == View.GONE) {
                    activity.showStatus(true, false, activity.getString(R.string.phone_already_register));
                    activity.usernameLayout.setVisibility(View.VISIBLE);
                }
                else {
                    activity.showStatus(true, false, activity.getString(R.string.account_already_register));
                }
            } else {
                activity.showStatus(true, false, response.body().getMsg());
            }
        }
    }

    @Override
    public void onFailure(String message) {
        activity.showStatus(true, false, activity.getString(R.string.hin_network_fail));
    }
}
