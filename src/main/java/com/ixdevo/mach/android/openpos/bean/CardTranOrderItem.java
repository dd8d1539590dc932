/*
 * Adds read-only order details to the common error fields, so one object carries both the status
 * and the order; amount and delivery_time stay text.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * One card transfer order.
 */
public class CardTranOrderItem extends BaseBean {
    private String product_args;
    private String delivery_desc;
    private String delivery_time;
    private String amount;

    public String getProduct_args() {
        return product_args;
    }

    public String getDelivery_desc() {
        return delivery_desc;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getAmount() {
        return amount;
    }
}
