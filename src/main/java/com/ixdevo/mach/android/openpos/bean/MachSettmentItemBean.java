/*
 * Describes one settlement period with start and end times, an amount and a state code, and builds
 * display text for the state and for the date span. Times are parsed as "yyyy-MM-dd HH:mm:ss", and
 * the amount is returned unparsed.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MachSettmentItemBean {

    public static final String STATUS_SETTLED = "1";        //已结算
    public static final String STATUS_NOT_SETTLED = "0";    //未结算
    public static final String STATUS_SETTLED_SHOW_TEXT = "已结算";
    public static final String STATUS_NOT_SETTLED_SHOW_TEXT = "未结算";

    private String start_time;

    private String end_time;

    private String settlement_amount;

    private String state; // 0=未结算   1=已结算


    public MachSettmentItemBean() {
    }


    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSettlement_amount() {
        return settlement_amount;
    }

    public void setSettlement_amount(String settlement_amount) {
        this.settlement_amount = settlement_amount;
    }

    public String getState() {
        return state;
    }

    public String getStateString() {
        // Only state "1" shows 已结算; null, "0" or any other code shows 未结算.
        return state != null && state.equals(STATUS_SETTLED) ? STATUS_SETTLED_SHOW_TEXT : STATUS_NOT_SETTLED_SHOW_TEXT;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSettmentDate() //日期，不包含时间，如果开始时间和结束时间是同一天则显示，否则显示开始到结束的日期，如 2015-08-18，或2015-08-18至2015-08-21
    {
        // Cuts both times down to yyyy-MM-dd. When the two dates match it returns that single
        // date, and otherwise it returns the start date, then 至, then the end date.
        SimpleDateFormat formatorSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatorDestination = new SimpleDateFormat("yyyy-MM-dd");
        // If the start time fails to parse, this stays at the current time. If the end time fails,
        // it still holds the start date, so a bad end time gives only the start date.
        Date dateTemp = new Date();

        try {
            dateTemp = formatorSource.parse(getStart_time());
        } catch (ParseException e) {
        }
        String fmStartTime = formatorDestination.format(dateTemp);

        try {
            dateTemp = formatorSource.parse(getEnd_time());
        } catch (ParseException e) {
        }
        String fmEndTime = formatorDestination.format(dateTemp);

        return fmStartTime.equals(fmEndTime) ? fmStartTime :
                fmStartTime + "至" + fmEndTime;
    }
}
