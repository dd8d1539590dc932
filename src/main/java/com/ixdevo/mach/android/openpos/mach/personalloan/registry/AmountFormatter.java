/*
 * Formats with two decimals and no forced leading zero: 1234.567 gives "1234.57", and 0.5 gives
 * ".50".
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.registry;

import java.text.DecimalFormat;

public class AmountFormatter {

    public static String format2(double amount){
        DecimalFormat df = new DecimalFormat("####.00");
        return df.format(amount);
    }
}
