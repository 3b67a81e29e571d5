package com.nortetor.message.gps;

/**
 * Reads NMEA 0183 sentences. A GGA sentence (any talker: GP, GN, BD...) with a valid checksum
 * gives a GpsState; any other line gives null.
 */
public class NMEA {

    public static class GpsState {
        /** sentence type without the '$', e.g. "GNGGA" */
        public String type;
        /** the whole sentence as received */
        public String source;
        /** UTC time of the fix, hhmmss.ss */
        public String dTime;
        public double lat;
        public double lon;
        /** 0 no fix, 1 single, 2 differential, 4 RTK fixed, 5 RTK float */
        public int quality;
        public int satNum;
        /** horizontal dilution of precision */
        public float hAcc;
        /** altitude above mean sea level, metres */
        public float altitude;
    }

    public GpsState getUpdatedStatus(String line) {
        String sentence = line.trim();
        if (!sentence.startsWith("$") || !checksumOk(sentence)) {
            return null;
        }
        int star = sentence.indexOf('*');
        String[] f = sentence.substring(1, star < 0 ? sentence.length() : star).split(",", -1);
        if (f[0].length() != 5 || !f[0].endsWith("GGA") || f.length < 10) {
            return null;
        }
        try {
            GpsState state = new GpsState();
            state.type = f[0];
            state.source = sentence;
            state.dTime = f[1];
            state.lat = degrees(f[2], 2, "S".equals(f[3]));
            state.lon = degrees(f[4], 3, "W".equals(f[5]));
            state.quality = f[6].isEmpty() ? 0 : Integer.parseInt(f[6]);
            state.satNum = f[7].isEmpty() ? 0 : Integer.parseInt(f[7]);
            state.hAcc = f[8].isEmpty() ? 0 : Float.parseFloat(f[8]);
            state.altitude = f[9].isEmpty() ? 0 : Float.parseFloat(f[9]);
            return state;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * ddmm.mmmm (or dddmm.mmmm) to signed degrees.
     */
    private static double degrees(String value, int degreeDigits, boolean negative) {
        if (value.length() < degreeDigits) {
            return 0;
        }
        double deg = Integer.parseInt(value.substring(0, degreeDigits))
                + Double.parseDouble(value.substring(degreeDigits)) / 60.0;
        return negative ? -deg : deg;
    }

    /**
     * The two hex digits after '*' are the XOR of the characters between '$' and '*'. A sentence
     * without '*' is taken as it is.
     */
    private static boolean checksumOk(String sentence) {
        int star = sentence.indexOf('*');
        if (star < 0) {
            return true;
        }
        if (star + 3 > sentence.length()) {
            return false;
        }
        int sum = 0;
        for (int i = 1; i < star; i++) {
            sum ^= sentence.charAt(i);
        }
        try {
            return sum == Integer.parseInt(sentence.substring(star + 1, star + 3), 16);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
