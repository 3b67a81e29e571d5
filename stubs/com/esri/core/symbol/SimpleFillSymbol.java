// Stand-in for com.esri.core.symbol.SimpleFillSymbol of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.symbol;

/** An area filled with one colour, with an optional outline. */
public class SimpleFillSymbol implements Symbol {
    public enum STYLE {
        SOLID
    }

    private final int color;
    private SimpleLineSymbol outline;

    public SimpleFillSymbol(int color, STYLE style) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public SimpleLineSymbol getOutline() {
        return outline;
    }

    public void setOutline(SimpleLineSymbol outline) {
        this.outline = outline;
    }
}
