/*
 * Adds nothing to BaseBean; it only gives this result its own type.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryAlipayTipDialogShowStatueResultBean extends BaseBean {
}
