package com.ixdevo.mach.android.openpos.bean;

/**
 * One card transfer order.
 */
public class CardTranOrderItem extends BaseBean {
    private String product_args;

    public String getProduct_args() {
        return product_args;
    }
}
