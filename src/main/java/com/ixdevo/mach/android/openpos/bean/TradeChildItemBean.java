/*
 * Serializable, read-only pair of a trade id and a trade name, both text, with no setter or
 * constructor to assign them.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class TradeChildItemBean implements Serializable {
    private String trade_id;
    private String trade_name;

    public String getTrade_id() {
        return trade_id;
    }

    public String getTrade_name() {
        return trade_name;
    }
}
