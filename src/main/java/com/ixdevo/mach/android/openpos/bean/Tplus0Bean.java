/*
 * Groups T+0 settlement constants, a clock check for the T+0 window, and the parsed response that
 * carries the limits and result code. isT0Enable reads the device clock on every call.
 * ResponseBean's two limit getters scale the raw card limits down by 100.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.Calendar;

@SuppressWarnings("unused")
public class Tplus0Bean {
    /**
     * Plain int markers 0 and 1; isT0Enable does not use them.
     */
    public static final int T1 = 0;
    public static final int T0 = 1;

    public static final int T0_START_TIME = 8;  //t+0开始时间
    public static final int T0_END_TIME = 22;       //t+0结束时间

    public static final String COMMAND = "33";

    public static final String AMOUNT_LIMIT = "amount_limit";
    public static final String IS_TPLUS_ZERO = "is_tplus0";
    public static final String IS_FIRST_TIME = "is_first_time";

    public static final String SHOW_DCASE_DIALOG = "show_dcase_dialog";

    public static final int RESULT_LOWER_THAN_MIN_BEFORE = -31030;
    public static final int RESULT_EXCEED_BOUND_BEFORE = -31031;
    public static final int RESULT_EXCEED_NOT_BOUND_BEFORE = -31032;
    public static final int RESULT_EXCEED_NOT_BOUND_AFTER = -31033;
    public static final int RESULT_EXCEED_BOUND_AFTER = -31034;
    public static final int RESULT_EXCEED_BOUND_SINGLE_AFTER = -31035;

    public static final int RESULT_EXCEED_AMOUNT = -31025;

    public static final String DEFAULT_FEE_RATE = "0.2%";

    public ResponseBean root;

    /**
     * True only for hours 8 through 21 on the device's local clock. At 21:59 the hour is 21, so it
     * returns true. At 22:00 the hour is 22, so it returns false.
     */
    public static boolean isT0Enable() {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return currentHour >= T0_START_TIME && currentHour < T0_END_TIME;
    }

    @SuppressWarnings("unused")
    public static class ResponseBean {
        /**
         * Raw limits as received; use the getters below for the scaled values.
         */
        public int not_bind_card_limit;
        public int bind_card_limit;

        public int bind_card_flag;
        public int bind_card_done_flag;

        public int once_amount_by_merchant_class;
        public int day_amount_by_merchant_class;
        public int month_amount_by_merchant_class;

        public int t0_min_amount_limit; //最低限额

        public int not_bind_card_once_limit; //T0非绑卡单笔限额

        public int result;

        public String error_msg;

        /**
         * Integer division drops the remainder, so a raw 150099 gives 1500 and a raw 99 gives 0.
         */
        public int getUnBoundLimit() {
            return not_bind_card_limit / 100;
        }

        public int getBoundLimit() {
            return bind_card_limit / 100;
        }

    }
}
