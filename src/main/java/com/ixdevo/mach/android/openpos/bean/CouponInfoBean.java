/*
 * Declares nothing of its own and inherits all of its state from BaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CouponInfoBean extends BaseBean {
}
