// Stand-in for com.esri.core.geometry.Polygon of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.geometry;

/** Closed rings: each path is closed from its last vertex back to its first. */
public class Polygon extends MultiPath {
    @Override
    MultiPath newEmpty() {
        return new Polygon();
    }
}
