/*
 * Holds a circle as a float radius and a double array for its center.
 */
package com.nortetor.agservice.gcs.app.model;

public class AreaLimitRequest {

    public float radius;
    public double[] center;

}
