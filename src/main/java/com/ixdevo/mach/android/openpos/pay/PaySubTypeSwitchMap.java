/*
 * Gives LARGE_QUICK_PAYMENT the value 1 and QUICK_PAYMENT the value 2 by ordinal. Every other
 * subtype keeps the value 0.
 */
package com.ixdevo.mach.android.openpos.pay;

// Ordinal lookup table used by switches over PaySubType.
class PaySubTypeSwitchMap {
    static final int[] $SwitchMap$com$ixdevo$mach$android$openpos$pay$PaySubType = new int[PaySubType.values().length];

    static {
        try {
            $SwitchMap$com$ixdevo$mach$android$openpos$pay$PaySubType[PaySubType.LARGE_QUICK_PAYMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixdevo$mach$android$openpos$pay$PaySubType[PaySubType.QUICK_PAYMENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
