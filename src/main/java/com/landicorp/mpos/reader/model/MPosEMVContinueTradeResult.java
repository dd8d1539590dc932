package com.landicorp.mpos.reader.model;

/**
 * Outcome of the EMV step after cardholder verification, with the online DOL data.
 */
public class MPosEMVContinueTradeResult {
    public enum EMVContinueTradeOption {
        APPROVE, DENIAL, IC_FALL_BACK, ONLINE_REQUEST
    }

    private EMVContinueTradeOption option;
    private byte[] dol;

    public EMVContinueTradeOption getOption() {
        return option;
    }

    public void setOption(EMVContinueTradeOption option) {
        this.option = option;
    }

    public byte[] getDol() {
        return dol;
    }

    public void setDol(byte[] dol) {
        this.dol = dol;
    }
}
