/*
 * Parses one GGA sentence into fields when constructed, converting latitude and longitude from
 * degree-minute text to signed decimal degrees. It is typed ONTIME, which has no getAck branch, so
 * its getSeq is empty.
 */
package com.nortetor.message.rtk.r20;

import com.nortetor.utils.TextUtils;

/**
 * GPS定位信息
 */

public class R20MessageGpgga extends R20Message {

    public String utcTime;

    public String formatLat;

    public String latZone;

    public String formatLon;

    public String lonZone;

    public int gpsStatus;

    public int gpsSatNum;

    public float hdop;

    public float aerialAlt;

    public String altUnit;

    public float seaLevelSeparation;

    public String seaLevelSeparationUnit;

    public String stationId;

    public int updateTime;

    public String checkNum;

    private double lat, lon;

    public R20MessageGpgga(String msg) {
        super(msg);
        this.msgType = MSG_TYPE_ONTIME;
        // Runs unpack in the constructor, so the fields are ready as soon as the object exists.
        unpack();
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }


    @Override
    public void unpack() {
        super.unpack();

        // String.split drops trailing empty strings; any field count other than 15 leaves every
        // field at its default, with lat and lon at 0.
        String[] attrs = msg.split(",");
        if (attrs.length != 15) {
            return;
        }
        utcTime = attrs[1];
        formatLat = attrs[2];
        latZone = attrs[3];
        if(!TextUtils.isEmpty(formatLat)) {
            // The first two characters are degrees and the rest are minutes: "3114.5000" gives 31
            // + 14.5/60 ≈ 31.2417, and "S" makes it negative.
            String intPart = formatLat.substring(0, 2);
            String decimalPart = formatLat.substring(2, formatLat.length());
            lat = Double.parseDouble(intPart) + Double.parseDouble(decimalPart) / 60;
            if (latZone.equalsIgnoreCase("S")) {
                lat = -1.0 * lat;
            }
        }

        formatLon = attrs[4];
        lonZone = attrs[5];
        if(!TextUtils.isEmpty(formatLon)) {
            // Longitude uses three degree digits: "12130.0000" gives 121 + 30/60 = 121.5, and "W"
            // makes it negative.
            String intPart = formatLon.substring(0, 3);
            String decimalPart = formatLon.substring(3, formatLon.length());
            lon = Double.parseDouble(intPart) + Double.parseDouble(decimalPart) / 60;
            if (lonZone.equalsIgnoreCase("W")) {
                lon = -1.0 * lon;
            }
        }

        // Empty numeric fields become 0; non-numeric text throws NumberFormatException.
        gpsStatus = TextUtils.isEmpty(attrs[6]) ? 0 : Integer.parseInt(attrs[6]);
        gpsSatNum = TextUtils.isEmpty(attrs[7]) ? 0 : Integer.parseInt(attrs[7]);
        hdop = TextUtils.isEmpty(attrs[8]) ? 0 : Float.parseFloat(attrs[8]);
        aerialAlt = TextUtils.isEmpty(attrs[9]) ? 0 : Float.parseFloat(attrs[9]);
        altUnit = attrs[10];
        seaLevelSeparation = TextUtils.isEmpty(attrs[11]) ? 0 : Float.parseFloat(attrs[11]);
        seaLevelSeparationUnit = attrs[12];
        updateTime = TextUtils.isEmpty(attrs[13]) ? 0 : Integer.parseInt(attrs[13]);
    }
}
