/*
 * Models a server reply with two sets of merchant commission settings, one stored in
 * vip_merchant_commission and one in common_merchant_commission. Each set keeps raw integer rates
 * and fees, and its getters turn them into display text. Rates are divided by 100 and get a
 * percent sign. Fixed and maximum fees are divided by 1,000,000 to give yuan. Both helpers round
 * to two decimals and then pass the text through StringUtil.trimTrailingZeros.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.ixdevo.mach.android.util.StringUtil;

import java.math.BigDecimal;

public class VipCommissionResp extends BaseBean {

    /**
     * Either field stays null if the reply leaves it out, so callers must check before calling the
     * getters.
     */
    public MerchantCommissionBean vip_merchant_commission;
    public MerchantCommissionBean common_merchant_commission;


    /**
     * Static nested class, so each instance stands alone and shares nothing with the outer
     * response. Getters exist only for some of the int fields. The overseas-card fields,
     * overseas_card_support, t0_max_flag and t0_debit_card_max_fee have no formatter here.
     */
    public static class MerchantCommissionBean {
        public int t1_commission_by_quick;//T1快速销售
        public int t0_commission_by_quick;//T0快速销售
        public int t1_commission_by_alipay;//t1扫码
        public int t0_commission_by_alipay;//t0扫码
        public int t1_credit_card_commission;//T1信用卡
        public int t0_credit_card_commission;//T0信用卡
        public int t0_credit_card_commission_fixed;//T0信用卡 提现手续费 （这里是百万分之几，元）
        public int t1_debit_card_commission;//T1借记卡 (费率)
        public int t1_debit_card_max_fee;//T1借记卡 最高手续费
        public int t0_debit_card_commission;//T0借记卡
        public int t0_debit_card_commission_fixed;//T0借记卡
        public int t1_commission_by_large_amount_quick;//T1 大额快捷
        public int t0_commission_by_large_amount_quick;//T0 大额快捷
        public int t1_commission_by_weixin;//T1微信
        public int t0_commission_by_weixin;//T0微信
        public int t1_overseas_card_commission;//海外卡t1扣率
        public int t0_overseas_card_commission;//海外卡t0扣率
        public int overseas_card_support;//海外卡支持
        public int t0_max_flag;
        public int t0_debit_card_max_fee;//t0借记卡最高手续费


        // 数值除以100，保留两位小数，以百分比显示
        private String getCommissionByPercent(int value) {

            // The int is wrapped without loss, so negative values work too, for example -55
            // becomes "-0.55" before trimming.
            BigDecimal bigDecimalZeroToOne = new BigDecimal(value);
            // Dividing by 100 always gives an exact decimal, so divide() cannot throw. For an int
            // it never has more than two places, so setScale only pads: 55 becomes 0.55, and 5
            // becomes 0.05.
            BigDecimal bigDecimal = bigDecimalZeroToOne.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
            String result = StringUtil.trimTrailingZeros(String.valueOf(bigDecimal));
            return result + "%";
        }

        // 百万分之一元换算成元，保留两位小数
        private String getYuan(int value) {
            // Money values are integers counted in millionths of a yuan, as the field comment on
            // t0_credit_card_commission_fixed states.
            BigDecimal bigDecimalZeroToOne = new BigDecimal(value);
            // Dividing by 1,000,000 is exact, but the quotient can have six places, so HALF_UP
            // rounding matters here. For example, 1234567 becomes 1.23 and 1235000 becomes 1.24.
            BigDecimal bigDecimal = bigDecimalZeroToOne.divide(new BigDecimal(1000000)).setScale(2, BigDecimal.ROUND_HALF_UP);
            return StringUtil.trimTrailingZeros(String.valueOf(bigDecimal));

        }

        public String getQpayT1Commission() {
            return getCommissionByPercent(t1_commission_by_quick);
        }

        public String getQpayT0Commission() {
            return getCommissionByPercent(t0_commission_by_quick);
        }

        /**
         * Reads t1_debit_card_commission; the method name is spelled "Dedit".
         */
        public String getDeditT1Commission() {
            return getCommissionByPercent(t1_debit_card_commission);
        }

        public String getDeditT0Commission() {
            return getCommissionByPercent(t0_debit_card_commission);
        }

        public String getCreditT1Commission() {
            return getCommissionByPercent(t1_credit_card_commission);
        }

        public String getCreditT0Commission() {
            return getCommissionByPercent(t0_credit_card_commission);
        }

        public String getAliPayT0Commission() {
            return getCommissionByPercent(t0_commission_by_alipay);
        }

        public String getAliPayT1Commission() {
            return getCommissionByPercent(t1_commission_by_alipay);
        }

        public String getWxT0Commission() {
            return getCommissionByPercent(t0_commission_by_weixin);
        }

        public String getWxT1Commission() {
            return getCommissionByPercent(t1_commission_by_weixin);
        }

        /**
         * Unlike the rate getters, the amount returned here has no unit suffix.
         */
        public String getCreditT0WithdrawFee() {
            return getYuan(t0_credit_card_commission_fixed);
        }

        public String getDebitT0WithdrawFee() {
            return getYuan(t0_debit_card_commission_fixed);
        }



        public String getLargeAmountQpayT0Commission() {
            return getCommissionByPercent(t0_commission_by_large_amount_quick);
        }

        public String getLargeAmountQpayT1Commission() {
            return getCommissionByPercent(t1_commission_by_large_amount_quick);
        }

        /**
         * The only setter in the class; every other field is assigned directly.
         */
        public void setT0_commission_by_large_amount_quick(int t0_commission_by_large_amount_quick) {
            this.t0_commission_by_large_amount_quick = t0_commission_by_large_amount_quick;
        }

        /**
         * Formats the T1 debit card cap in yuan; the matching T0 cap field has no getter.
         */
        public String getT1DebitMaxFee() {
            return getYuan(t1_debit_card_max_fee);
        }



    }


}
