package com.ixdevo.mach.android.openpos.mach.personalloan.registry;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident ID number: 18 characters (17 digits and a check digit or X) or the older 15
 * digits, with a birth date that exists and is not in the future.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Throws ParseException when the birth date part cannot be read as a date.
     */
    public static boolean validate(String idCard) throws ParseException {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        String id = idCard.toUpperCase(Locale.US);
        String birth;
        if (id.matches("\\d{17}[\\dX]")) {
            birth = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        Date birthDate = format.parse(birth);
        if (birthDate.after(new Date())) {
            return false;
        }
        if (id.length() == 15) {
            return true;
        }
        // The check digit is the weighted sum of the first 17 digits, modulo 11, looked up in
        // CHECK_CODES.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return id.charAt(17) == CHECK_CODES[sum % 11];
    }
}
