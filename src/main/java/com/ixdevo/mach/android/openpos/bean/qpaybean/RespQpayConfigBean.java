/*
 * Holds the quick-pay configuration sent by the server and turns its raw string fields into
 * display values. Amounts arrive as strings in fen and commission rates as strings in hundredths
 * of a percent. The commission getters and the ByYuan getters pass them through the static helpers
 * amountFenToYuan and toPercentRate, which return a zero default instead of throwing. Flag fields
 * are compared with the literal "1", so any other value, including null, reads as off.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.AppLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RespQpayConfigBean extends BaseBean {

    /**
     * Stays null until setData is called, so getData() can return null.
     */
    private QpayConfigData data;

    /**
     * Every field is a string; numeric meaning is applied only in the getters, which tolerate
     * empty or malformed values.
     */
    public static class QpayConfigData {
        private String onceAmount;
        private String dayAmount;
        private String t1CreditCardCommission;
        private String t0CreditCardCommission;

        private String scanTipAmount;
        private String bPopScanTip;

        private String swipeTipStr;
        private String bPopSwipeTip;
        private String swipeTipAmount;

        private String t1DebitCardCommission;
        private String t0DebitCardCommission;

        private String isOpenFastpay;

        private String F_max_amount_CMB;
        private String F_card_daily_amount_CMB;

        public String getIsOpenFastpay() {
            return isOpenFastpay;
        }

        public void setIsOpenFastpay(String isOpenFastpay) {
            this.isOpenFastpay = isOpenFastpay;
        }

        public boolean isOpenFastpay() {
            // True only for the exact string "1"; null, "0" or any other text gives false.
            return "1".equals(isOpenFastpay);
        }

        public String getbPopScanTip() {
            return bPopScanTip;
        }

        /**
         * 是否弹出扫码提示
         * 提示用户交易费率更低
         *
         * @param amt 单笔交易金额(分)
         */
        public boolean isPopScanTip(int amt) {
            AppLog.logDebug("QuickPay", "isPopScanTip amt = " + amt);
            boolean result = false;
            try {
                // The comparison is strict. With scanTipAmount "500000" and bPopScanTip "1", amt
                // 500000 gives false and 500001 gives true. A null or non-numeric threshold makes
                // parseInt throw, and the empty catch turns that into false.
                result = amt > Integer.parseInt(scanTipAmount) && "1".equalsIgnoreCase(this.bPopScanTip);
            } catch (Exception e) {
            }
            return result;
        }

        public void setbPopScanTip(String bPopScanTip) {
            this.bPopScanTip = bPopScanTip;
        }

        public String getScanTipAmount() {
            return scanTipAmount;
        }

        public String getScanTipTxt() {
            // The threshold is shown in yuan, so "500000" appears as "5000.00"; an empty threshold
            // appears as "0.00".
            String str_scanTipAmount = amountFenToYuan(scanTipAmount);
            return String.format("单笔超过%s元，建议 使用快捷支付来支付，费率更低。", str_scanTipAmount);
        }

        public void setScanTipAmount(String scanTipAmount) {
            this.scanTipAmount = scanTipAmount;
        }

        public String getbPopSwipeTip() {
            return bPopSwipeTip;
        }

        /**
         * 是否弹出刷卡提示
         */
        public boolean isPopSwipeTip() {
            return "1".equalsIgnoreCase(this.bPopSwipeTip);
        }

        public void setbPopSwipeTip(String bPopSwipeTip) {
            this.bPopSwipeTip = bPopSwipeTip;
        }

        public String getSwipeTipAmount() {
            return swipeTipAmount;
        }

        public void setSwipeTipAmount(String swipeTipAmount) {
            this.swipeTipAmount = swipeTipAmount;
        }

        public String getSwipeTipStr() {
            return swipeTipStr;
        }

        public void setSwipeTipStr(String swipeTipStr) {
            this.swipeTipStr = swipeTipStr;
        }

        /**
         * Returns a formatted percentage rather than the stored value, so passing this getter's
         * result back to the setter does not round-trip; the same holds for the other three
         * commission getters.
         */
        public String getT1DebitCardCommission() {
            return toPercentRate(t1DebitCardCommission);
        }

        public void setT1DebitCardCommission(String t1DebitCardCommission) {
            this.t1DebitCardCommission = t1DebitCardCommission;
        }

        public String getT0DebitCardCommission() {
            return toPercentRate(t0DebitCardCommission);
        }

        public void setT0DebitCardCommission(String t0DebitCardCommission) {
            this.t0DebitCardCommission = t0DebitCardCommission;
        }

        public String getT1CreditCardCommission() {
            return toPercentRate(t1CreditCardCommission);
        }

        public void setT1CreditCardCommission(String t1CreditCardCommission) {
            this.t1CreditCardCommission = t1CreditCardCommission;
        }

        public String getT0CreditCardCommission() {
            return toPercentRate(t0CreditCardCommission);
        }

        public void setT0CreditCardCommission(String t0CreditCardCommission) {
            this.t0CreditCardCommission = t0CreditCardCommission;
        }

        public String getOnceAmount() {
            return onceAmount;
        }

        public String getOnceAmountByYuan() {
            return amountFenToYuan(onceAmount);
        }

        public String getDayAmountByYuan() {
            return amountFenToYuan(dayAmount);
        }

        /**
         * Division by 100 is always exact for BigDecimal, so the only failure is a non-numeric
         * string, which leaves the "0.00" default. For example, "12345" becomes 123.45 and is
         * formatted as "123.45", and "5" becomes "0.05". The value passes through double before
         * DecimalFormat rounds it to two places.
         */
        public static String amountFenToYuan(String str_fen) {
            String ret_str = "0.00";
            try {
                if (TextUtils.isEmpty(str_fen)) {
                    return ret_str;
                }
                BigDecimal bcFen = new BigDecimal(str_fen);
                BigDecimal bcYuan = bcFen.divide(new BigDecimal(100));
                DecimalFormat fmt = new DecimalFormat("0.00");
                ret_str = fmt.format(bcYuan.doubleValue());
            } catch (Exception e) {
            }
            return ret_str;
        }

        /**
         * Same conversion as amountFenToYuan with a percent sign appended, so the raw value is
         * read as hundredths of a percent: "60" gives "0.60%" and "125" gives "1.25%". Empty or
         * unparsable input gives "0.00%".
         */
        public static String toPercentRate(String raw) {
            String ret_str = "0.00%";
            try {
                if (TextUtils.isEmpty(raw)) {
                    return ret_str;
                }
                BigDecimal percentFee = new BigDecimal(raw);
                BigDecimal percentRate = percentFee.divide(new BigDecimal(100));
                DecimalFormat fmt = new DecimalFormat("0.00");
                ret_str = fmt.format(percentRate.doubleValue()) + "%";
            } catch (Exception e) {
            }
            return ret_str;
        }
    }

    public QpayConfigData getData() {
        return data;
    }

    public void setData(QpayConfigData data) {
        this.data = data;
    }
}
