/*
 * Holds a single image URL as a public field.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ImageBean {
	
	public String url;
}
