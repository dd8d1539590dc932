/*
 * Carries the communication return code plus a single byte code.
 */
package com.mf.mpos.pub.result;

public class ByteResult extends CommResult {
	public byte code;
}
