/*
 * Continuation of EntranceGuard.openCardTransferWithCheck. Once the fee-rate config has loaded, it
 * opens InputCardTransferInfoActivity through startGuardedActivity and reports the
 * "click_trans_money" action. If loading fails, the loader's message is shown as a toast and
 * nothing opens.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Context;
import android.content.Intent;

import com.ixdevo.mach.android.openpos.application.InputCardTransferInfoActivity;
import com.ixdevo.mach.android.openpos.application.RemoteConfigLoader;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.PromptUtil;

/* package */ class CardTransferCallback implements RemoteConfigLoader.LoadCallback {
    final EntranceGuard entranceGuard;

    final Context context;

    CardTransferCallback(EntranceGuard entranceGuard, Context context) {
        this.entranceGuard = entranceGuard;
        this.context = context;
    }

    @Override
    public void onSuccess(Object response) {
        Intent intent = new Intent();
        intent.setClass(context, InputCardTransferInfoActivity.class);
        EntranceGuard.startGuardedActivity(context, intent);
        // The action is reported only on this success path, so a failed config load is never
        // counted as a click.
        AnalysisLogger.reportAction(context, "click_trans_money");
    }

    @Override
    public void onFailure(String message) {
        PromptUtil.showPlainToast(context, message);
    }
}
