/*
 * Checks GisUtils.getAngle on GLatLng pairs that give longitude first and latitude second.
 */
package com.nortetor.algorithm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The bearing MissionController sends between two waypoints. */
public class GisUtilsTest {

    @Test
    public void bearingIsClockwiseFromNorth() {
        GisUtils.GLatLng from = new GisUtils.GLatLng(113.0, 23.0);
        assertEquals(0, GisUtils.getAngle(from, new GisUtils.GLatLng(113.0, 23.001)), 1e-6);
        assertEquals(90, GisUtils.getAngle(from, new GisUtils.GLatLng(113.001, 23.0)), 0.01);
        assertEquals(180, GisUtils.getAngle(from, new GisUtils.GLatLng(113.0, 22.999)), 1e-6);
        // Dividing the longitude step by cos(23°) makes it as long on the ground as the latitude
        // step, so the target lies due southwest.
        assertEquals(225, GisUtils.getAngle(from, new GisUtils.GLatLng(113.0 - 0.001 / Math.cos(Math.toRadians(23)), 22.999)), 0.01);
    }
}
