/*
 * Entry points that open quick pay and bank card management, load bound cards and refresh the
 * quick-pay configuration. Some entry points save the chosen quick-pay type under
 * KEY_QUICKPAY_TYPE in the per-user PayConfigManager preferences before launching. Launches go
 * through startActivityWithRequest, which uses the type's key as request code. Card loading goes
 * through QpayApi with one of three callbacks: BoundCardCallback, BoundCardQueryCallback, or
 * QuickPayTypeCallback behind a progress dialog, which then calls openQuickPayIfBound.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayConfigBean;
import com.ixdevo.mach.android.openpos.pay.bankcard.BankCardManagementActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QuickPayActivity;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.QpayApi;

import java.io.Serializable;

/**
 * 快捷为的外部接口,用来打开绑定卡与快捷支付
 */
public class QuickPayNavigator {

    /**
     * Opens quick pay without extra data, so the data_key extra is null.
     */
    static void openQuickPay(Context context, PaySubType type) {
        openQuickPayWithData(context, type, null);
    }

    /**
     * Saves the type before launching, so the stored type and the request code match.
     */
    public static void openBankCardManagement(Context context, PaySubType type) {
        //记录一下快捷支付的类型
        PayConfigManager.getInstance().getPreferences().edit().putInt("KEY_QUICKPAY_TYPE", type.getKey()).commit();

        Intent intent = new Intent();
        intent.setClass(context, BankCardManagementActivity.class);
        startActivityWithRequest(context, intent, type.getKey());
    }

    /**
     * extra may be null; it travels to QuickPayActivity as the data_key extra.
     */
    public static void openQuickPayWithData(Context context, PaySubType type, Serializable extra) {
        Intent intent = new Intent();
        intent.putExtra("data_key", extra);
        intent.setClass(context, QuickPayActivity.class);
        startActivityWithRequest(context, intent, type.getKey());
    }

    /**
     * 最后的跳转方式
     *
     * @param context  上下文
     * @param intent   跳转到的Intent,携带相应的参数
     * @param resultId 跳转方式
     */
    protected static void startActivityWithRequest(Context context, Intent intent, int resultId) {
        // CLEAR_TOP finishes any activities above an existing instance of the target in the task
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only an Activity can start for result; the request code tells it in onActivityResult
        // which type the result belongs to.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, resultId);
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            // A non-activity context needs NEW_TASK to start an activity. setFlags replaces the
            // whole set, so CLEAR_TOP is no longer set here, and no result is returned.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Clears the cached config first, so readers see null until a successful reply arrives; on
     * failure it stays null.
     */
    public static void refreshQpayConfig() {
        MyApplication application = MyApplication.getInstance();
        application.setQpayConfig((RespQpayConfigBean.QpayConfigData) null);
        // The request carries the current session id, and QpayConfigCallback writes the result
        // back into the same application.
        ApiClient.createServiceForUrl(Device.IXDEVO_WEB_HOST).getQpayConfig(
                application.getUserInfo().getSessionId(), new QpayConfigCallback(application));
    }

    /**
     * Saves QUICK_PAYMENT as the type, then reloads the cards behind a progress dialog before
     * deciding whether quick pay can open.
     */
    public static void startQuickPayment(Context context, Device device) {
        PayConfigManager.getInstance().getPreferences().edit().putInt("KEY_QUICKPAY_TYPE", PaySubType.QUICK_PAYMENT.getKey()).commit();
        showLoadingAndLoadCards(context, device, PaySubType.QUICK_PAYMENT);
    }

    /**
     * Same as startQuickPayment with LARGE_QUICK_PAYMENT saved. After loading,
     * QuickPayTypeCallback sends both through openQuickPayIfBound, which opens quick pay with the
     * QUICK_PAYMENT key.
     */
    public static void startLargeQuickPayment(Context context, Device device) {
        PayConfigManager.getInstance().getPreferences().edit().putInt("KEY_QUICKPAY_TYPE", PaySubType.LARGE_QUICK_PAYMENT.getKey()).commit();
        showLoadingAndLoadCards(context, device, PaySubType.LARGE_QUICK_PAYMENT);
    }

    /**
     * Queries the bound cards; BoundCardCallback then opens credit charge-account quick pay or
     * prompts for binding.
     */
    public static void loadBoundCards(Context context, Device device) {
        QpayApi.queryBoundQpayBankCards(device, new BoundCardCallback(context));
    }

    /**
     * Only refreshes the cached card list; nothing is shown.
     */
    public static void refreshBoundCards(Device device) {
        QpayApi.queryBoundQpayBankCards(device, new BoundCardQueryCallback());
    }

    private static void showLoadingAndLoadCards(Context context, Device device, PaySubType type) {
        PosCommonUtils.showNonCancelableProgress(context, "", "正在处理，请稍后");
        QpayApi.queryBoundQpayBankCards(device, new QuickPayTypeCallback(context, type));
    }

    /**
     * Decides from the cached list as it stands, counting only cards kept by filterNormalCards.
     * With none, a dialog offers to open card management.
     */
    static void openQuickPayIfBound(Context context) {
        if (BankCardUtil.hasItems(BankCardUtil.filterNormalCards(MyApplication.getInstance().getBoundQpayCards()))) {
            QuickPayNavigator.openQuickPay(context, PaySubType.QUICK_PAYMENT);
        } else {
            PromptUtil.showDoubleButtonDialog(
                    context, "温馨提示",
                    "未绑定任何银行卡，请绑定银行卡后使用快捷支付。",
                    "取消", "去绑定卡", new GoBindCardDialogListener(context));
        }
    }

}
