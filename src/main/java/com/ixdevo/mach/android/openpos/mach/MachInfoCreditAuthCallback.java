/*
 * Transaction listener for the merchant info screen. It passes the token held by the
 * CreditAuthSession singleton into a payment: onResult copies the token into a PayBean. Cancel and
 * success both clear the token, and success also finishes the activity. Errors are only logged, so
 * the token stays set.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.bean.PayBean;
import com.ixdevo.mach.android.openpos.merchantdata.creditauth.CreditAuthSession;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.transaction.TransactionManager;

class MachInfoCreditAuthCallback
        extends TransactionManager.TransactionAdapter {
    final MachInfoWebViewActivity activity;

    MachInfoCreditAuthCallback(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Object... args) { CreditAuthSession.getInstance().setToken("");
        AppLog.logDebug(this.activity.TAG, "transaction cancel bindmachId=" + CreditAuthSession.getInstance().getToken());
    }

    @Override
    public void onError(Object... args) { AppLog.logDebug(this.activity.TAG, "transaction error bindmachId=" + CreditAuthSession.getInstance().getToken());
    }

    @Override
    public void onResult(Object... args) { AppLog.logDebug(this.activity.TAG, "pay param prepared=" + CreditAuthSession.getInstance().getToken());
        // The token is written only when the first argument is a PayBean. Any other argument
        // leaves the payment data unchanged, and only the first log line is written.
        if ((args != null) && (args[0] != null) && ((args[0] instanceof PayBean))) {
            ((PayBean)args[0]).bindPayMerchantID = CreditAuthSession.getInstance().getToken();
            AppLog.logDebug(this.activity.TAG, "pay param prepared");
        }
    }

    @Override
    public void onSuccess(Object... args) { CreditAuthSession.getInstance().setToken("");
        AppLog.logDebug(this.activity.TAG, "transaction success bindmachId=" + CreditAuthSession.getInstance().getToken());
        this.activity.finish();
    }
}
