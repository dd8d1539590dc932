/*
 * Holds a success flag, an integer value and a message; it has no return code.
 */
package com.mf.mpos.pub.result;

public class DataResult {
	public boolean success;
	public int value;
	public String message;
}
