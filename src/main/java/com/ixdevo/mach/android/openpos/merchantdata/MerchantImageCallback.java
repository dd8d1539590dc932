/*
 * Retrofit callback for a reply tied to one photo slot on a MerchBaseActivity. The constructor
 * keeps the slot's image view, thumbnail view and index. When the code is zero or more and
 * merchant data is present, the data is stored in the application, the slot is redrawn from
 * getPhotoByIndex(position), and logAuditRefreshUi runs after the redraw. The server message is
 * toasted unless an exception occurs, and a network failure shows the generic failure toast.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataBean;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MerchantImageCallback implements Callback {

    final MerchBaseActivity activity;

    final ImageView imageView, thumbView;

    /**
     * Slot index, used both to fetch the photo and to tell showPhoto which slot it is drawing.
     */
    final int position;

    MerchantImageCallback(MerchBaseActivity activity, ImageView imageView, int position, ImageView thumbView) {
        this.activity = activity;
        this.imageView = imageView;
        this.position = position;
        this.thumbView = thumbView;
    }

    @Override
    public void success(Object o, Response response) {
        handleImageResult((ResponseMerchantDataBean) o, response);
    }

    public void handleImageResult(ResponseMerchantDataBean responseMerchantDataBean, Response response) {
        activity.dismissProgressDialog();
        try {
            // A null or non-numeric code throws, and the empty catch then skips the toast below as
            // well.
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
        activity.dismissProgressDialog();
        PromptUtil.showDefaultToast(activity._this, activity.getString(R.string.hin_network_fail));
    }
}
