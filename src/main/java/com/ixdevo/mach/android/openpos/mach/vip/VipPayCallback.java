/*
 * Listens to the transaction manager during a VIP purchase. When the pay parameters are ready, it
 * rewrites the PayBean so the payment goes under the settle account while the logged-in merchant
 * is recorded as the real payer. On success it opens the result screen and, 500 ms later, starts
 * order-state polling through PayResultRunnable. Errors are only logged.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.os.Handler;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.bean.PayBean;
import com.ixdevo.mach.android.openpos.bean.PayResultBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.transaction.TransactionManager;

class VipPayCallback extends TransactionManager.TransactionAdapter {

  final VipPayTypeActivity activity;

  VipPayCallback(VipPayTypeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Object... args) {
    AppLog.logDebug(activity.tag, "mTransactionCallBack onPayParamPrepared");

    // Only a PayBean first argument is rewritten. Any other argument is ignored here.
    if (args != null && args[0] != null && args[0] instanceof PayBean) {
      String settleId = activity.settleId;
      String settleUserName = activity.settleUserName;
      // If either settle field is empty, the bean is left as it was and the missing values are
      // logged.
      if (TextUtils.isEmpty(settleId) || TextUtils.isEmpty(settleUserName)) {
        AppLog.logDebug(activity.tag,
            String.format("settle id/userName is not prepared userName %s settleId %s ", activity.settleUserName,
                activity.settleId));
      } else {
        // pay on behalf of the settle account, keeping the logged-in merchant as the real payer
        PayBean bean = (PayBean) args[0];
        bean.userName =  activity.settleUserName;
        bean.merchantID = activity.settleId;

        // The real user name and merchant id come from the logged-in user info.
        bean.realUserName = activity.myApplication.getUserInfo().getUserName();
        bean.realMerchantID = activity.myApplication.getUserInfo().getMerchantId();

      }

    }
  }

  @Override
  public void onSuccess(Object... args) {
    if (args == null || args[0] == null || !(args[0] instanceof PayResultBean)) {
      return;
    }

    AppLog.logDebug(activity.tag, "PayResultBean success");
    // The result screen opens first. Because true is passed, the pay-type activity also finishes
    // itself.
    this.activity.returnToResult(true, "");

    // The new Handler is bound to the calling thread's looper. After 500 ms, PayResultRunnable
    // calls onPayResult, which starts QueryOrderStateService.
    new Handler().postDelayed(new PayResultRunnable(this, args), 500);
  }

  @Override
  public void onError(Object... args) {
    AppLog.logDebug(activity.tag, "mTransactionCallBack onError");
  }
}
