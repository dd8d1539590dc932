/*
 * Receives the network reply whose body goes to handleBindResult on the connect-type screen. Both
 * outcomes close the progress dialog first, and a failure shows its message in a titled dialog.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class ConnectTypeResponseCallback extends ApiCallback2<BaseBean> {


    final ChooseConnectTypeActivity activity;

    ConnectTypeResponseCallback(ChooseConnectTypeActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onSuccess(Response<BaseBean> response) {
        PosCommonUtils.dismissProgressDialog();
        // A null body ends the call quietly, with no dialog and no result handling.
        if (response.body() == null) {
            return;
        }
        activity.handleBindResult(response.body());
    }

    @Override
    public void onFailure(String s) {
        PosCommonUtils.dismissProgressDialog();
        PosCommonUtils.showTitledDialog(activity, s);
    }

}
