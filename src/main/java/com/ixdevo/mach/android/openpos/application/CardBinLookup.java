package com.ixdevo.mach.android.openpos.application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the issuing bank of a card number by its leading digits (the card bin). The table is the
 * credit-card bins of the banks that the repayment screen lists by default, so a match is a
 * credit card (card type "2"). The longest matching bin wins.
 */
public class CardBinLookup {

	/**
	 * Returns {card type, bank name, bank code}, or null when no bin matches.
	 */
	public static String[] lookup(String cardNo) {
		if (cardNo == null) {
			return null;
		}
		String[] found = null;
		int foundLength = 0;
		try {
			JSONArray banks = new JSONObject(InputCreditCardRepaymentInfoActivity.DEFAULT_BANK_CONFIG).getJSONArray("bank_config");
			for (int i = 0; i < banks.length(); i++) {
				JSONObject bank = banks.getJSONObject(i);
				for (String bin : bank.getString("card_bin").split("\\|")) {
					if (bin.length() > foundLength && cardNo.startsWith(bin)) {
						found = new String[]{"2", bank.getString("bank_name"), bank.getString("bank_code")};
						foundLength = bin.length();
					}
				}
			}
		} catch (JSONException e) {
			return null;
		}
		return found;
	}
}
