/*
 * Dispatches taps on app-center grid tiles. The tile's AppItemBean is read from the view's tag,
 * and its drawable resource id, not its title, picks the action: a web page, an activity helper,
 * or an EntranceGuard opener, some followed by an analytics event. A few tiles also store a
 * boolean in settingsForNormal under an AppCenterAdapter key. Any tap whose tag holds an
 * AppItemBean schedules an adapter refresh 666 ms later.
 */
package com.ixdevo.mach.android.openpos.application;

import android.view.View;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.AppItemBean;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.WebUrls;

class AppItemClickHandler implements AppCenterAdapter.OnItemClickListener {
    final ApplicationCenterActivity activity;

    AppItemClickHandler(ApplicationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v) {
        // A view without an AppItemBean tag yields null here and falls to the log-only branch at
        // the end, so nothing opens and no refresh is scheduled.
        AppItemBean appItemBean = PosCommonUtils.getViewTag(v, AppItemBean.class);
        if (appItemBean != null) {
            // Resource ids are the switch keys, so a new tile needs a case with its exact drawable
            // id; an unknown id does nothing here but still triggers the delayed refresh.
            switch (appItemBean.resourceId) {
                case R.drawable.icon_credit_card:
                    activity.startWebView(Device.CREDIT_CARD);
                    // commit() writes the flag synchronously, so it is stored before this method
                    // returns and before the refresh runs.
                    activity.settingsForNormal.edit().putBoolean(AppCenterAdapter
                            .KEY_GETCREDIT_HOW, true).commit();
                    break;
                case R.drawable.icon_red_envelop:
                    activity.startTuitui("0");
                    AnalysisLogger.checkInput(activity._this, "enter_rec_red_enve");
                    break;

                case R.drawable.icon_credit_report:
                    activity.goToWeb(WebUrls.creditLoginUrl);
                    break;

                case R.drawable.icon_xiaole_finance:
                    activity.doFinance();
                    break;

                case R.drawable.icon_query_balance:
                    activity.balanceQuery();
                    break;

                // This tile only records an analytics event; no screen is opened from here.
                case R.drawable.icon_rname_pay_selector:
                    AnalysisLogger.checkInput(activity._this, "enter_name_pay");
                    break;

                case R.drawable.icon_tencent_pay:
                    EntranceGuard.getInstance().openTenpayWithCheck(activity._this);
                    break;

                case R.drawable.icon_quicken_loans_selector:
                    // 速贷
                    activity.settingsForNormal.edit().putBoolean(AppCenterAdapter
                            .KEY_SUDAI_SHOW, true).commit();
                    // The flag is written before doQuickenLoans starts, the reverse of the
                    // personal-loan tile below.
                    activity.doQuickenLoans();
                    AnalysisLogger.checkInput(activity._this, "click_quick_loan");

                    break;

                case R.drawable.icon_leyidai:
                    // 乐易贷
                    activity.doPersonalLoans(activity.context);

                    // Here the flag is written after doPersonalLoans returns.
                    activity.settingsForNormal.edit().putBoolean(
                            AppCenterAdapter.KEY_LEYIDAI_SHOW, true).commit();

                    AnalysisLogger.checkInput(activity._this, "click_leyi_loan");

                    break;

                case R.drawable.icon_recommend_selector:
                    activity.goToWeb(WebUrls.recommendUrl);
                    break;
                case R.drawable.icon_instantaccount_appcenter:
                    activity.startTPlus0();
                    break;
                case R.drawable.icon_kuaxianbao_new:
                    activity.startKuaiXianBao();
                    break;
                case R.drawable.icon_swipe_coupon:
                    EntranceGuard.getInstance().openInviteFriends(activity._this);

                    AnalysisLogger.checkInput(activity._this, "enter_rec_swipe_money");
                    break;
                case R.drawable.ic_recommend_credit_card:
                    EntranceGuard.getInstance().openMachInfo(activity._this);
                    break;
                case R.drawable.icon_trans_money:
                    EntranceGuard.getInstance().openCardTransferWithCheck(activity._this);
                    AnalysisLogger.checkInput(activity._this, "click_trans_money");
                    break;
                case R.drawable.icon_bank_manage_selector:
                    activity.goToWeb(WebUrls.searchCardUrl);
                    break;
                case R.drawable.icon_sms_marketing:
                    EntranceGuard.getInstance().openInputSmsStore(activity._this);
                    break;
                case R.drawable.icon_credit_repay:
                    EntranceGuard.getInstance().openCreditRepayWithCheck(activity._this);
                    AnalysisLogger.checkInput(activity._this, "click_credit_repay");
                    break;
                case R.drawable.icon_ali_charge:
                    EntranceGuard.getInstance().openStoreInfoWithCheck(activity._this);
                    break;
                case R.drawable.icon_phone_charge:
                    EntranceGuard.getInstance().openInputMobileStore(activity._this);
                    AnalysisLogger.checkInput(activity._this, "click_mobile_charge");
                    break;
                // The flag is stored before openSubstituteRepay; control then reaches default,
                // which only breaks.
                case R.drawable.icon_daihuan_credit:
                    activity.settingsForNormal.edit().putBoolean(AppCenterAdapter
                            .KEY_DAIHUAN_HOW, true).commit();
                    EntranceGuard.getInstance().openSubstituteRepay(activity._this);
                default:
                    break;
            }
            // Posted on the tapped view, so the refresh runs on the main thread 666 ms after the
            // tap, once the tile's action has been started; AppItemRefreshRunnable only calls
            // notifyDataSetChanged.
            v.postDelayed(new AppItemRefreshRunnable(AppItemClickHandler.this), 666);
        } else {
            AppLog.logInfo(activity.logTag, "finance_tag appItemBean is null");
        }

    }
}
