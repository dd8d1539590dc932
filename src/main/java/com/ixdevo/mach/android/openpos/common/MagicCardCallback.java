/*
 * Bridges CardAuthHelper's result to ReadCardAndPasswordActivity. A successful auth passes the
 * returned card number and the stored value to handleBalanceResult, and a failure shows its tip
 * text as a plain toast.
 */
package com.ixdevo.mach.android.openpos.common;

import com.ixdevo.mach.android.openpos.merchantdata.magiccard.CardAuthHelper;
import com.ixdevo.mach.android.util.PromptUtil;

class MagicCardCallback implements CardAuthHelper.AuthCallback {
    final ReadCardAndPasswordActivity activity;
    /**
     * Passed unchanged to handleBalanceResult, together with the card number from a successful auth.
     */
    final String value;

    MagicCardCallback(ReadCardAndPasswordActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onSuccess(String sn) {
        activity.handleBalanceResult(sn, value);
    }

    @Override
    public void onFailure(String tip) {
        PromptUtil.showPlainToast(activity._this, tip);
    }
}
