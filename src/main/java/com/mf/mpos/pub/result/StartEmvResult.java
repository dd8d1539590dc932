package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.STARTEMVRESULT;

/**
 * Pairs the EMV start result with a ready flag. These default to null and false.
 */
public class StartEmvResult extends CommResult {
	public STARTEMVRESULT emvResult;
	public boolean ready;
}
