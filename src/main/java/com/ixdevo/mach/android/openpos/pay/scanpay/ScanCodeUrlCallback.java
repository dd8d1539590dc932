/*
 * Handles the reply to the signed Alipay QR URL request that generateAlipayQr starts. For a usable
 * URL it caches the URL in the activity's normal settings, applies the pay type and mode captured
 * at request time, and draws the QR code for the transaction amount. An empty reply shows a retry
 * toast instead. Both paths, and a network failure, dismiss the progress dialog.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixdevo.mach.android.openpos.bean.GetScanCodeUrlBean;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

class ScanCodeUrlCallback extends ApiCallback {
    final ScanPayHomeActivity activity;
    final PaySubType paySubType;
    /**
     * Settlement mode, 0 or 1, as it was when the request started; a mode switch made later does
     * not change it.
     */
    final int mode;

    ScanCodeUrlCallback(ScanPayHomeActivity activity, Context context, PaySubType paySubType, int currentMode) {
        super(context);
        this.activity = activity;
        this.paySubType = paySubType;
        this.mode = currentMode;
    }

    @Override
    public void success(Object o, Response response) {
        handleUrlResponse((GetScanCodeUrlBean) o, response);
    }

    public void handleUrlResponse(GetScanCodeUrlBean resultBean, Response response) {
        super.success(resultBean, response);
        PosCommonUtils.dismissProgressDialog();
        if (resultBean != null && resultBean.getUrl() != null) {
            String scanCodePayUrl = resultBean.getUrl();

            // Cached under the same key that generateAlipayQr reads, so later Alipay selections
            // draw the code without another request.
            activity.settingsForNormal.edit().putString(activity.buildKey("key_scan_code_pay_url"), scanCodePayUrl).commit();

            activity.applyPayTypeAndMode(paySubType, mode);

            Bitmap bitmap = activity.buildQrBitmap(scanCodePayUrl, mode,
                    Integer.toString(activity.myApplication.getTransactionData().getAmountCents()));

            activity.qrCodeImage.setImageBitmap(bitmap);
        } else {
            PosCommonUtils.showToast(activity._this, "二维码获取失败，请重试");
        }
    }

    @Override
    public void failure(RetrofitError error) {
        super.failure(error);
        PosCommonUtils.dismissProgressDialog();
    }
}
