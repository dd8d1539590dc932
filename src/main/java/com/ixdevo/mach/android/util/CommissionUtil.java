/*
 * Picks the commission text for T0 or T1 settlement of a quick payment. Both methods read the
 * cached VIP info and VIP commission from VipCache. If either is missing, they use the credit card
 * commission from the app's qpay config. Otherwise they take the VIP or the common merchant table
 * according to isVip, and from it the large-amount or the normal rate according to the sub type.
 */
package com.ixdevo.mach.android.util;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.VipCommissionResp;
import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.vip.VipCache;

public class CommissionUtil {

    public static String getT0Commission(PaySubType paySubType) {
        VipInfoResp vipInfoResp = VipCache.getInstance(MyApplication.getInstance()).getVipInfo();
        VipCommissionResp vipCommissionResp = VipCache.getInstance(MyApplication.getInstance()).getVipCommission();
        String commission = "";
        // The fallback does not depend on paySubType, so large and normal payments get the same
        // rate here.
        if (vipInfoResp == null) {
            commission = MyApplication.getInstance().getQpayConfig().getT0CreditCardCommission();
        } else {
            if (vipCommissionResp == null) {
                commission = MyApplication.getInstance().getQpayConfig().getT0CreditCardCommission();
            } else {
                // Reached only when both cached values exist; a null paySubType throws
                // NullPointerException here.
                switch (paySubType) {
                    case LARGE_QUICK_PAYMENT:
                        // For example, a VIP merchant paying LARGE_QUICK_PAYMENT gets the
                        // large-amount T0 rate of the VIP table.
                        commission = vipInfoResp.isVip() ? vipCommissionResp.vip_merchant_commission.getLargeAmountQpayT0Commission() : vipCommissionResp.common_merchant_commission.getLargeAmountQpayT0Commission();
                        break;
                    case QUICK_PAYMENT:
                        commission = vipInfoResp.isVip() ? vipCommissionResp.vip_merchant_commission.getQpayT0Commission() : vipCommissionResp.common_merchant_commission.getQpayT0Commission();
                        break;
                    // Any other sub type leaves the initial "".
                    default:
                        break;

                }
            }
        }
        return commission;
    }

    /**
     * Same selection as getT0Commission, reading the T1 getters and the T1 fallback.
     */
    public static String getT1Commission(PaySubType paySubType) {
        VipInfoResp vipInfoResp = VipCache.getInstance(MyApplication.getInstance()).getVipInfo();
        VipCommissionResp vipCommissionResp = VipCache.getInstance(MyApplication.getInstance()).getVipCommission();
        String commission = "";
        if (vipInfoResp == null) {
            commission = MyApplication.getInstance().getQpayConfig().getT1CreditCardCommission();
        } else {
            if (vipCommissionResp == null) {
                commission = MyApplication.getInstance().getQpayConfig().getT1CreditCardCommission();
            } else {
                switch (paySubType) {
                    case LARGE_QUICK_PAYMENT:
                        commission = vipInfoResp.isVip() ? vipCommissionResp.vip_merchant_commission.getLargeAmountQpayT1Commission() : vipCommissionResp.common_merchant_commission.getLargeAmountQpayT1Commission();
                        break;
                    case QUICK_PAYMENT:
                        commission = vipInfoResp.isVip() ? vipCommissionResp.vip_merchant_commission.getQpayT1Commission() : vipCommissionResp.common_merchant_commission.getQpayT1Commission();
                        break;
                    default:
                        break;

                }
            }
        }
        return commission;
    }


}
