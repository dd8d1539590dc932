package com.talmeria.sdk.emvDialog;

import android.content.Context;
import android.talmeria.arq.ArqService2;
import android.talmeria.arq.ArqServiceClient;
import android.talmeria.arq.ArqTransceiver;
import android.util.Log;

/**
 * A question the EMV kernel puts to the terminal during a transaction. The terminal here has no
 * screen of its own for it, so each dialog answers at once with the usual choice, in a frame of
 * the kernel's type (0xE0) and the question's id.
 */
abstract class EmvDialog {
    private final ArqServiceClient client;

    EmvDialog(Context context, ArqService2 service) {
        client = new ArqServiceClient(context, service);
    }

    /**
     * Sends status 0 and the answer bytes.
     */
    protected int answer(int id, byte... choice) {
        ArqTransceiver transceiver = new ArqTransceiver();
        transceiver.writeShort((short) 0);
        transceiver.writeBytes(choice, choice.length);
        int ret = client.sendFrame((byte) 0xE0, (byte) id, transceiver);
        if (ret < 0)
            Log.e("EmvDialog", "answer " + id + " failed: " + ret);
        return ret;
    }
}
