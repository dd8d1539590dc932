/*
 * Receives the swipe-coupon balance response for SwipeCouponListActivity and writes it into that
 * activity's package-visible tips, amount and currency-symbol views. When the response reports
 * failure, it shows the server message as a toast instead. On every path through showBalance, the
 * progress dialog opened by the activity's loadBalance is closed in the finally block.
 */
package com.ixdevo.mach.android.openpos.swipecoupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.SwipeCouponBalanceBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class BalanceCallback extends ApiCallback {
    final SwipeCouponListActivity activity;

    BalanceCallback(SwipeCouponListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        showBalance((SwipeCouponBalanceBean) o, response);
    }

    public void showBalance(SwipeCouponBalanceBean responseBean, Response response) {
        try {
            if (responseBean.isSuccess()) {
                // A screen that is already finishing is left untouched. The return still runs the
                // finally block, so the dialog is closed.
                if (activity.isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(responseBean.tips)) {
                    activity.tipsView.setVisibility(View.GONE);
                } else {
                    activity.tipsView.setText(responseBean.tips);
                    activity.tipsView.setVisibility(View.VISIBLE);
                }
                // With no balance, the symbol is hidden and the amount shows the same empty-state
                // string that the invite screen uses for zero counts.
                if (responseBean.isHaveBalance()) {
                    activity.moneyView.setText(responseBean.getBalance());
                    activity.symbolView.setVisibility(View.VISIBLE);
                } else {
                    activity.symbolView.setVisibility(View.GONE);
                    activity.moneyView.setText(activity.getString(R.string.swipe_card_invite_empty));
                }
            } else {
                PosCommonUtils.showToast(activity._this,
                        responseBean.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.closeProgressDialog();
        }
    }
}
