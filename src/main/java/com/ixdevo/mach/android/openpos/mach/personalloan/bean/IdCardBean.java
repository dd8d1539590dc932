/*
 * A mutable holder for an applicant name and three path strings. Each field starts null and
 * changes only through its setter. Nothing checks the values.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

/**
 * Pictures of the applicant's identity card.
 */
public class IdCardBean {
    private String username;
    /**
     * The paths are stored as given. This class never checks that a file exists there or that the
     * string is non-empty.
     */
    private String headPath;
    private String backPath;
    private String handPath;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getBackPath() {
        return backPath;
    }

    public void setBackPath(String backPath) {
        this.backPath = backPath;
    }

    public String getHandPath() {
        return handPath;
    }

    public void setHandPath(String handPath) {
        this.handPath = handPath;
    }
}
