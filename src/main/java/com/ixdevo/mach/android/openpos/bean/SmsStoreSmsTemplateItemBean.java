/*
 * Read-only template entry holding one message text, with no setter.
 */
package com.ixdevo.mach.android.openpos.bean;

public class SmsStoreSmsTemplateItemBean {
    private String FSmsContent;

    public String getFSmsContent() {
        return FSmsContent;
    }
}
