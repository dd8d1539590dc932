/*
 * Maps payment kinds to the numeric codes 3000, 3001 and 3002. getPaymentType scans every value in
 * order, and an unknown code such as 4000 falls back to SCAN_CODE_PAY rather than returning null.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

public enum PaymentType {

    SCAN_CODE_PAY(3000),//扫码
    SWIP_CARD_PAY(3001),//刷卡
    QUICK_PAYMENT(3002);

    private int value;
    PaymentType(int value){
        this.value=value;
    }

    public int getValue() {
        return value;
    }

    public static PaymentType getPaymentType(int value){
        PaymentType[] types = PaymentType.values();
        for(PaymentType type:types){
            if(value==type.getValue()){
                return type;
            }
        }
        return SCAN_CODE_PAY;
    }
}
