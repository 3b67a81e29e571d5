/*
 * Holds a static numeric helper and cannot be instantiated.
 */
package com.nortetor.imap.utils;

public final class MathUtils {

    private MathUtils() {
    }

    /**
     * value limited to min..max.
     */
    public static double clamp(double value, double min, double max) {
        // When min exceeds max the result is min, e.g. clamp(5, 10, 0) gives 10.
        return Math.max(min, Math.min(max, value));
    }
}
