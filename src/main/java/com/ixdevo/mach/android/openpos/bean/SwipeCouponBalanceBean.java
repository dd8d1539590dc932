/*
 * Adds a balance and a tips string to BaseResponseBean, plus a test for whether the balance is
 * positive.
 */
package com.ixdevo.mach.android.openpos.bean;

public class SwipeCouponBalanceBean extends BaseResponseBean {

    public String balance;

    public String tips;

    /**
     * True only when balance parses as an int above zero; null, empty text, decimals such as
     * "5.00" and values beyond int range all throw NumberFormatException, which is printed and
     * turned into false.
     */
    public boolean isHaveBalance() {
        try {
            if (Integer.parseInt(balance) > 0) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getBalance() {
        return balance;
    }
}
