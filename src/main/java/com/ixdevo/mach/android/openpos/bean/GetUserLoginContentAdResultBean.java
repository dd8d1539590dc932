/*
 * Adds no fields or methods to BaseBean and exists only as a separate type.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GetUserLoginContentAdResultBean extends BaseBean {
}
