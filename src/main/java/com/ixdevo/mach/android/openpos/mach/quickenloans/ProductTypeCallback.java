/*
 * Turns the server's list of loan product types into term buttons on the application page. On
 * success the reply is cast, the activity's progress dialog is closed, and the data goes to
 * addProductTypeViews only when the response check passes.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.ProductTypeBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import java.util.List;

import retrofit.client.Response;

/**
 * The loan terms on offer become the term buttons of the application page.
 */
class ProductTypeCallback extends ApiCallback {
    final QuickenLoansApplicationActivity activity;

    ProductTypeCallback(QuickenLoansApplicationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        // The generic cast is unchecked, so the element type of the list is only assumed here and
        // is not verified.
        showProductTypes((DataResponseBean<List<ProductTypeBean>>) object, response);
    }

    public void showProductTypes(DataResponseBean<List<ProductTypeBean>> dataResponseBean, Response response) {
        activity.closeProgressDialog();
        if (PosCommonUtils.checkResponseWithToast(dataResponseBean, activity)) {
            activity.addProductTypeViews(dataResponseBean.getData());
        }
    }
}
