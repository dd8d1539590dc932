/*
 * Carries the return code plus one boolean flag.
 */
package com.mf.mpos.pub.result;

public class FlagResult extends CommResult {
	public boolean flag;
}
