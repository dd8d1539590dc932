/*
 * An empty subclass of BaseBean, so all of its state and behaviour are inherited.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GetWechatOpenFeeInfoResultBean extends BaseBean {
}
