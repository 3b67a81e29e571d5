/*
 * Plain holder of two public int indexes, startLineIndex and pointIndex.
 */
package com.nortetor.agservice.gcs.app.map;

public class LinePointMarkerObject {

    public int startLineIndex;

    public int pointIndex;
}
