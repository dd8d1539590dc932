/*
 * Adds nothing to BaseBean and serves only as a distinct result type.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryUserPushInfoResultBean extends BaseBean {
}
