/*
 * Adds the list of task entries to BaseResponseBean's fields.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class SwipeCouponTaskResponse extends BaseResponseBean {

    public List<SwipeCouponTaskBean> list;
}
