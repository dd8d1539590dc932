/*
 * Wraps one ContentCustomPageSubmit in the public field Content, as ContentCoupon does.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ContentCustomPage {
    public ContentCustomPageSubmit Content;
}
