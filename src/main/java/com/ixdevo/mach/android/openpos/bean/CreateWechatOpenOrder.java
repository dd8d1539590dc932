/*
 * Declares nothing beyond BaseBean, so it differs from BaseBean only in type.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CreateWechatOpenOrder extends BaseBean {
}
