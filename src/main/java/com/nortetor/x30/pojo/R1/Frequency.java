/*
 * Parses the +MWFREQ range reply into a low/high pair and converts a channel index into a
 * frequency in MHz.
 */
package com.nortetor.x30.pojo.R1;

/*
单位：MHz
AT+MWFREQ
+MWFREQ:2404-2479MHz
 */

public class Frequency {
    private static final int MIN_VALUE = 1;
    private static final int MAX_VALUE = 75;

    public static GenericPair<Integer, Integer> ParseValue(String val) {
        if(null == val || val.isEmpty()) {
            return null;
        }

        String tmp = val.replace(" ", "");
        tmp = tmp.replace("+MWFREQ:", "");
        tmp = tmp.replace("MHz", "");

        // Splitting on the dash must yield exactly two parts, else null is returned.
        String[] arr = tmp.split("-");
        if(arr == null || 2 != arr.length) {
            return null;
        }

        GenericPair<Integer, Integer> range = new GenericPair<Integer, Integer>();
        range.setFirst(Integer.parseInt(arr[0]));
        range.setSecond(Integer.parseInt(arr[1]));
        return range;
    }

    /**
     * Adds the index to 2404, so valid indexes 1 to 75 give 2405 to 2479 MHz, and anything else
     * returns -1.
     */
    public static int GetValueByIndex(int index) {
        if(!Valid(index)) {
            return -1;
        }

        return (index+2404);
    }

    public static boolean Valid(int val) {
        return (1 <= val && val <= 75);
    }
}
