/*
 * Static regex checks for passwords, phone numbers and names, plus a CJK character counter and a
 * filter that keeps digits; each call compiles its pattern anew.
 */
package com.ixdevo.mach.android.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {

    /**
     * Simple mode takes 6 to 32 letters or digits; complex mode takes 8 to 32 and needs at least
     * one digit, one lowercase and one uppercase letter.
     */
    public static boolean isValidPassword(String password, boolean complex) {
        if (TextUtils.isEmpty(password)) return false;
        if (!complex) {
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,32}$");
            Matcher matcher = pattern.matcher(password);
            return matcher.matches();
        }
        Pattern pattern = Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])[a-zA-Z\\d]{8,32}$");
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    public static boolean isValidPhone(String phone) {
        // Matches 11 digits starting with 1; unlike isValidPassword there is no empty check, so
        // null throws.
        Pattern pattern = Pattern.compile("^(1)\\d{10}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    public static boolean isValidChineseName(String name) {
        Pattern pattern = Pattern.compile("^[\\u4E00-\\u9FA5]{2,6}$");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    public static boolean isValidPasswordCombo(String password) {
        // The lookaheads reject all-digit and all-letter input, so "abc123" passes and "123456"
        // fails.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * 统计给定字符中的汉字个数
     */
    public static int countChineseChars(String chineseString) {
        // Each match is counted separately, so "ab中文c" gives 2.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(chineseString);
        int count = 0;
        while (matcher.find()) count++;
        return count;
    }

    public static boolean isValidAlnumName(String chineseString){
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\\u4E00-\\u9FA5]{1,}$");
        Matcher matcher = pattern.matcher(chineseString);
        return matcher.matches();
    }

    /**
     * 给定一个String,只保留它的数字和括号
     */
    public static String extractDigits(String str) {
        if (str == null) return "";
        // For example "a(1)-2" becomes "(1)2".
        return str.replaceAll("[^(0-9)]", "");
    }
}
