/*
 * Parses a bandwidth range reply and maps a setting index from 0 to 3 to a bandwidth value in MHz.
 * All members are static, and Valid guards GetValueByIndex.
 */
package com.nortetor.x30.pojo.R1;

/*
单位：MHz
AT+MWBAND
 */

public class BandWidth {
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 3;

    /**
     * Drops spaces and keeps only the text after the last colon, then strips MHz and needs exactly
     * two numbers around one dash, e.g. "X: 1-8MHz" gives (1, 8). Empty input or the wrong shape
     * returns null, and a non-numeric part makes parseInt throw.
     */
    public static GenericPair<Integer, Integer> ParseValue(String val) {
        if(null == val || val.isEmpty()) {
            return null;
        }
        String tmp = val.replace(" ", "");
        int index = tmp.lastIndexOf(":");
        if(-1 == index) {
            return null;
        }

        String s = tmp.substring(index+1, tmp.length());
        s = s.replace("MHz", "");

        GenericPair<Integer, Integer> range = new GenericPair<Integer, Integer>();

        String[] arr = s.split("-");
        if(arr == null || 2 != arr.length) {
            return null;
        }

        range.setFirst(Integer.parseInt(arr[0]));
        range.setSecond(Integer.parseInt(arr[1]));
        return range;
    }

    public static int GetValueByIndex(int index) {
        if(!Valid(index)) {
            return -1;
        }

        int ret = -1;

        // Larger indexes give smaller values: 0 gives 8, 1 gives 4, 2 gives 2 and 3 gives 1.
        switch (index) {
            case 0:
                ret = 8;
                break;
            case 1:
                ret = 4;
                break;
            case 2:
                ret = 2;
                break;
            case 3:
                ret = 1;
                break;
            default:
                break;
        }

        return ret;
    }

    public static boolean Valid(int val) {
        return (val >= MIN_VALUE && val <= MAX_VALUE);
    }
}
