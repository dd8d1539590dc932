/*
 * Holds five public strings, Coupon, Comment, Name, Addr and Tel, and does no checks.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ContentCouponSubmit {
    public String Coupon;
    public String Comment;
    public String Name;
    public String Addr;
    public String Tel;
}
