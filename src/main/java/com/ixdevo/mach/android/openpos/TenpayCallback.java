/*
 * Continuation of EntranceGuard.openTenpayWithCheck. After the fee-rate config loads, it opens
 * InputTenpayStoreInfoActivity through startGuardedActivity, and on failure it only toasts the
 * loader's message. Unlike the card transfer path, it reports no action.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Context;
import android.content.Intent;

import com.ixdevo.mach.android.openpos.application.InputTenpayStoreInfoActivity;
import com.ixdevo.mach.android.openpos.application.RemoteConfigLoader;
import com.ixdevo.mach.android.util.PromptUtil;

/* package */ class TenpayCallback implements RemoteConfigLoader.LoadCallback {
    final EntranceGuard entranceGuard;

    final Context context;

    TenpayCallback(EntranceGuard entranceGuard, Context context) {
        this.entranceGuard = entranceGuard;
        this.context = context;
    }

    @Override
    public void onSuccess(Object response) {
        Intent intent = new Intent();
        intent.setClass(context, InputTenpayStoreInfoActivity.class);
        // Uses the static starter, so the flags and fade transition match the other entrances.
        EntranceGuard.startGuardedActivity(context, intent);
    }

    @Override
    public void onFailure(String message) {
        PromptUtil.showPlainToast(context, message);
    }
}
