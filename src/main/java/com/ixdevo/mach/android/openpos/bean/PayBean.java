/*
 * Holds the request-side values for one card payment as public mutable fields: card track and chip
 * data, the entered PIN, location, device and session identifiers, merchant and order identifiers,
 * the amount, and the host and port. Nothing is validated or defaulted beyond Java's nulls and
 * zeros, so callers fill the fields directly before use. toString renders most of the fields as
 * one line.
 */
package com.ixdevo.mach.android.openpos.bean;

public class PayBean {

    public String pinpadID;

    public String track2;

    public String track3;

    //密码
    public String pin;

    public String longitude;

    public String latitude;

    public String cardSerialNo;

    public String card;

    public String mobileID;

    public String deviceType;

    public String userName;

    public String realUserName;

    public String userSessionID;

    public String merchantID;

    public String realMerchantID;

    public String orderID;

    public String bindPayMerchantID;

    public int amount;

    public int marketType;

    public String diffuseFactor;

    //IC卡信息
    public String icInfo;

    public String orgonCode;

    public String inputType;

    public String terminalInfo;

    public int cmd;

    public int encryptType;

    public String host;

    public int port;

    public int creditPoint;

    public int t0;

    public int paymentDelayInsuranceFlag;


    /**
     * Fields are printed in their own order rather than declaration order, and realMerchantID and
     * paymentDelayInsuranceFlag are left out; the int fields amount and marketType are wrapped in
     * quotes like strings, while cmd, t0, encryptType, port and creditPoint are printed bare.
     */
    @Override
    public String toString() {
        return "PayBean{" +
                "pinpadID='" + pinpadID + '\'' +
                ", track2='" + track2 + '\'' +
                ", track3='" + track3 + '\'' +
                ", pin='" + pin + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", cardSerialNo='" + cardSerialNo + '\'' +
                ", card='" + card + '\'' +
                ", mobileID='" + mobileID + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", userName='" + userName + '\'' +
                ", userSessionID='" + userSessionID + '\'' +
                ", merchantID='" + merchantID + '\'' +
                ", orderID='" + orderID + '\'' +
                ", amount='" + amount + '\'' +
                ", marketType='" + marketType + '\'' +
                ", diffuseFactor='" + diffuseFactor + '\'' +
                ", icInfo='" + icInfo + '\'' +
                ", realUserName='" + realUserName + '\'' +
                ", orgonCode='" + orgonCode + '\'' +
                ", inputType='" + inputType + '\'' +
                ", terminalInfo='" + terminalInfo + '\'' +
                ", cmd=" + cmd +
                ", t0=" + t0 +
                ", encryptType=" + encryptType +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", creditPoint=" + creditPoint +
                ", bindPayMerchantID=" + bindPayMerchantID +
                '}';
    }
}
