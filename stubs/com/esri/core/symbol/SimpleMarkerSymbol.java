// Stand-in for com.esri.core.symbol.SimpleMarkerSymbol of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.symbol;

/** A marker drawn as a filled circle of one colour (the only style); size is the diameter in dp. */
public class SimpleMarkerSymbol extends MarkerSymbol {
    public enum STYLE {
        CIRCLE
    }

    private final int color;
    private final int size;

    public SimpleMarkerSymbol(int color, int size, STYLE style) {
        this.color = color;
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }
}
