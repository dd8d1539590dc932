/*
 * Payment subtypes, each carrying an integer key stored in preferences and a string value sent
 * with credit-pay status queries. getPaySubType maps a key back to its constant and returns
 * WECHAT_QR_PAY for any unknown key, e.g. 9999.
 */
package com.ixdevo.mach.android.openpos.pay;

public enum PaySubType {
  /**
   * Both quick-pay kinds share the value 100, so only the key tells them apart.
   */
  QUICK_PAYMENT(3002, "100"),
  LARGE_QUICK_PAYMENT(3007, "100"),
  WECHAT_QR_PAY(3005, ""),
  ALIPAY_QR_PAY(3006, ""),
  WECHAT_SCAN_PAY(3003, ""),
  ALIPAY_SCAN_PAY(3004, ""),
  CREDIT_CHG_ACC_PAY(3010, "bank_account_change"),
  BUY_VIP_PAY(3011, "vip_merchant");

  private int mKey;
  private String mValue;

  PaySubType(int key, String value) {
    mKey = key;
    mValue = value;
  }

  public int getKey() {
    return mKey;
  }

  public String getValue() {
    return mValue;
  }

  public static PaySubType getPaySubType(int key) {
    for (PaySubType type : PaySubType.values()) {
      if (key == type.getKey())
        return type;
    }

    return PaySubType.WECHAT_QR_PAY;
  }
}
