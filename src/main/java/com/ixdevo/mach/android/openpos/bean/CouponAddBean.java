/*
 * Adds no members, so everything it carries comes from BaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CouponAddBean extends BaseBean {
}
