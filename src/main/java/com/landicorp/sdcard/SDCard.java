package com.landicorp.sdcard;

import android.os.Environment;

public class SDCard {
	/** Path of external storage, ending in '/'. */
	public String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}
}
