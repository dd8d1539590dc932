package com.ixdevo.mach.android.openpos.merchantdata;

import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;

/**
 * Reads the merchant's status letter ("a" to "j") as the level screens group it: "a" nothing
 * submitted, "b" and "e" under audit, "d" and "g" returned, "c" certification under way, and the
 * other letters passed. MerchantPromoteHelper.toLevelCode gives the same groups as "-1", "0", "2"
 * and "1".
 */
public class MerchantStatusUtil {

	/**
	 * Passed: "c", "f", "h", "i" and "j".
	 */
	public static boolean isAuditPassed(String status) {
		return status != null && !isAuditing(status) && !isAuditRejected(status) && !"a".equals(status);
	}

	public static boolean isAuditing(String status) {
		return "b".equals(status) || "e".equals(status);
	}

	public static boolean isAuditRejected(String status) {
		return "d".equals(status) || "g".equals(status);
	}

	/**
	 * The data of a level is being filled in: nothing submitted yet ("a"), or the primary level
	 * has passed and the certified level is under way ("c").
	 */
	public static boolean isUpgrading(String status) {
		return "a".equals(status) || "c".equals(status);
	}

	/**
	 * Whether the server lets a merchant whose account can't be modified change it.
	 */
	public static boolean canChangeAccount(MerchantDataBean merchantData) {
		return merchantData != null && "1".equals(merchantData.getChange_bank_acount());
	}
}
