/*
 * Reacts when the dialog raised by RepayBluetoothQueryHandler for a card reader that is not
 * connected delivers a message. It sets two static mode fields, then opens the connection-type
 * chooser with request code 100.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;

class BluetoothConnectHandler extends Handler {
    final RepayBluetoothQueryHandler owner;

    BluetoothConnectHandler(RepayBluetoothQueryHandler owner) {
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        // Both statics are set before startActivity so the chooser can read them when it starts;
        // the message itself is ignored.
        ChooseConnectTypeActivity.connectType = 1;
        MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 12;
        this.owner.activity.startActivity(ChooseConnectTypeActivity.class, Integer.valueOf(100));
    }
}
