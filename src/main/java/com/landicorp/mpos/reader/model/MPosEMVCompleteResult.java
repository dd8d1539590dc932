package com.landicorp.mpos.reader.model;

/**
 * Outcome of the second EMV step: the card's decision and the data it returns (response DOL).
 */
public class MPosEMVCompleteResult {
    public enum AC {
        AC_APPROVE, AC_DENIAL, IC_TRADE_FAILED
    }

    private AC ac;
    private byte[] responDOL;

    public AC getAc() {
        return ac;
    }

    public void setAc(AC ac) {
        this.ac = ac;
    }

    public byte[] getResponDOL() {
        return responDOL;
    }

    public void setResponDOL(byte[] responDOL) {
        this.responDOL = responDOL;
    }
}
