/*
 * Read-only result carrying one message count as text, not as a number.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryTuituiMsgCountResultBean extends BaseBean {
    private String msg_count;

    public String getMsg_count() {
        return msg_count;
    }
}
