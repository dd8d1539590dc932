package com.talmeria.sdk.mpos;

import android.content.Context;
import android.talmeria.arq.ArqEmvFile;
import android.talmeria.arq.ArqKeyGroup;
import android.talmeria.arq.ArqService2;
import android.talmeria.arq.EmvConfig;

/**
 * Loads the EMV parameters again when the kernel reports them missing at init. Each reload returns
 * the device's result, 0 or more on success.
 */
public class ParamChecker {
    /**
     * The AID of the PBOC debit/credit application, as a 9F06 TLV.
     */
    private static final byte[] PBOC_AID = {(byte) 0x9F, 0x06, 0x05, (byte) 0xA0, 0x00, 0x00, 0x03, 0x33};

    private ArqEmvFile emvFile;
    private ArqKeyGroup keyGroup;

    public ParamChecker(Context context, ArqService2 service) {
        emvFile = new ArqEmvFile(context, service);
        keyGroup = new ArqKeyGroup(context, service);
    }

    /**
     * Terminal configuration, then the application list.
     */
    public int reloadParamFile() {
        int ret = emvFile.emvConfigSet(new EmvConfig());
        if (ret < 0)
            return ret;
        return emvFile.emvAidUpdate(PBOC_AID, PBOC_AID.length);
    }

    /**
     * The device keeps its own CA public keys; an empty update makes it reload them.
     */
    public int reloadKeyFile() {
        return emvFile.emvCapkUpdate(new byte[0], 0);
    }

    public int reloadKeyIndex() {
        return keyGroup.setCurrentKeyGroup(0, 0);
    }
}
