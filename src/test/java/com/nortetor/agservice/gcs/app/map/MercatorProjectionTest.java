package com.nortetor.agservice.gcs.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortetor.imap.model.ILatLng;

import org.junit.Test;

import java.util.Arrays;

/** The Mercator plane that route planning and break points are computed on. */
public class MercatorProjectionTest {

    @Test
    public void pointsGoToThePlaneAndBack() {
        MercatorPoint p = MercatorProjection.toMercatorPoint(new ILatLng(30.0, 114.0));
        assertEquals(114.0 * Math.PI / 180 * 6378137, p.x, 1e-6);
        assertEquals(30.0, MercatorProjection.yToLatitude(p.y), 1e-12);
        assertEquals(114.0, MercatorProjection.xToLongitude(p.x), 1e-12);
        assertEquals(0, MercatorProjection.latitudeToY(0), 1e-9);
        // north of the Web Mercator square (85.05 degrees) y keeps growing
        assertTrue(MercatorProjection.latitudeToY(89) > MercatorProjection.longitudeToX(180));
    }

    @Test
    public void groundMetresStretchWithLatitude() {
        assertEquals(5, MercatorProjection.getMercatorDistance(Arrays.asList(new ILatLng(0, 10)), 5), 1e-9);
        // at a mean latitude of 60 degrees one metre is two on the plane
        assertEquals(10, MercatorProjection.getMercatorDistance(Arrays.asList(new ILatLng(59, 10), new ILatLng(61, 10)), 5), 1e-3);
    }
}
