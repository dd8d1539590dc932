/*
 * Reads a payment callback response's pay_state and reports success for "1" or failure for "2".
 */
package com.ixdevo.mach.android.openpos.bean;

public class OrderCallBackResp extends BaseBean {

    private final static String STATE_SUCCESS = "1";
    private final static String STATE_FAILURE = "2";

    public String pay_state;//1 成功， 2 失败

    /**
     * A null pay_state, or any value other than "1" or "2", makes both this method and
     * isPayFailure return false.
     */
    public boolean isPaySuccess() {
        return STATE_SUCCESS.equalsIgnoreCase(pay_state);
    }

    public boolean isPayFailure() {
        return STATE_FAILURE.equalsIgnoreCase(pay_state);
    }
}
