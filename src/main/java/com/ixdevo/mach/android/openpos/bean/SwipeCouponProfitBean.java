/*
 * Adds the referral count and contribution, both as strings, to BaseResponseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class SwipeCouponProfitBean extends BaseResponseBean {

    public String recommendCount;   //推荐人数

    public String recommendAmount;  //推荐贡献
}
