package com.nortetor.commonsdk.utils;

import java.util.regex.Pattern;

/**
 * Checks of what a user types as account, phone number or password.
 */
public class AccountUtil {
    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern NUM = Pattern.compile("^\\d+$");
    /** 6 to 16 characters with at least one letter and one digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,16}$");

    private AccountUtil() {
    }

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isNum(String text) {
        return text != null && NUM.matcher(text).matches();
    }

    public static boolean regexPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
