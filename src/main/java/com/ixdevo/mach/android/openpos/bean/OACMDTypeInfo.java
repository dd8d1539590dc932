/*
 * Adds nothing to OACMDBaseBean, so it carries only the inherited C and M.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OACMDTypeInfo extends OACMDBaseBean {
}
