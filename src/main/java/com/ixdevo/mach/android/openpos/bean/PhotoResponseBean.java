/*
 * Holds a status string and an image URL from one photo response, with no logic.
 */
package com.ixdevo.mach.android.openpos.bean;

public class PhotoResponseBean {

	public String status;

	public String url;
}
