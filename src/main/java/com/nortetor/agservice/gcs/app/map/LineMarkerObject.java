/*
 * Plain holder of two public int indexes, startLineIndex and startPointIndex.
 */
package com.nortetor.agservice.gcs.app.map;

public class LineMarkerObject {
    public int startLineIndex;

    public int startPointIndex;
}
