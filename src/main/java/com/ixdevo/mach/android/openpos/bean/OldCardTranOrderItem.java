package com.ixdevo.mach.android.openpos.bean;

/**
 * A card transfer order as the old query returns it.
 */
public class OldCardTranOrderItem {
    private String transfer_info;
    private String deliver_desc;
    private String time;
    private String amount;

    public String getTransfer_info() {
        return transfer_info;
    }

    public String getDeliver_desc() {
        return deliver_desc;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
