/*
 * Pairs the return code with the EMV online-processing response value.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.EMVDEALONLINERSP;

public class EmvOnlineResult extends CommResult {
	public EMVDEALONLINERSP onlineResult;
}
