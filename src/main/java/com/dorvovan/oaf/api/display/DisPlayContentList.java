/*
 * Mutable holder that pairs a timeout with a list of lines. The list is stored by reference, so
 * later changes to the caller's list show through.
 */
package com.dorvovan.oaf.api.display;

/**
 * Lines shown together for timeout seconds.
 */
public class DisPlayContentList {
    private int timeout;
    /**
     * Stays null when the no-argument constructor is used and setContents is never called.
     */
    private java.util.List<DisplayContentEntity> contents;

    public DisPlayContentList() {
    }

    public DisPlayContentList(int timeout, java.util.List<DisplayContentEntity> contents) {
        this.timeout = timeout;
        this.contents = contents;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public java.util.List<DisplayContentEntity> getContents() {
        return contents;
    }

    public void setContents(java.util.List<DisplayContentEntity> contents) {
        this.contents = contents;
    }
}
