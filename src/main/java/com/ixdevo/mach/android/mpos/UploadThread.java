/*
 * Reports a card result to the server on a background thread, retrying while the returned code is
 * non-zero.
 */
package com.ixdevo.mach.android.mpos;

import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;

class UploadThread extends Thread
{
	final String cardNumber;
	final String merchantNo;
	final PosManager owner;
	final String sessionId;
	final String terminalNo;

	UploadThread(PosManager posManager, String sessionId, String cardNumber, String terminalNo, String merchantNo)
	{
		owner = posManager;
		this.sessionId = sessionId;
		this.cardNumber = cardNumber;
		this.terminalNo = terminalNo;
		this.merchantNo = merchantNo;
	}

	public void run()
	{
		try
		{
			ApiResult result = owner.app.getDevice().upLoadDownCardResult(sessionId, cardNumber, terminalNo, merchantNo);
			AppLog.logInfo(PosManager.TAG, "onlineSecondAuthorSucReport/联机处理上报结束 ：" + result.getCode());
			// The first call plus up to three retries makes at most four uploads, e.g. codes
			// 1,1,1,1 stop after the fourth because i reaches 3. Only the first result is logged;
			// any exception, including a null result, ends the thread after printing its stack
			// trace.
			int i = 0;
			do
			{
				if (result.getCode() == 0 || i >= 3)
					return;
				result = owner.app.getDevice().upLoadDownCardResult(sessionId, cardNumber, terminalNo, merchantNo);
				i++;
			} while (true);
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
