/*
 * Pins down the geodesic helpers against a fixed point at 30°N 114°E: offsets by distance and
 * bearing, the two distance functions, polygon area and polygon centre.
 */
package com.nortetor.imap.utils;

import static org.junit.Assert.assertEquals;

import com.nortetor.imap.model.ILatLng;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Distances, offsets, areas and centres that the map features compute fields and routes with. */
public class IMapUtilsTest {
    private static final ILatLng HOME = new ILatLng(30.0, 114.0);

    @Test
    public void anOffsetPointLiesAtThatDistanceAndDirection() {
        ILatLng north = IMapUtils.convertDistanceToLogLat(HOME, 1000, 0);
        assertEquals(114.0, north.longitude, 1e-12);
        // Due north changes only latitude, by 1000 / 6371009 rad on the mean earth radius, about
        // 0.0089932°.
        assertEquals(30.0 + Math.toDegrees(1000 / 6371009.0), north.latitude, 1e-9);
        ILatLng east = IMapUtils.convertDistanceToLogLat(HOME, 1000, 90);
        assertEquals(1000, IMapUtils.computeDistanceBetween(HOME, east), 1e-6);
        // The arguments are reversed against the line before, so both distance functions are shown
        // to agree in either order.
        assertEquals(1000, IMapUtils.calculateLineDistance(east, HOME), 1e-6);
        ILatLng west = IMapUtils.convertDistanceToLogLat(HOME, 1000, 270);
        // West and east offsets mirror each other about HOME's longitude, so their longitudes sum
        // to 228.
        assertEquals(2 * HOME.longitude, west.longitude + east.longitude, 1e-9);
    }

    @Test
    public void areaAndCentreOfAField() {
        ILatLng ne = IMapUtils.convertDistanceToLogLat(IMapUtils.convertDistanceToLogLat(HOME, 100, 0), 100, 90);
        List<ILatLng> square = Arrays.asList(HOME, new ILatLng(ne.latitude, HOME.longitude), ne, new ILatLng(HOME.latitude, ne.longitude));
        // The corner is reached by two offsets, so the square is only about 100 m by 100 m; the 20
        // m² tolerance covers that.
        assertEquals(10000, IMapUtils.computeArea(square), 20);
        // either winding gives the same area
        List<ILatLng> reversed = Arrays.asList(square.get(3), square.get(2), square.get(1), square.get(0));
        assertEquals(IMapUtils.computeArea(square), IMapUtils.computeArea(reversed), 1e-6);
        // Two points enclose no area.
        assertEquals(0, IMapUtils.computeArea(square.subList(0, 2)), 0);

        ILatLng center = IMapUtils.calPolygonCenterPoint(square);
        assertEquals((HOME.latitude + ne.latitude) / 2, center.latitude, 1e-9);
        assertEquals((HOME.longitude + ne.longitude) / 2, center.longitude, 1e-9);
        // points on one line enclose nothing: their mean
        ILatLng mid = IMapUtils.calPolygonCenterPoint(Arrays.asList(HOME, ne));
        assertEquals((HOME.latitude + ne.latitude) / 2, mid.latitude, 1e-9);
    }
}
