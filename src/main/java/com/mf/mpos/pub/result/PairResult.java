/*
 * Carries the return code plus two strings named left and right.
 */
package com.mf.mpos.pub.result;

public class PairResult extends CommResult {
	public String left;
	public String right;
}
