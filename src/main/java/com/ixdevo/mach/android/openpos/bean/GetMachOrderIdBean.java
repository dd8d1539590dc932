/*
 * Extends BaseBean with three read-only strings: pay_order_id plus a tip type and a tip message.
 * There are no setters, so these fields can change only by means outside this class.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GetMachOrderIdBean extends BaseBean {
    private String pay_order_id;
    private String unionpay_5command_tip_type;
    private String unionpay_5command_tip_msg;

    public String getPay_order_id() {
        return pay_order_id;
    }

    public String getUnionpay_5command_tip_type() {
        return unionpay_5command_tip_type;
    }

    public String getUnionpay_5command_tip_msg() {
        return unionpay_5command_tip_msg;
    }
}
