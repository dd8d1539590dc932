/*
 * Handles one reply that bundles merchant info, limit details and commission. A non-null reply
 * with a code of zero or more stores each part that is present in the application, calls
 * logAuditReturned only when info arrived, and then calls logAuditCommitted. A negative code shows
 * either a try-tomorrow dialog or the server message. A null reply gets the network-failure toast,
 * as a transport failure does.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LimitDetailBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.MyCommissionBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataLimitBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MerchantLimitCallback implements Callback{

    final MerchBaseActivity activity;

    MerchantLimitCallback(MerchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleLimitResult((ResponseMerchantDataLimitBean) o, response);
    }

    public void handleLimitResult(ResponseMerchantDataLimitBean responseMerchantDataLimitBean, Response response) {
        try {
            // Dismissed before any parsing, so the dialog closes even when a later step throws
            // into the catch.
            PosCommonUtils.dismissProgressDialog();

            if (responseMerchantDataLimitBean != null) {

                // A null or non-numeric code throws NumberFormatException, which is only printed;
                // the user then sees no message.
                if (Integer.parseInt(responseMerchantDataLimitBean.getCode()) >= 0) {

                    if (responseMerchantDataLimitBean.getData() != null) {

                        // The three parts are independent, so a partial payload such as info plus
                        // limit with no commission updates only those two stores.
                        MerchantDataBean merchantDataBean = responseMerchantDataLimitBean.getData().getInfo();
                        LimitDetailBean limitDetailBean = responseMerchantDataLimitBean.getData().getLimit();
                        MyCommissionBean myCommissionBean = responseMerchantDataLimitBean.getData().getMycommission();

                        //商户信息
                        if (merchantDataBean != null) {
                            activity.myApplication.setMerchantData(merchantDataBean);

                            // Runs only when info arrived, and only after setMerchantData has
                            // stored it.
                            activity.logAuditReturned();
                        }

                        //限额详单
                        if (limitDetailBean != null) {
                            // Limit details are replaced only when the reply carries them;
                            // otherwise the previously stored details stay.
                            activity.myApplication.setLimitDetail(limitDetailBean);
                        }

                        //我的分润
                        if (myCommissionBean != null) {
                            activity.myApplication.setMyCommission(myCommissionBean);
                        }

                    }
                    // Runs for every non-negative code, including replies whose data is null.
                    activity.logAuditCommitted();

                } else {
                    // When an error response carries info, its auth-time-over flag chooses between
                    // the try-tomorrow dialog and the server message; otherwise the message is shown.
                    if (responseMerchantDataLimitBean.getData() != null
                            && responseMerchantDataLimitBean.getData().getInfo() != null
                            && responseMerchantDataLimitBean.getData().getInfo().isAuthTimeOver()) {
                        String errorTip = activity.getString(R.string.try_tomorrow);
                        // A single OK button with a null listener, so dismissing the dialog
                        // triggers nothing further.
                        PromptUtil.showSingleButtonDialog(activity._this, activity.getString(R.string.tip_text), errorTip, activity.getString(R.string.button_ok), null);
                    } else {
                        PosCommonUtils.showToast(activity._this, responseMerchantDataLimitBean.getMsg());
                    }
                }
            } else {
                // A reply with no body is reported the same way as a network failure.
                PromptUtil.showDefaultToast(activity._this, activity.getString(R.string.hin_network_fail));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transport errors never reach handleLimitResult; they only close the dialog and toast.
     */
    @Override
    public void failure(RetrofitError error) {
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showDefaultToast(activity._this, activity.getString(R.string.hin_network_fail));
    }
}
