package com.landicorp.android.mpos.reader;

/**
 * Progress and failure of LandiMPos.doTrade.
 */
public interface LandiTradeListener {
	void onM15TradeProcess(String message);

	void onError(int errorCode, String message);
}
