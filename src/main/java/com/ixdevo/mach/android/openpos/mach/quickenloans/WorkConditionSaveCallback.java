/*
 * Handles the reply to saving the work-condition form. On error code "0" it copies the form values
 * into the application's shared loan info, sets RESULT_OK and closes the screen. Any other code
 * keeps the screen open and shows the server's error message. A transport failure shows a retry
 * toast. Every path closes the progress dialog.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.app.Activity;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

class WorkConditionSaveCallback extends ApiCallback {
    final QuickenLoansWorkConditionActivity activity;
    /**
     * These three values are captured when the request is sent, so edits made while waiting for
     * the reply are not what gets stored.
     */
    final String department;
    final String position;
    final String monthlyIncome;

    WorkConditionSaveCallback(QuickenLoansWorkConditionActivity activity, String department, String position, String monthlyIncome) {
        this.activity = activity;
        this.department = department;
        this.position = position;
        this.monthlyIncome = monthlyIncome;
    }

    public void success(final Object o, final Response retrofitResponse) {
        handleSaveResult((DataResponseBean) o, retrofitResponse);
    }

    public void handleSaveResult(final DataResponseBean response, final Response retrofitResponse) {
        if (response.error_code.equalsIgnoreCase("0")) {
            activity.closeProgressDialog();
            PosCommonUtils.showToast(activity._this, "保存成功");
            activity.myApplication.getQuickenLoansInfo().setDepartment(department);
            activity.myApplication.getQuickenLoansInfo().setPosition(position);
            activity.myApplication.getQuickenLoansInfo().setMonthlyIncome(monthlyIncome);
            // By contrast, workingAge and companyPayWay are read from the activity when the reply
            // arrives.
            activity.myApplication.getQuickenLoansInfo().setWorkingAge(activity.workingAge);
            activity.myApplication.getQuickenLoansInfo().setCompanyPayWay(activity.companyPayWay);
            activity.setResult(Activity.RESULT_OK);
            // setResult runs before finish so the caller receives RESULT_OK.
            activity.finish();
        } else {
            activity.closeProgressDialog();
            PosCommonUtils.showTitledDialog(activity._this, response.error_msg);
        }
    }

    public void failure(final RetrofitError error) {
        activity.closeProgressDialog();
        PosCommonUtils.showToast(activity._this, "保存失败，请重试");
    }
}
