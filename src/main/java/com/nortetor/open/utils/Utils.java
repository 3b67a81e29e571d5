package com.nortetor.open.utils;

public class Utils {

    /**
     * Compares dotted version numbers part by part ("1.10.0" is newer than "1.9"); a missing or
     * non-numeric part counts as 0. Returns a positive number when v1 is newer, 0 when equal,
     * negative when older.
     */
    public static int compareVersion(String v1, String v2) {
        String[] parts1 = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] parts2 = v2 == null ? new String[0] : v2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int diff = Integer.compare(part(parts1, i), part(parts2, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].replaceAll("[^0-9].*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
