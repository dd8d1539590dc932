/*
 * Holds a member status reply and turns the integer codes into yes/no checks.
 */
package com.ixdevo.mach.android.openpos.bean;

public class VipInfoResp extends BaseBean {
    public int vip_merchant_type;
    public int vip_remain_day;//会员剩余时长
    public String vip_effective_start_time;//会员有效开始时间
    public String vip_effective_end_time;//会员有效结束时间
    /**
     * The codes 0, 1 and 2 each match one check below, and any other value makes all three checks
     * return false.
     */
    public int vip_is_expire;//会员是否过期  0 从未购买 1可用 2过期
    public boolean isExpired() {
        return vip_is_expire == 2;
    }
    public boolean isVip() {
        return vip_is_expire == 1;
    }
    public boolean isNeverBuy() {
        return vip_is_expire == 0;
    }
    public boolean deviceNotBound() {
        return vip_merchant_type == -1;
    }

    /**
     * Returns false whatever the field values.
     */
    public boolean shouldForceBuy() {
        return false;
    }
}
