/*
 * Holds a numeric code, an error message and one configuration entry with show and select ints and
 * start and end times.
 */
package com.ixdevo.mach.android.openpos.bean;

public class RespDelayInsureConfigBean extends BaseBean {

    int code;

    String errorMsg;

    InsureConfigBean data;

    /**
     * Success is any code of zero or above, so a code that was never set keeps Java's default 0
     * and counts as success.
     */
    @Override
    public boolean isSucceed() {
        return code >= 0;
    }

    public InsureConfigBean getData() {
        return data;
    }

    public static class InsureConfigBean {
        public int isShow;
        public int select;
        public String startTime;
        public String endTime;
    }
}
