/*
 * Receives the result of the account lookup request for the recovery screen. Both outcomes
 * re-enable the fetch button with the retry label and close the progress dialog. A successful
 * reply fills the account list and shows the selection prompt, while a failed reply or a network
 * failure shows its message as a toast.
 */
package com.ixdevo.mach.android.openpos.user;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.UserNameResponse;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class GetBackAccountQueryCallback extends ApiCallback2<UserNameResponse> {

    final GetBackAccountActivity activity;

    GetBackAccountQueryCallback(GetBackAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<UserNameResponse> response) {
        activity.getAccountButton.setText(R.string.reget);
        activity.getAccountButton.setEnabled(true);
        // An empty body still closes the dialog but leaves the list and the state text as they
        // were.
        if (response.body() == null) {
            activity.closeProgressDialog();
            return;
        }
        if (response.body().isSucceed()) {
            activity.stateText.setVisibility(View.VISIBLE);
            activity.stateText.setText(R.string.please_select_account);
            activity.accountAdapter.setAccounts(response.body().list);
        } else {
            PosCommonUtils.showToast(activity._this, response.body().getError_msg());
        }
        activity.closeProgressDialog();
    }

    @Override
    public void onFailure(String s) {
        activity.getAccountButton.setEnabled(true);
        activity.getAccountButton.setText(R.string.reget);
        PosCommonUtils.showToast(activity._this, s);
        activity.closeProgressDialog();
    }
}
