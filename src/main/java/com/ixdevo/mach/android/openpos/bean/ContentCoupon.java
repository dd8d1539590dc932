/*
 * Wraps one ContentCouponSubmit under the public field named Content.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ContentCoupon {
    public ContentCouponSubmit Content;
}
