/*
 * Read-only result pairing an action string with its action content string; both stay null unless
 * set from outside.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryUserOpenReadCardAdStatueResultBean extends BaseBean {
    private String action;
    private String actionContent;

    public String getAction() {
        return action;
    }

    public String getActionContent() {
        return actionContent;
    }
}
