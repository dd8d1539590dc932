/*
 * Request body for querying a quick pay order, holding a command, a model and the order id, set
 * through setters and never read back here.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

/**
 * Query of a quick pay order's state.
 */
public class ReqQpayOrderStatusBean {
    private String qpay_cmd;
    private String model;
    private String order_id;

    public void setQpay_cmd(String qpay_cmd) {
        this.qpay_cmd = qpay_cmd;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
