/*
 * Reacts to the remote config load: a success opens the Alipay recharge input screen through
 * EntranceGuard.startGuardedActivity, and a failure only shows the loader's message as a toast.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Context;
import android.content.Intent;

import com.ixdevo.mach.android.openpos.application.InputAlipayCodeStoreInfoActivity;
import com.ixdevo.mach.android.openpos.application.RemoteConfigLoader;
import com.ixdevo.mach.android.util.PromptUtil;

/**
 * Opens the Alipay recharge screen once the application fee rates have loaded.
 */
/* package */ class StoreInfoCallback implements RemoteConfigLoader.LoadCallback {
    final EntranceGuard entranceGuard;

    /**
     * Used both to start the recharge screen and to show the failure toast.
     */
    final Context context;

    StoreInfoCallback(EntranceGuard entranceGuard, Context context) {
        this.entranceGuard = entranceGuard;
        this.context = context;
    }

    @Override
    public void onSuccess(Object response) {
        Intent intent = new Intent();
        intent.setClass(context, InputAlipayCodeStoreInfoActivity.class);
        // The intent carries no extras, so the recharge screen gets nothing from the loaded
        // response.
        EntranceGuard.startGuardedActivity(context, intent);
    }

    @Override
    public void onFailure(String message) {
        // No screen opens on failure; the loader's message is shown as it came.
        PromptUtil.showPlainToast(context, message);
    }
}
