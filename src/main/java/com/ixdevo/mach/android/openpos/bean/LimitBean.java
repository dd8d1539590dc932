/*
 * Keeps limit values as raw strings that default to "0". The amount getters return them passed
 * through PosCommonUtils.formatFenAsWholeYuan, while the Fen and byFen getters return the stored
 * string.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

import com.ixdevo.mach.android.util.PosCommonUtils;

public class LimitBean {
    /**
     * Public and set to "0" at start, so an unset limit reads as zero unless something assigns
     * null or an empty string directly.
     */
    public String day_amount = "0";
    public String month_amount = "0";
    public         String once_amount = "0";                 //单笔限制/分
    public String day_volume = "0";
    public String t1_once_amount = "0";
    public String t0_once_amount = "0";

    public String getT1_once_amount() {
        return PosCommonUtils.formatFenAsWholeYuan(t1_once_amount);
    }
    public String getT1_once_amountFen() {
        return t1_once_amount;
    }

    public String getT0_once_amount() {
        return PosCommonUtils.formatFenAsWholeYuan(t0_once_amount);
    }


    public String getDay_amount() {
        return PosCommonUtils.formatFenAsWholeYuan(day_amount);
    }

    public void setDay_amount(String day_amount) {
        this.day_amount = day_amount;
    }

    public String getMonth_amount() {
        return PosCommonUtils.formatFenAsWholeYuan(month_amount);
    }

    public void setMonth_amount(String month_amount) {
        this.month_amount = month_amount;
    }

    public String getOnce_amount() {
        return PosCommonUtils.formatFenAsWholeYuan(once_amount);
    }
    public String getOnce_amountFen() {
        return once_amount;
    }
    /**
     * Null or empty gives "0.00", and a value equal to zero such as "0" or "0.000" also gives
     * "0.00"; anything else goes to the formatter.
     */
    public String getOnce_amount_By2dp_ifZero() {
        return TextUtils.isEmpty(once_amount) ? "0.00"  : Double.parseDouble(once_amount) == 0 ? "0.00"
                :PosCommonUtils.formatFenAsWholeYuan(once_amount);
    }
    /**
     * Replaces a null once_amount with "0" in the field itself, so later reads also see "0"; an
     * empty string is returned unchanged.
     */
    public String getOnce_amountbyFen()
    {
        if(once_amount == null)
        {
            once_amount = "0";
        }
        return once_amount;
    }

    public void setOnce_amount(String once_amount) {
        this.once_amount = once_amount;
    }

    /**
     * Returns the count as stored, not through the formatter used by the amount getters.
     */
    public String getDay_volume() {
        return day_volume;
    }

    public void setDay_volume(String day_volume) {
        this.day_volume = day_volume;
    }
}
