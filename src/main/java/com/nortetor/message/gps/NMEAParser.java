/*
 * Collects bytes into a line; each newline passes the line to NMEA, clears it and returns the
 * GpsState, otherwise null.
 */
package com.nortetor.message.gps;

/**
 * NMEA语句解析器
 */
public class NMEAParser {
    String line = "";
    NMEA nmea = new NMEA();

    public NMEA.GpsState parse(byte data) {
        if ((char) data == '\n') {
            NMEA.GpsState gps = nmea.getUpdatedStatus(line);
            line = "";
            return gps;
        } else {
            line += (char) data;
            return null;
        }
    }
}
