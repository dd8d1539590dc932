/*
 * Handles the registration reply for the set-password page. On success it copies the account and
 * the plain password into the base login fields and starts a login. Otherwise it shows the server
 * message, or the network failure text for a null body or a failure.
 */
package com.ixdevo.mach.android.openpos.user.register;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CommonRespBean;
import com.ixdevo.mach.android.openpos.bean.CommonResultBean;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class SetPasswordCallback extends ApiCallback2<CommonRespBean<CommonResultBean>> {
    final RegisterSetPassWordActivity activity;

    SetPasswordCallback(RegisterSetPassWordActivity activity, boolean showLoading) {
        super(showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<CommonRespBean<CommonResultBean>> response) {
        if (response.body() == null) {
            activity.showStatus(true, false, activity.getString(R.string.hin_network_fail));
            return;
        }
        if (response.body().isWebResponseSuccess()) {
            // These are filled before startLogin so the login that follows uses the account and
            // password just registered.
            activity.userName = activity.account;
            activity.password = activity.password2;

            activity.startLogin(true, false);
        } else {
            activity.showStatus(true, false, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(String message) {
        activity.showStatus(true, false, activity.getString(R.string.hin_network_fail));
    }
}
