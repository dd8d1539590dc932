/*
 * First continuation of openCreditRepayWithCheck. After the fee rate loads, it reuses the same
 * loader to load the bank list and hands itself to CreditRepayCallback, which reads its context. A
 * failure at this step toasts the message and ends the chain.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Context;

import com.ixdevo.mach.android.openpos.application.RemoteConfigLoader;
import com.ixdevo.mach.android.util.PromptUtil;

/* package */ class InviteEntranceCallback implements RemoteConfigLoader.LoadCallback {
    final EntranceGuard entranceGuard;

    final RemoteConfigLoader loader;

    final Context context;

    InviteEntranceCallback(EntranceGuard entranceGuard, RemoteConfigLoader loader, Context context) {
        this.entranceGuard = entranceGuard;
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onSuccess(Object response) {
        // The bank-list load starts only after the fee-rate load succeeds, so the two requests
        // never overlap.
        loader.loadBankList(context, new CreditRepayCallback(this));
    }

    @Override
    public void onFailure(String message) {
        PromptUtil.showPlainToast(context, message);
    }
}
