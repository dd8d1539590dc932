/*
 * Limit-management data, split into card, code and fast-pay sections as parsed from a response.
 * The getters for nested LimitBean objects create an empty LimitBean when the field is absent, so
 * display code can read limits without null checks. The amount getters convert fen to yuan text
 * through PosCommonUtils.formatFenToYuan. CodeBean keeps its amounts as int fen and converts them
 * only when they are read.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Description： 限额管理实体
 */


public class CardCodeBean2 {

    public CardBean card;
    public CodeBean code;
    public FastPayBean fastpay;

    public static class CardBean {

        /**
         * Holds fen; getMonthAll converts it to yuan text on each read and leaves the field
         * unchanged.
         */
        public String monthAll;
        public LimitBean creditIC;
        public LimitBean debitIC;
        public LimitBean debitMagnetIC;
        public LimitBean selfCreditMagnetIC;
        public LimitBean otherCreditMagnetIC;
        /**
         * Private, so it is reached only through getDayAll, which returns it as yuan text.
         */
        private String dayAll;

        /**
         * The getter name ends in "Magnetic", while the field it fills is otherCreditMagnetIC.
         */
        public LimitBean getOtherCreditMagnetic() {
            if (otherCreditMagnetIC == null) {
                otherCreditMagnetIC = new LimitBean();
            }
            return otherCreditMagnetIC;
        }

        public LimitBean getDebitMagnetIC() {
            if (debitMagnetIC == null) {
                debitMagnetIC = new LimitBean();
            }
            return debitMagnetIC;
        }

        public LimitBean getSelfCreditMagnetIC() {
            if (selfCreditMagnetIC == null) {
                selfCreditMagnetIC = new LimitBean();
            }
            return selfCreditMagnetIC;
        }

        public LimitBean getDebitIC() {
            if (debitIC == null) {
                debitIC = new LimitBean();
            }
            return debitIC;
        }

        public LimitBean getCreditIC() {
            if (creditIC == null) {
                creditIC = new LimitBean();
            }
            return creditIC;
        }

        public String getMonthAll() {
            return PosCommonUtils.formatFenToYuan(monthAll);
        }

        public String getDayAll() {
            return PosCommonUtils.formatFenToYuan(dayAll);
        }
    }

    public static class CodeBean {

        /**
         * Amounts are stored as int fen, so the largest value that fits, 2147483647, is
         * 21474836.47 yuan.
         */
        public int day_amount;
        public int month_amount;
        // ⚠️接口返回的字段是以分为单位的整数，用的时候要先转换成以元为单位的
        public int wx_t0_once_amount;
        public int wx_t1_once_amount;
        public int zfb_t0_once_amount;
        public int zfb_t1_once_amount;

        public String getDay_amount() {
            return PosCommonUtils.formatFenToYuan(String.valueOf(day_amount));
        }

        public String getMonth_amount() {
            return PosCommonUtils.formatFenToYuan(String.valueOf(month_amount));
        }

        public String getWx_t1_once_amount() {
            return PosCommonUtils.formatFenToYuan(String.valueOf(wx_t1_once_amount));
        }

        /**
         * The only getter that returns raw fen: 50000 gives "50000", while getWx_t1_once_amount
         * passes the same number through formatFenToYuan.
         */
        public String getWx_t1_once_amountFen() {
            return String.valueOf(wx_t1_once_amount);
        }

        public String getZfb_t0_once_amount() {
            return PosCommonUtils.formatFenToYuan(String.valueOf(zfb_t0_once_amount));
        }

        public String getZfb_t1_once_amount() {
            return PosCommonUtils.formatFenToYuan(String.valueOf(zfb_t1_once_amount));
        }

        public String getWx_t0_once_amount() {
            return PosCommonUtils.formatFenToYuan(String.valueOf(wx_t0_once_amount));
        }
    }

    /**
     * Fast-pay limits, with debit and credit LimitBeans created on demand and day and month totals
     * kept in fen until read.
     */
    public static class FastPayBean {

        public LimitBean fastpayDebit;
        public LimitBean fastpayCredit;
        public String monthAll;
        public String dayAll;

        public LimitBean getFastpayCredit() {
            if (fastpayCredit == null) {
                fastpayCredit = new LimitBean();
            }
            return fastpayCredit;
        }

        public LimitBean getFastpayDebit() {
            if (fastpayDebit == null) {
                fastpayDebit = new LimitBean();
            }
            return fastpayDebit;
        }

        public String getMonthAll() {
            return PosCommonUtils.formatFenToYuan(monthAll);
        }

        public String getDayAll() {
            return PosCommonUtils.formatFenToYuan(dayAll);
        }
    }

}
