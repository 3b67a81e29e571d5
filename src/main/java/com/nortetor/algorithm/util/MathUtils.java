package com.nortetor.algorithm.util;

/**
 * Comparisons of doubles with the shared tolerance {@link Constants#EPS}.
 */
public class MathUtils {

    public static boolean doubleZero(double value) {
        return Math.abs(value) < Constants.EPS;
    }

    public static boolean doubleEquals(double a, double b) {
        return doubleZero(a - b);
    }

    /**
     * @return 0 when a and b are equal within the tolerance, 1 when a is greater, -1 when less
     */
    public static int doubleCompare(double a, double b) {
        if (doubleEquals(a, b)) {
            return 0;
        }
        return a > b ? 1 : -1;
    }
}
