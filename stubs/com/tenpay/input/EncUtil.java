package com.tenpay.input;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Stand-in (stubs/) for Tenpay's card-data encryption, which no registry serves. It does not
 * encrypt: the "encrypted" text is the plain text in Base64 (UTF-8, no line breaks), which the
 * stand-in server reads back.
 */
public class EncUtil {
	private String encryptPasswd;

	public void encrypt(String plain) {
		encryptPasswd = Base64.encodeToString(plain.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}

	public String getEncryptPasswd() {
		return encryptPasswd;
	}
}
