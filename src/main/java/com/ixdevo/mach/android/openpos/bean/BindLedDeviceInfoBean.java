/*
 * Reply that adds nothing to the common error fields, so its success is judged by
 * BaseBean.isSucceed.
 */
package com.ixdevo.mach.android.openpos.bean;

public class BindLedDeviceInfoBean extends BaseBean {
}
