/*
 * Extends OACMDBaseBean with a single string field D and its getter and setter.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OACMDo2oUploadPictureBean extends OACMDBaseBean {
	private String D;

	public String getD() {
		return D;
	}

	public void setD(String d) {
		D = d;
	}
}
