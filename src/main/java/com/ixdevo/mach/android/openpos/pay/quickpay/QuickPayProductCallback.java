/*
 * Receives the quick pay product list and shows it in a bottom list dialog whose selection is
 * handled by QuickPayProductDialogListener; both outcomes first dismiss the progress dialog.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayProductData;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class QuickPayProductCallback implements Callback {
    final QuickPayActivity activity;

    QuickPayProductCallback(QuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        // The raw Callback delivers an Object, which is cast here to RespQpayProductData; any
        // other type would throw ClassCastException.
        showProducts((RespQpayProductData) o, response);
    }

    public void showProducts(RespQpayProductData resp, Response response) {
        PosCommonUtils.dismissProgressDialog();
        // An unsuccessful reply or missing data closes silently, with no message.
        if (!resp.isSucceed() || resp.getData() == null) {
            return;
        }
        new CustomListBottomDialog<>(this.activity.context, "取消", "", "确定", resp.getData()).setListener(new QuickPayProductDialogListener(this)).show();
    }

    @Override
    public void failure(RetrofitError error) {
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showPlainToast(this.activity.context, "网络异常");
    }
}
