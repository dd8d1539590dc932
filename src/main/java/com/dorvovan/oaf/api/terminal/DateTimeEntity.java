package com.dorvovan.oaf.api.terminal;

/**
 * The reader clock, as yyyyMMddHHmmss.
 */
public class DateTimeEntity {
    private String dateTime;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
