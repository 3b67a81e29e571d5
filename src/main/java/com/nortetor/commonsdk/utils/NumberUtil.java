/*
 * Converts any object to a Double, Float or Integer by parsing its trimmed toString(), and returns
 * zero when the input is null or cannot be parsed, so callers get neither null nor an exception.
 * For example, " 12 " gives 12, while "1.5" gives 0 from safeParseInteger.
 */
package com.nortetor.commonsdk.utils;

public class NumberUtil {

    public static Double safeParseDouble(Object input) {
        String resultString = input == null ? null : input.toString().trim();
        Double result;
        try {
            result = new Double(resultString);
        } catch (Exception e) {
            result = new Double(0);
        }
        return result;
    }

    public static Float safeParseFloat(Object input) {
        String resultString = input == null ? null : input.toString().trim();
        Float result;
        try {
            result = new Float(resultString);
        } catch (Exception e) {
            result = new Float(0);
        }
        return result;
    }

    public static Integer safeParseInteger(Object input) {
        String resultString = input == null ? null : input.toString().trim();
        Integer result;
        try {
            result = new Integer(resultString);
        } catch (Exception e) {
            result = new Integer(0);
        }
        return result;
    }


}
