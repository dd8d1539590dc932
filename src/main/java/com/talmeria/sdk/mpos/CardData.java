/*
 * Package-private holder of card number, holder name, expiry, pinBlock and ksn bytes.
 */
package com.talmeria.sdk.mpos;

public class CardData {
    String cardNumber;
    String holderName;
    String expiry;
    byte[] pinBlock;
    byte[] ksn;
}
