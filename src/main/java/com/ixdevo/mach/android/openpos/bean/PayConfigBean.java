/*
 * Mutable id, host, port and failure count for one pay server, each with a plain getter and
 * setter.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * A usable pay server and how often it failed.
 */
public class PayConfigBean {
    private int id;
    private String host;
    /**
     * An int, while PayConfig keeps port as text, so copying from one to the other needs a parse.
     */
    private int port;
    /**
     * Starts at 0, and only setFailCount changes it; nothing here increments it.
     */
    private int failCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }
}
