/*
 * Turns the swipe-coupon profit response into the invite screen's two summary lines and highlights
 * the number in each. When the response reports failure, it shows the server message as a toast.
 * The progress dialog opened by loadProfit is closed in the finally block on every path through
 * showProfit.
 */
package com.ixdevo.mach.android.openpos.swipecoupon;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.SwipeCouponProfitBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class InviteFriendsProfitCallback extends ApiCallback {
    final InviteFriendsActivity activity;

    InviteFriendsProfitCallback(InviteFriendsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        showProfit((SwipeCouponProfitBean) o, response);
    }

    public void showProfit(SwipeCouponProfitBean profitBean, Response response) {
        try {
            if (profitBean.isSuccess()) {
                int friendNum = 0;
                String friendsNum = String.format(activity.getString(R.string.friends_you_invite), profitBean.recommendCount);
                Spannable recordHint = new SpannableString(friendsNum);
                // An empty count stays 0 and shows the empty-state string. A non-numeric count
                // makes parseInt throw; the catch below absorbs it, both views stay unchanged and
                // the dialog still closes.
                if (!TextUtils.isEmpty(profitBean.recommendCount)) {
                    friendNum = Integer.parseInt(profitBean.recommendCount);
                }
                if (friendNum != 0) {
                    int len = profitBean.recommendCount.length();
                    // The highlight starts at character 3 of the formatted template and spans the
                    // count's length, e.g. a count of "12" styles characters 3 to 5.
                    recordHint.setSpan(new TextAppearanceSpan(activity, R.style.Swipe_Coupon_TextView), 3, 3+len, 18);
                    activity.recordView.setText(recordHint);
                } else {
                    activity.recordView.setText(activity.getString(R.string.swipe_card_invite_empty));
                }
                String payProfit = String.format(activity.getString(R.string.profit_you_make), profitBean.recommendAmount);
                Spannable payHint = new SpannableString(payProfit);

                int profit = 0;
                if(!TextUtils.isEmpty(profitBean.recommendAmount)){
                    profit = Integer.parseInt(profitBean.recommendAmount);
                }
                if (profit != 0) {
                    int len = profitBean.recommendAmount.length();
                    // The amount is highlighted the same way, starting at character 2, e.g. "350"
                    // styles characters 2 to 5. An amount that is not an integer, such as one with
                    // a decimal point, throws NumberFormatException, which the catch below
                    // absorbs.
                    payHint.setSpan(new TextAppearanceSpan(activity, R.style.Swipe_Coupon_TextView), 2, 2+len, 18);
                    activity.profitView.setText(payHint);
                } else {
                    activity.profitView.setText(activity.getString(R.string.swipe_card_invite_empty));
                }
            } else {
                PosCommonUtils.showToast(activity._this, profitBean.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.closeProgressDialog();
        }
    }
}
