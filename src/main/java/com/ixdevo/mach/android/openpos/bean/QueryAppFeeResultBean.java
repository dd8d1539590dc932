/*
 * Holds a list of per-product fee entries and finds the entry for a given product id whose pay_way
 * is "3". The lookup also changes that entry in place: when its limits are out of range, it writes
 * product-specific defaults into the entry before returning it, so later reads of the same list
 * see the filled values. Null or empty input, or an empty list, gives null.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryAppFeeResultBean extends BaseBean {

	private List<AppFeeItem> product_rates;

	public List<AppFeeItem> getProduct_rates() {
		return product_rates;
	}

	public void setProduct_rates(List<AppFeeItem> product_rates) {
		this.product_rates = product_rates;
	}

	/**
	 * 根据产品ID获取费率对象（pay_way 为 3）
	 */
	public AppFeeItem getFeeItemByApplicationId(String productId) {
		if (productId == null || productId.equals("") || (product_rates == null || product_rates.size() == 0)) {
			return null;
		}

		int size = product_rates.size();
		// Returns the first matching entry; any later entry with the same product id and pay_way
		// is never reached.
		for (int i = 0; i < size; i++) {
			AppFeeItem item = product_rates.get(i);
			if (item != null && item.getProduct_id().equalsIgnoreCase(productId) && item.getPay_way().equalsIgnoreCase(String.valueOf(3))) {

				int lowerLimit = 0, upperLimit = 0;
				// Parsing stops at the first failure and the exception is only printed. Example:
				// lower "abc" with upper "5000" leaves both at 0, because the upper is never
				// parsed, so the upper default is then applied.
				try {
					lowerLimit = Integer.parseInt(item.getLower_limit());
					upperLimit = Integer.parseInt(item.getUpper_limit());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 上下限无效时按产品填入默认值
				if (lowerLimit < 0) {
					if (productId.equals("14")) {
						item.setLower_limit("100");
					} else if (productId.equals("13")) {
						item.setLower_limit("100");
					} else if (productId.equals("19")) {
						item.setLower_limit("100");
					} else if (productId.equals("18")) {
						item.setLower_limit("100");
					} else if (productId.equals("21")) {
						item.setLower_limit("100");
					} else if (productId.equals("22")) {
						item.setLower_limit("100");
					}
				}
				// Here zero also counts as invalid. Example: product "19" with upper_limit "0"
				// comes back with "300000", and product "18" gets "1000000".
				if (upperLimit <= 0) {
					if (productId.equals("14")) {
						item.setUpper_limit("100000");
					} else if (productId.equals("13")) {
						item.setUpper_limit("100000");
					} else if (productId.equals("19")) {
						item.setUpper_limit("300000");
					} else if (productId.equals("18")) {
						item.setUpper_limit("1000000");
					} else if (productId.equals("21")) {
						item.setUpper_limit("2000000");
					} else if (productId.equals("22")) {
						item.setUpper_limit("100000");
					}
				}
				return item;
			}
		}

		return null;
	}

}
