/*
 * Adds a picture code and a message code as public strings to what BaseBean provides.
 */
package com.ixdevo.mach.android.openpos.bean;

public class PicOrMsgCodeBean extends BaseBean {

	public String pic_code;
	
	public String message_code;

}
