package com.landicorp.system;

public class ProductInfo {
	/** Model of the phone, which names its audio parameter file. */
	public static String getModel() {
		return android.os.Build.MODEL;
	}
}
