/*
 * Handles the server's reply to a card authentication check and reports the outcome through
 * CardAuthHelper.AuthCallback. Both paths first close the progress dialog. Only a successful reply
 * whose need_certification is "0" reaches listener.onSuccess, carrying a card id. Replies of "3"
 * or "4" open an authentication screen through cardAuthHelper and then report failure. Every other
 * reply, an error or a network failure reports failure with a message. The listener may be null,
 * so each report is guarded and then skipped.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import android.app.Activity;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.bean.mgccardbean.RespCheckCardAuthBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

/**
 * Built with the helper, the listener, the card id that was checked and the activity that will
 * start any authentication screen.
 */
class CheckCardAuthCallback extends ApiCallback2<RespCheckCardAuthBean> {
    final CardAuthHelper cardAuthHelper;
    final CardAuthHelper.AuthCallback listener;
    final String cardId;
    final Activity activity;

    CheckCardAuthCallback(CardAuthHelper cardAuthHelper, CardAuthHelper.AuthCallback listener, String cardId, Activity activity) {
        this.cardAuthHelper = cardAuthHelper;
        this.listener = listener;
        this.cardId = cardId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<RespCheckCardAuthBean> response) {
        // Closes the progress that authCard showed before the request.
        PosCommonUtils.dismissProgressDialog();
        RespCheckCardAuthBean bean = response.body();
        if (bean == null) {
            if (listener != null) {
                listener.onFailure("网络异常，请稍后再试");
            }
        } else if (bean.isSucceed()) {
            if ("0".equals(bean.getNeed_certification())) {
                AppLog.logDebug(CardAuthHelper.TAG, "请求 结果 不需要认证");

                // The server's card_id wins when present. If it is null or "", the id given to the
                // constructor is used instead, so onSuccess always gets a card id.
                String realCardId = TextUtils.isEmpty(bean.getCard_id()) ? cardId : bean.getCard_id();
                if (listener != null) {
                    listener.onSuccess(realCardId);
                }
            } else if ("3".equals(bean.getNeed_certification())) {
                AppLog.logDebug(CardAuthHelper.TAG, "请求 结果 需要四要素认证");

                // Each authentication case passes its own mode number (4 here, 5 below) and the
                // server's card_id, not the fallback id.
                cardAuthHelper.startAuthActivity(activity, 4, bean.getCard_id());
                // The payment waits for the authentication, so the caller is told it can't go on.
                if (listener != null) {
                    listener.onFailure("该卡需要认证");
                }
            } else if ("4".equals(bean.getNeed_certification())) {
                AppLog.logDebug(CardAuthHelper.TAG, "请求 结果 需要人工认证");

                cardAuthHelper.startAuthActivity(activity, 5, bean.getCard_id());
                if (listener != null) {
                    listener.onFailure("该卡需要认证");
                }
            } else if ("5".equals(bean.getNeed_certification())) { //审核中
                AppLog.logDebug(CardAuthHelper.TAG, "请求 结果 该卡还在审核中");

                if (listener != null) {
                    listener.onFailure("该卡还在审核中，请稍后再试");
                }
            } else {
                // Any other need_certification value, including null, is reported as a generic
                // network error.
                AppLog.logDebug(CardAuthHelper.TAG, "请求 返回的结果 我不认识");
                if (listener != null) {
                    listener.onFailure("网络异常，请稍后再试");
                }
            }
        } else {
            if (listener != null) {
                // The server's error_msg is passed through unchanged and may be null.
                listener.onFailure(bean.getError_msg());
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // The dialog is dismissed here too, so it also closes when the request itself fails.
        PosCommonUtils.dismissProgressDialog();
        if (listener != null) {
            listener.onFailure("网络异常，请稍后再试");
        }
    }
}
