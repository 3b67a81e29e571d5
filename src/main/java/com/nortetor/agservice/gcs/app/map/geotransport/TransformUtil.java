package com.nortetor.agservice.gcs.app.map.geotransport;

/**
 * Provides the offset model used by GCJPointer. A box test decides whether any offset applies. Two
 * series functions compute raw latitude and longitude offsets from coordinates shifted by 105 and
 * 35 degrees. delta turns those offsets into degrees using curvature radii from the ellipsoid
 * constants.
 */
public class TransformUtil {
    private final static double A = 6378245.0;      //长半轴
    private final static double EE = 0.00669342162296594323;       //偏心率平方

    public static boolean outOfChina(double wgsLatitude, double wgsLongitude) {

        // A plain rectangle test on fixed bounds; no other boundary shape is checked.
        return wgsLongitude < 72.004 || wgsLongitude > 137.8347
                || wgsLatitude < 0.8293 || wgsLatitude > 55.8271;

    }

    /**
     * Takes longitude first and latitude second, so callers must pass arguments in that order; the
     * result is a polynomial plus sine terms of the shifted coordinates.
     */
    public static double transformLat(double gcjLongitude, double gcjLatitude) {

        double transformLat = -100.0 + 2.0 * gcjLongitude + 3.0 * gcjLatitude + 0.2 * gcjLatitude * gcjLatitude + 0.1 * gcjLongitude * gcjLatitude + 0.2 * Math.sqrt(Math.abs(gcjLongitude));
        transformLat += (20.0 * Math.sin(6.0 * gcjLongitude * Math.PI) + 20.0 * Math.sin(2.0 * gcjLongitude * Math.PI)) * 2.0 / 3.0;
        transformLat += (20.0 * Math.sin(gcjLatitude * Math.PI) + 40.0 * Math.sin(gcjLatitude / 3.0 * Math.PI)) * 2.0 / 3.0;
        transformLat += (160.0 * Math.sin(gcjLatitude / 12.0 * Math.PI) + 320 * Math.sin(gcjLatitude * Math.PI / 30.0)) * 2.0 / 3.0;
        return transformLat;
    }

    public static double transformLon(double gcjLongitude, double gcjLatitude) {

        double transformLong = 300.0 + gcjLongitude + 2.0 * gcjLatitude + 0.1 * gcjLongitude * gcjLongitude + 0.1 * gcjLongitude * gcjLatitude + 0.1 * Math.sqrt(Math.abs(gcjLongitude));
        transformLong += (20.0 * Math.sin(6.0 * gcjLongitude * Math.PI) + 20.0 * Math.sin(2.0 * gcjLongitude * Math.PI)) * 2.0 / 3.0;
        transformLong += (20.0 * Math.sin(gcjLongitude * Math.PI) + 40.0 * Math.sin(gcjLongitude / 3.0 * Math.PI)) * 2.0 / 3.0;
        transformLong += (150.0 * Math.sin(gcjLongitude / 12.0 * Math.PI) + 300.0 * Math.sin(gcjLongitude / 30.0 * Math.PI)) * 2.0 / 3.0;
        return transformLong;
    }

    public static double[] delta(double wgsLatitude, double wgsLongitude) {
        // Both series get longitude minus 105 and latitude minus 35, passed longitude first.
        double dLatitude = transformLat(wgsLongitude - 105.0, wgsLatitude - 35.0);
        double dLongitude = transformLon(wgsLongitude - 105.0, wgsLatitude - 35.0);
        double radLatitude = wgsLatitude / 180.0 * Math.PI;
        double magic = Math.sin(radLatitude);
        // magic is 1 − EE·sin²(lat), the term shared by both radii of curvature below.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Latitude offset is divided by the meridian radius A(1−EE)/magic^1.5 and scaled by 180/π
        // into degrees; longitude uses the prime vertical radius A/√magic times cos(lat).
        double dLatitude1 = 180.0 * dLatitude / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        double dLongitude1 = 180.0 * dLongitude / (A / sqrtMagic * Math.cos(radLatitude) * Math.PI);
        // Returned as {latitude, longitude}, the order toWGSPointer reads.
        return new double[]{dLatitude1, dLongitude1};
    }
}
