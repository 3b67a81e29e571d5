package com.nortetor.algorithm.generators;

/**
 * Polygon generators; Parameters names a generator parameter that may be rejected.
 */
public class PolygonGeneratorFactory {

    public static class Parameters {
    }
}
