// Stand-in for com.esri.core.geometry.Polyline of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.geometry;

/** Open paths. */
public class Polyline extends MultiPath {
    @Override
    MultiPath newEmpty() {
        return new Polyline();
    }
}
