/*
 * Follows the same steps as the image callback, but closes the progress dialog through
 * PosCommonUtils instead of the activity. On a code of zero or more with merchant data present, it
 * stores the data in the application, draws the photo at position into imageView and thumbView,
 * and then calls logAuditRefreshUi. The server message is toasted afterwards for either code, and
 * a network failure shows the generic failure toast.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MerchantImageUploadCallback implements Callback {

    final MerchBaseActivity activity;

    /**
     * The two views that showPhoto fills for this slot: the main image and its thumbnail.
     */
    final ImageView imageView, thumbView;

    final int position;

    MerchantImageUploadCallback(MerchBaseActivity activity, ImageView imageView, int position, ImageView thumbView) {
        this.activity = activity;
        this.imageView = imageView;
        this.position = position;
        this.thumbView = thumbView;
    }

    @Override
    public void success(Object o, Response response) {
        handleImageUploadResult((ResponseMerchantDataBean) o, response);
    }

    public void handleImageUploadResult(ResponseMerchantDataBean responseMerchantDataBean, Response response) {
        PosCommonUtils.dismissProgressDialog();
        try {
            // The code must parse as an integer; if parsing fails, control lands in the empty
            // catch and no toast follows.
            if (Integer.parseInt(responseMerchantDataBean.getCode()) >= 0) {//成功

                MerchantDataBean merchantDataBean = responseMerchantDataBean.getData();
                if (merchantDataBean != null) {
                    activity.myApplication.setMerchantData(merchantDataBean);
                    activity.showPhoto(imageView, activity.getPhotoByIndex(position), thumbView, position);

                    activity.logAuditRefreshUi();
                }
            }
            PromptUtil.showDefaultToast(activity._this, responseMerchantDataBean.getMsg());
        } catch (Exception e) {

        }
    }

    @Override
    public void failure(RetrofitError error) {
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showDefaultToast(activity._this, activity.getString(R.string.hin_network_fail));
    }

}
