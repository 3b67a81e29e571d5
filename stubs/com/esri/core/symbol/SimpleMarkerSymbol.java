// Stand-in for com.esri.core.symbol.SimpleMarkerSymbol of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.symbol;

/** A marker drawn as a filled shape of one colour; size is the diameter in dp. */
public class SimpleMarkerSymbol extends MarkerSymbol {
    public enum STYLE {
        CIRCLE
    }

    private final int color;
    private final int size;
    private final STYLE style;

    public SimpleMarkerSymbol(int color, int size, STYLE style) {
        this.color = color;
        this.size = size;
        this.style = style;
    }

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public STYLE getStyle() {
        return style;
    }
}
