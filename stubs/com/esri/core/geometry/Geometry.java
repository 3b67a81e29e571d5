// Stand-in for com.esri.core.geometry.Geometry of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.geometry;

/**
 * Base of the stand-in's geometries: points and multi-paths in the units of their spatial reference.
 */
public abstract class Geometry {

    /** The smallest envelope around this geometry; null for an empty one. */
    public abstract Envelope envelope();

    /** A copy with every vertex passed through the transform, used by GeometryEngine.project. */
    abstract Geometry transform(GeometryEngine.Transform transform);
}
