/*
 * Decides where a tapped swipe-coupon task leads. It reads the SwipeCouponTaskBean that
 * SwipeCouponAdapter stored as the view's tag. jtype then chooses between opening jurl as a web
 * page and treating jurl as a numeric function code for a SwipeCouponListActivity action. An empty
 * or non-numeric jtype, or a non-numeric function code, ends the click with only a log entry.
 */
package com.ixdevo.mach.android.openpos.swipecoupon;

import android.text.TextUtils;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.SwipeCouponTaskBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.WebUrls;

class TaskClickHandler implements SwipeCouponAdapter.ItemClickListener{
    final SwipeCouponListActivity activity;

    TaskClickHandler(SwipeCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v) {
        SwipeCouponTaskBean taskBean = PosCommonUtils.getViewTag(v, SwipeCouponTaskBean.class);
        // A null bean means the view carried no task tag, as set for disabled rows, and the click
        // does nothing.
        if (taskBean != null) {
            AppLog.logInfo(activity.TAG, "priority="+taskBean.jtype);
            if (TextUtils.isEmpty(taskBean.jtype)) {
                AppLog.logInfo(activity.TAG, " i am not jumping anywhere");
            } else {
                // A parse failure returns early instead of falling back to 0, so a malformed jtype
                // never opens jurl as a page.
                int priority = 0;
                try {
                    priority = Integer.parseInt(taskBean.jtype);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.logInfo(activity.TAG, " shits happen ="+e.toString());
                    return;
                }
                // Only a jtype that parses to exactly 0 takes the web branch; "00" and "-0" also
                // parse to 0. Values such as "1" or "-3" go to the function-code branch.
                if (priority == 0) {
                    // jurl is a web address
                    activity.startWebView(taskBean.jurl);
                } else {
                    // jurl is a numeric function code
                    int jurlType = 0;
                    try {
                        jurlType = Integer.parseInt(taskBean.jurl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.logInfo(activity.TAG, " shits happen again="+e.toString());
                        return;
                    }
                    // Each code with a case calls one action on the activity, e.g. jurl "3" opens
                    // the card search URL and "201" starts InviteFriendsActivity. Codes without a
                    // case, such as 6 or 104, fall to the default branch and are only logged at
                    // debug level.
                    switch (jurlType) {
                        case 0:
                            activity.startTuitui("");
                            break;
                        case 1:
                            activity.doFinance();
                            break;
                        case 2:
                            activity.doQuickenLoans();
                            break;
                        case 3:
                            // Codes 3, 4 and 9 open fixed WebUrls addresses through goToWeb, not
                            // startWebView.
                            activity.goToWeb(WebUrls.searchCardUrl);
                            break;
                        case 4:
                            activity.goToWeb(WebUrls.creditLoginUrl);
                            break;
                        case 5:

                            break;
                        case 7:
                            activity.startCreditRepay();
                            break;
                        case 8:
                            activity.transferMoney();
                            break;
                        case 9:
                            activity.goToWeb(WebUrls.recommendUrl);
                            break;
                        case 10:
                            activity.startTencentPay();
                            break;
                        case 11:
                            activity.startAliPay();
                            break;
                        case 12:
                            activity.startMobileCharge();
                            break;
                        case 13:
                            activity.startSmsMarketing();
                            break;
                        case 14:
                            activity.balanceQuery();
                            break;
                        case 101:
                            //微信支付
                            activity.startWechatPay();
                            break;
                        case 102:
                            //POS 机支付
                            activity.startPOSPay();
                            break;
                        case 103:
                            //商汇宝
                            activity.startShanghuibao();
                            break;
                        case 105:
                            activity.startMoneyQuery();
                            break;
                        case 106:
                            //设备管理
                            activity.startDeviceManage();
                            break;
                        case 201:
                            // Starts InviteFriendsActivity by class without finishing the list
                            // screen.
                            activity.startActivity(InviteFriendsActivity.class);
                            break;
                        default:
                            AppLog.logDebug(activity.TAG, "unknown type ="+jurlType);
                            break;
                    }
                }
            }
        }
    }
}
