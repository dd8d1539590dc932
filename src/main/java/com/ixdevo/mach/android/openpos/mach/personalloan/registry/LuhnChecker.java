/*
 * Luhn check-digit helpers. computeCheckDigit sums the digits, doubling every second one from the
 * right and adding the digits of each product, then returns the digit that brings the sum up to a
 * multiple of 10. It returns 'N' for empty or non-digit input. isValid computes that digit for all
 * but the last character and compares it with the last character.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.registry;

import android.text.TextUtils;

public class LuhnChecker {
    public static boolean isValid(String number) {
        boolean valid = false;
        if (!TextUtils.isEmpty(number)) {
            // Example: "79927398713" has the body "7992739871", whose sum is 67, so the check
            // digit is '3' and the number is valid.
            char checkDigit = computeCheckDigit(number.substring(0, number.length() - 1));
            // A one-character input leaves an empty body, which yields 'N', so it is reported
            // invalid.
            if (checkDigit != 'N') {
                valid = number.charAt(number.length() - 1) == checkDigit;
            }
        }
        return valid;
    }

    public static char computeCheckDigit(String number) {
        char checkDigit = 'N';
        if (!(number == null || number.trim().length() == 0)) {
            // Runs on the untrimmed string, so any surrounding space makes the result 'N', and the
            // trim below never changes a string that passed.
            if (number.matches("\\d+")) {
                char[] chars = number.trim().toCharArray();
                int sum = 0;
                int position = 0;
                // Double every second digit counting from the rightmost one
                for (int i = chars.length - 1; i >= 0; i--) {
                    // Subtracting 48, the character code of '0', turns the digit character into
                    // its numeric value.
                    int digit = chars[i] - 48;
                    if (position % 2 == 0) {
                        digit *= 2;
                        digit = (digit / 10) + (digit % 10);
                    }
                    sum += digit;
                    position++;
                }
                if (sum % 10 == 0) {
                    checkDigit = '0';
                } else {
                    checkDigit = (char) ((10 - (sum % 10)) + 48);
                }
            }
        }
        return checkDigit;
    }
}
