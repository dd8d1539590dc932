package com.sensetime.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in (stubs/) for the SenseTime bank card SDK, which no registry serves. The camera screen
 * that reads a bank card. There is no camera here: it answers at once with result code 1 and, as
 * extra com.sensetime.card.scanResult, the card number that stub.bankcard.number names (default
 * 6222021001123456789).
 */
public class BankCardActivity extends Activity {
	public static final int RESULT_CARD_INFO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("com.sensetime.card.scanResult", System.getProperty("stub.bankcard.number", "6222021001123456789"));
		setResult(RESULT_CARD_INFO, result);
		finish();
	}
}
