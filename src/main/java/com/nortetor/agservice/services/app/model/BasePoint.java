package com.nortetor.agservice.services.app.model;

import com.nortetor.agservice.gcs.app.map.geotransport.GeoPointer;
import com.nortetor.agservice.gcs.app.map.geotransport.TransformUtil;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.imap.model.ILatLng;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 坐标点基类: keeps the point in WGS84 (mWGSPointer). Source type 1 is WGS84, type 0 is GCJ02
 * (map coordinates while the map reactify switch is on). The map is the gcs module's (map
 * service), so its switch is the one read.
 */
public class BasePoint implements Serializable {
    protected transient GeoPointer mWGSPointer = new GeoPointer();

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeDouble(mWGSPointer.getLatitude());
        out.writeDouble(mWGSPointer.getLongitude());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        mWGSPointer = new GeoPointer();
        try {
            mWGSPointer.setLatitude(in.readDouble());
            mWGSPointer.setLongitude(in.readDouble());
        } catch (EOFException e) {
            // data written without coordinates keeps the default pointer
        }
    }

    public void initPointer(double lat, double lon, int type) {
        mWGSPointer = new GeoPointer();
        if (type == 0 && !TransformUtil.outOfChina(lat, lon)) {
            double[] delta = TransformUtil.delta(lat, lon);
            lat -= delta[0];
            lon -= delta[1];
        }
        mWGSPointer.setLatitude(lat);
        mWGSPointer.setLongitude(lon);
    }

    public void updateLatLngFromMap(ILatLng latLng) {
        initPointer(latLng.latitude, latLng.longitude, CacheManager.getInstace().getMapReactifySwitch() ? 0 : 1);
    }

    public void updateLatLngFromEdit(double lat, double lon) {
        initPointer(lat, lon, 1);
    }

    /** The point as the map shows it: GCJ02 while the map reactify switch is on, else WGS84. */
    public ILatLng getLatLngForMap() {
        double lat = mWGSPointer.getLatitude();
        double lon = mWGSPointer.getLongitude();
        if (CacheManager.getInstace().getMapReactifySwitch() && !TransformUtil.outOfChina(lat, lon)) {
            double[] delta = TransformUtil.delta(lat, lon);
            return new ILatLng(lat + delta[0], lon + delta[1]);
        }
        return new ILatLng(lat, lon);
    }
}
