/*
 * Extends BaseBean with an order_id that can be read but has no setter here.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CreateSmsStoreOrderBean extends BaseBean {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
