/*
 * Pins down the account format checks with one accepted sample and several rejected ones per rule:
 * phone numbers, email addresses, passwords and all-digit strings.
 */
package com.nortetor.commonsdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks the login, register and password screens put typed accounts through. */
public class AccountUtilTest {

    @Test
    public void phoneNumbersAreElevenDigitsFromOne() {
        // Eleven digits with a leading 1 pass, while a leading 2, ten digits, a trailing letter or
        // null each fail.
        assertTrue(AccountUtil.isPhone("13800138000"));
        assertFalse(AccountUtil.isPhone("23800138000"));
        assertFalse(AccountUtil.isPhone("1380013800"));
        assertFalse(AccountUtil.isPhone("1380013800a"));
        assertFalse(AccountUtil.isPhone(null));
    }

    @Test
    public void emailsNeedNameAtDomainDotTop() {
        assertTrue(AccountUtil.isEmail("pilot.one@farm-co.example.com"));
        assertFalse(AccountUtil.isEmail("pilot@farm"));
        assertFalse(AccountUtil.isEmail("pilot farm@example.com"));
        assertFalse(AccountUtil.isEmail(""));
    }

    @Test
    public void passwordsMixLettersAndDigitsWithinLength() {
        // Six and sixteen characters are the accepted bounds: "abc12" at 5 and the 17-character
        // sample fail, as do letters only, digits only, or a space.
        assertTrue(AccountUtil.regexPassword("abc123"));
        assertTrue(AccountUtil.regexPassword("Abcdefgh12345678"));
        assertFalse(AccountUtil.regexPassword("abc12"));
        assertFalse(AccountUtil.regexPassword("Abcdefgh123456789"));
        assertFalse(AccountUtil.regexPassword("abcdefgh"));
        assertFalse(AccountUtil.regexPassword("12345678"));
        assertFalse(AccountUtil.regexPassword("abc 123"));
        assertTrue(AccountUtil.isNum("123456"));
        assertFalse(AccountUtil.isNum("12345a"));
    }
}
