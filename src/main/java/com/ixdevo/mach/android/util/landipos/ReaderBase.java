/*
 * Shared base for the reader manager: holds the card-wait timeout and the broadcast action for
 * disconnects, maps the app's usage type to a PBOC transaction code, and posts result codes to a
 * host Handler.
 */
package com.ixdevo.mach.android.util.landipos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;

public class ReaderBase {
    protected final int timeout = 60000;
    private final byte noneCode = 0x00;
    private final byte saleCode = 0x30;
    private final byte refundCode = 0x40;
    private final byte queryCode = 0x20;
    private byte transactionType = 0x00;

    protected final String bleBroadcastAction = "com.landicorp.bleBroadcast";

    // 根据当前用途确定PBOC交易类型
    public byte getTransactionType() {
        // Usage 2 gives 0x30, usage 3 gives 0x20, and usage 1 or any other value gives 0x00; the
        // result is also kept in transactionType.
        switch (MyActivity.USAGE_TYPE) {
            default:
            case 1:
                transactionType = noneCode;
                break;
            case 2:
                transactionType = saleCode;
                break;
            case 3:
                transactionType = queryCode;
                break;
        }

        return transactionType;
    }

    protected void sendMessage(Handler handler, int what, Object object) {
        // With a null handler the message is silently dropped; a fresh Message is used only if
        // obtainMessage returns null.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            if (msg == null) {
                msg = new Message();
            }
            msg.what = what;
            msg.obj = object;
            handler.sendMessage(msg);
        }
    }

    protected void sendMessage(Handler handler, int what) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            if (msg == null) {
                msg = new Message();
            }
            msg.what = what;
            handler.sendMessage(msg);
        }
    }
}
