/*
 * Common error fields plus the list of pinpads; getQuery_result returns null until the list is
 * filled.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class BlutoothStatueResultBean extends BaseBean {
    private ArrayList<BlutoothStatueBean> query_result;

    public ArrayList<BlutoothStatueBean> getQuery_result() {
        return query_result;
    }
}
