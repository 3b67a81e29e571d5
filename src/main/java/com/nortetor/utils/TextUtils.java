/*
 * Reports whether a character sequence is null or has zero length.
 */
package com.nortetor.utils;

public class TextUtils {
    public static boolean isEmpty(CharSequence s){
        return s == null || s.length() == 0;
    }
}
