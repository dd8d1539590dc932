/*
 * Maps each PaySubType ordinal to a fixed case number, 1 to 4, and fills the table once when the
 * class loads.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.openpos.pay.PaySubType;

class PaySubTypeSwitchMap {
        /**
         * Slots for constants not assigned below stay 0 and match no case.
         */
        static final int[] $SwitchMap$com$ixdevo$mach$android$openpos$pay$PaySubType;

        static {
            $SwitchMap$com$ixdevo$mach$android$openpos$pay$PaySubType = new int[PaySubType.values().length];
            // A separate try per entry lets a constant missing from the loaded enum leave its slot
            // at 0 without breaking class initialization.
            try {
                $SwitchMap$com$ixdevo$mach$android$openpos$pay$PaySubType[PaySubType.LARGE_QUICK_PAYMENT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$com$ixdevo$mach$android$openpos$pay$PaySubType[PaySubType.QUICK_PAYMENT.ordinal()] = 2;
            } catch (NoSuchFieldError e2) {
            }
            try {
                $SwitchMap$com$ixdevo$mach$android$openpos$pay$PaySubType[PaySubType.CREDIT_CHG_ACC_PAY.ordinal()] = 3;
            } catch (NoSuchFieldError e3) {
            }
            try {
                $SwitchMap$com$ixdevo$mach$android$openpos$pay$PaySubType[PaySubType.BUY_VIP_PAY.ordinal()] = 4;
            } catch (NoSuchFieldError e4) {
            }
        }
    }
