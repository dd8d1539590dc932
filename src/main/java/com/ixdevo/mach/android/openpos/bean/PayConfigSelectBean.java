/*
 * Holds the PayConfigBean list plus the entry currently in use.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay servers and the one in use.
 */
public class PayConfigSelectBean {
    /**
     * Starts empty and is never null; getList returns this list itself, so callers edit it in
     * place.
     */
    private List<PayConfigBean> list = new ArrayList<PayConfigBean>();
    /**
     * Null until it is set, and not checked against list.
     */
    private PayConfigBean nowUsed;

    public List<PayConfigBean> getList() {
        return list;
    }

    public PayConfigBean getNowUsed() {
        return nowUsed;
    }

    public void setNowUsed(PayConfigBean nowUsed) {
        this.nowUsed = nowUsed;
    }
}
