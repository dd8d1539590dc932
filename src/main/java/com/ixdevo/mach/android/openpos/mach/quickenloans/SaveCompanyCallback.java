/*
 * Completes a company-info save. When the server returns error_code "0", the five values captured
 * at construction are copied into the application's loan info, a success toast appears and the
 * screen closes. Any other code shows the server's error_msg, and a network failure shows a
 * failure toast. Every path closes the activity's progress dialog first.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

class SaveCompanyCallback extends ApiCallback {
    final private QuickenLoansSelectCompanyContactActivity activity;
    final private String companyName;
    final private String companyCity;
    final private String companyProvince;
    final private String companyAddress;
    final private String companyPhone;

    /**
     * The values are captured when the request is made, so edits made on screen while it runs do
     * not change what gets stored.
     */
    SaveCompanyCallback(QuickenLoansSelectCompanyContactActivity activity, String companyName, String companyCity, String companyProvince, String companyAddress, String companyPhone) {
        this.activity = activity;
        this.companyName = companyName;
        this.companyCity = companyCity;
        this.companyProvince = companyProvince;
        this.companyAddress = companyAddress;
        this.companyPhone = companyPhone;
    }

    @Override
    public void success(Object bean, Response response) {
        handleSuccess((DataResponseBean) bean, response);
    }

    public void handleSuccess(DataResponseBean responseBean, Response response) {
        // The code is compared as the string "0", not as a number.
        if (responseBean.error_code.equalsIgnoreCase("0")) {
            activity.closeProgressDialog();
            activity.myApplication.getQuickenLoansInfo().setCompanyName(companyName);
            activity.myApplication.getQuickenLoansInfo().setCompanyCity(companyCity);
            activity.myApplication.getQuickenLoansInfo().setCompanyProvince(companyProvince);
            activity.myApplication.getQuickenLoansInfo().setCompanyAddress(companyAddress);
            activity.myApplication.getQuickenLoansInfo().setCompanyPhone(companyPhone);
            PosCommonUtils.showToast(activity._this, "保存成功");
            // The loan info is updated before finish, so it is already in place when the previous
            // screen resumes.
            activity.finish();
        } else {
            activity.closeProgressDialog();
            PosCommonUtils.showTitledDialog(activity._this, responseBean.error_msg);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.closeProgressDialog();
        PosCommonUtils.showToast(activity._this, "保存失败");
    }
}
