/*
 * Handles the response to the verification-code check from the credit auth screen. The progress
 * dialog is closed first on every path. A null body ends silently. A web-level success that also
 * reports success stops the countdown, opens amount input and finishes the screen. Any other
 * outcome, or a transport failure, shows the server or failure message as a toast.
 */
package com.ixdevo.mach.android.openpos.merchantdata.creditauth;

import com.ixdevo.mach.android.openpos.bean.CommonRespBean;
import com.ixdevo.mach.android.openpos.bean.CommonResultBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class CommitAuditCallback extends ApiCallback2<CommonRespBean<CommonResultBean>>
{
final CreditAuthActivity activity;

CommitAuditCallback(CreditAuthActivity activity)
{
        this.activity = activity;
        }

@Override
public void onSuccess(Response<CommonRespBean<CommonResultBean>> response)
{
        this.activity.closeProgressDialog();
        if (response.body() == null)
        {
        return;
        }
        if (response.body().isWebResponseSuccess())
        {
        if (response.body().isSucceed())
        {
        // Passing false restores the initial get-code label rather than the resend label.
        this.activity.resetVerifyButton(false);
        this.activity.openAmountInput();
        this.activity.finish();
        return;
        }
        PosCommonUtils.showToast(this.activity._this, response.body().getMsg());
        return;
        }
        PosCommonUtils.showToast(this.activity._this, response.body().getMsg());
        }

@Override
public void onFailure(String message)
        {
        this.activity.closeProgressDialog();
        PosCommonUtils.showToast(this.activity._this, message);
        }
        }
