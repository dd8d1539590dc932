/*
 * Carries a single public string, LinkURL, and does not check its form.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ContentCustomPageSubmit {
    public String LinkURL;
}
