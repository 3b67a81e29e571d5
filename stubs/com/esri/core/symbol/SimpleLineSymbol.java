// Stand-in for com.esri.core.symbol.SimpleLineSymbol of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.symbol;

/** A line of one colour; width in dp; solid or dotted. */
public class SimpleLineSymbol implements Symbol {
    public enum STYLE {
        SOLID, DOT
    }

    private final int color;
    private final float width;
    private STYLE style;

    public SimpleLineSymbol(int color, float width) {
        this(color, width, STYLE.SOLID);
    }

    public SimpleLineSymbol(int color, float width, STYLE style) {
        this.color = color;
        this.width = width;
        this.style = style;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public STYLE getStyle() {
        return style;
    }

    public void setStyle(STYLE style) {
        this.style = style;
    }
}
