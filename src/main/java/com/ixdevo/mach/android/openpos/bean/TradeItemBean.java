/*
 * Holds one trade category, an id and a name with its child entries, read through getters and
 * marked Serializable so Java serialization can write it.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TradeItemBean implements Serializable {
    private String trade_id;
    private String trade_name;
    /**
     * Nothing in this class assigns the list, so it stays null until filled from outside, and the
     * getter returns it without copying.
     */
    private ArrayList<TradeChildItemBean> trade_child_list;

    public String getTrade_id() {
        return trade_id;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public ArrayList<TradeChildItemBean> getTrade_child_list() {
        return trade_child_list;
    }
}
