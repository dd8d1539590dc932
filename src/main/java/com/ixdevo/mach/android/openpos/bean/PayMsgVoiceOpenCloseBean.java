/*
 * Read-only result that adds one voice string to BaseBean; nothing here sets it.
 */
package com.ixdevo.mach.android.openpos.bean;

public class PayMsgVoiceOpenCloseBean extends BaseBean {
    private String voice;

    public String getVoice() {
        return voice;
    }
}
