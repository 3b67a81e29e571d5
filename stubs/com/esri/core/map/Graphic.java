// Stand-in for com.esri.core.map.Graphic of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.symbol.Symbol;

/**
 * A geometry with the symbol it is drawn with. Immutable: GraphicsLayer.updateGraphic puts a new
 * graphic in place of the old one. Higher draw orders are drawn on top.
 */
public class Graphic {
    private final Geometry geometry;
    private final Symbol symbol;
    private final int drawOrder;

    public Graphic(Geometry geometry, Symbol symbol, int drawOrder) {
        this.geometry = geometry;
        this.symbol = symbol;
        this.drawOrder = drawOrder;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public int getDrawOrder() {
        return drawOrder;
    }
}
