/*
 * Adds no members to BaseBean; only its type differs.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryMachBindLedDeviceListResult extends BaseBean {
}
