/*
 * Retrofit callback for the merchant data and limit request sent by QuotaListFragment. It hides
 * the fragment's progress indicator, saves the parts of a successful response into the fragment's
 * application object, and then asks the fragment to redraw its limit texts.
 */
package com.ixdevo.mach.android.openpos.mach.quota;

import com.ixdevo.mach.android.openpos.bean.MerchantDataAndLimitBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataLimitBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MerchantLimitCallback implements Callback {
    final QuotaListFragment fragment;

    MerchantLimitCallback(QuotaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Object o, Response response) {
        handleLimitResponse(((ResponseMerchantDataLimitBean) o), response);
    }

    public void handleLimitResponse(ResponseMerchantDataLimitBean o, Response response) {
        try {
            fragment.hideProgress();
            // A code that parses to zero or more counts as success, e.g. "0" or "2". A code of
            // "-1" shows the server message as a toast. A non-numeric or null code throws here and
            // is only logged by the catch below.
            if (Integer.parseInt((o).getCode()) >= 0) {
                MerchantDataAndLimitBean merchantDatasLimitData = (o).getData();
                // Each part is saved only when present, so a missing part keeps the application's
                // current value; with no data object the texts are not redrawn.
                if (merchantDatasLimitData != null) {
                    if (merchantDatasLimitData.getInfo() != null) {
                        fragment.myApplication.setMerchantData(merchantDatasLimitData.getInfo());
                    }
                    if (merchantDatasLimitData.getLimit() != null) {
                        fragment.myApplication.setLimitDetail(merchantDatasLimitData.getLimit());
                    }
                    if (merchantDatasLimitData.getMycommission() != null) {
                        fragment.myApplication.setMyCommission(merchantDatasLimitData.getMycommission());
                    }
                    fragment.fillLimitTexts();
                }
            } else {
                PosCommonUtils.showToast(fragment.getActivity(), o.getMsg());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.hideProgress();
    }
}
