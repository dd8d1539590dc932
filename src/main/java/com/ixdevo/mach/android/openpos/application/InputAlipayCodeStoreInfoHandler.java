/*
 * Handler for the Alipay code store info screen whose handleMessage body is empty, so every
 * message posted to it is ignored.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

class InputAlipayCodeStoreInfoHandler extends Handler {
    final InputAlipayCodeStoreInfoActivity activity;

    InputAlipayCodeStoreInfoHandler(InputAlipayCodeStoreInfoActivity inputAlipayCodeStoreInfoActivity) {
        this.activity = inputAlipayCodeStoreInfoActivity;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
