/*
 * Holds an order id, settlement merchant id and name, and an int amount.
 */
package com.ixdevo.mach.android.openpos.bean;

public class SwipeOrderResp extends BaseBean {
    public String order_id;
    public String settle_merc_id;
    public String settle_merc_username;
    public int transaction_amount;

    /**
     * Prints only the two settlement merchant fields; order_id and transaction_amount are left
     * out.
     */
    @Override
    public String toString() {
        return "SwipeOrderResp{" +
                "settle_merc_id='" + settle_merc_id + '\'' +
                ", settle_merc_username='" + settle_merc_username + '\'' +
                '}';
    }
}
