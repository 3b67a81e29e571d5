/*
 * Stores a point once, in WGS84, and hands it out in whichever frame the caller needs: WGS84, the
 * map's frame (GCJ02 while CacheManager's map reactify switch is on), or Mercator plane metres of
 * either. Input taken from the map goes through the same switch, so output and input use one frame
 * while the switch stays put. The pointer is transient and is written by hand as two doubles after
 * the default fields. The tag is transient and not written at all, so it is empty again after
 * deserialization.
 */
package com.nortetor.agservice.gcs.app.model;

import com.nortetor.agservice.gcs.app.map.MercatorProjection;
import com.nortetor.agservice.gcs.app.map.geotransport.GCJPointer;
import com.nortetor.agservice.gcs.app.map.geotransport.WGSPointer;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.imap.model.ILatLng;

/**
 * 坐标点基类: keeps the point in WGS84 (mWGSPointer). Source type 1 is WGS84, type 0 is GCJ02
 * (map coordinates while the map reactify switch is on).
 */
public class BasePoint implements Serializable {
    /**
     * Replaced only through initPointer or readObject. It is transient because writeObject stores
     * it as two raw doubles.
     */
    protected transient WGSPointer mWGSPointer = new WGSPointer();
    private transient String tag;

    public BasePoint() {
    }

    /** type 1: WGS84 source, 0: GCJ02 */
    public BasePoint(double lat, double lon, int type) {
        initPointer(lat, lon, type);
    }

    public void initPointer(double lat, double lon, int type) {
        if (type == 0) {
            // GCJ02 input is converted back so the stored pointer is WGS84 whatever the source
            // type.
            mWGSPointer = new GCJPointer(lat, lon).toExactWGSPointer();
        } else {
            mWGSPointer = new WGSPointer(lat, lon);
        }
    }

    public void updateLatLngFromMap(ILatLng latLng) {
        // The map's coordinates are GCJ02 only while the switch is on, so the source type follows
        // it. getLatLngForMap reads the same switch, so a point set here and shown again uses one
        // frame unless the switch changes in between.
        initPointer(latLng.latitude, latLng.longitude, CacheManager.getInstace().getMapReactifySwitch() ? 0 : 1);
    }

    public void updateLatLngFromEdit(double lat, double lon) {
        initPointer(lat, lon, 1);
    }

    public ILatLng getWgsLatLng() {
        return new ILatLng(mWGSPointer.getLatitude(), mWGSPointer.getLongitude());
    }

    /** The point as the map shows it: GCJ02 while the map reactify switch is on, else WGS84. */
    public ILatLng getLatLngForMap() {
        if (CacheManager.getInstace().getMapReactifySwitch()) {
            GCJPointer gcj = mWGSPointer.toGCJPointer();
            return new ILatLng(gcj.getLatitude(), gcj.getLongitude());
        }
        return getWgsLatLng();
    }

    public Point getMercatorPointForMap() {
        return toMercator(getLatLngForMap());
    }

    public Point getMercatorPointForWgs() {
        return toMercator(getWgsLatLng());
    }

    private static Point toMercator(ILatLng latLng) {
        return new Point(MercatorProjection.longitudeToX(latLng.longitude), MercatorProjection.latitudeToY(latLng.latitude));
    }

    public boolean isZeroLatLng() {
        return mWGSPointer.getLatitude() == 0 && mWGSPointer.getLongitude() == 0;
    }

    public boolean isLegal() {
        double lat = mWGSPointer.getLatitude();
        double lon = mWGSPointer.getLongitude();
        // Range checks are inclusive, so latitude 90 with longitude -180 passes, while latitude 91
        // fails. Exactly 0,0 fails even though it lies in range.
        return !isZeroLatLng() && lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Latitude is written before longitude, and readObject must read them in that order.
        out.writeDouble(mWGSPointer.getLatitude());
        out.writeDouble(mWGSPointer.getLongitude());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            // Java evaluates arguments left to right, so the first double read becomes the
            // latitude, matching writeObject.
            mWGSPointer = new WGSPointer(in.readDouble(), in.readDouble());
        } catch (EOFException e) {
            mWGSPointer = new WGSPointer();
        }
    }
}
