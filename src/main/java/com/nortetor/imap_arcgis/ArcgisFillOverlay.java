/*
 * Gives filled overlays their fill colour, outline colour and outline width, all read from and
 * written to the fill symbol of the graphic with this id. Each setter rebuilds the whole symbol
 * from the new value plus the two current ones.
 */
package com.nortetor.imap_arcgis;

import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;

/**
 * An overlay drawn as a filled area: polygons and circles. Colours and stroke width live in the
 * graphic's fill symbol.
 */
abstract class ArcgisFillOverlay extends ArcgisOverlay {

    ArcgisFillOverlay(int id, ArcgisMapWrapper mapWrapper) {
        super(id, mapWrapper);
    }

    /**
     * Null when the layer has no graphic with this id; the getters then report 0.
     */
    SimpleFillSymbol fillSymbol() {
        Graphic graphic = graphic();
        return graphic == null ? null : (SimpleFillSymbol) graphic.getSymbol();
    }

    /** Replaces the fill symbol, solid, with a solid outline. */
    void setFill(int fillColor, int strokeColor, float strokeWidth) {
        // A new symbol is built on every call rather than editing the current one, and
        // updateGraphic swaps it in by id.
        SimpleLineSymbol outline = new SimpleLineSymbol(strokeColor, strokeWidth);
        outline.setStyle(SimpleLineSymbol.STYLE.SOLID);
        SimpleFillSymbol symbol = new SimpleFillSymbol(fillColor, SimpleFillSymbol.STYLE.SOLID);
        symbol.setOutline(outline);
        layer().updateGraphic(id, symbol);
    }

    public int getFillColor() {
        SimpleFillSymbol symbol = fillSymbol();
        return symbol == null ? 0 : symbol.getColor();
    }

    public int getStrokeColor() {
        SimpleFillSymbol symbol = fillSymbol();
        return symbol == null || symbol.getOutline() == null ? 0 : symbol.getOutline().getColor();
    }

    public float getStrokeWidth() {
        SimpleFillSymbol symbol = fillSymbol();
        return symbol == null || symbol.getOutline() == null ? 0 : symbol.getOutline().getWidth();
    }

    public void setFillColor(int color) {
        // Keeps stroke colour and width by reading them first; without a graphic they become 0.
        setFill(color, getStrokeColor(), getStrokeWidth());
    }

    public void setStrokeColor(int color) {
        setFill(getFillColor(), color, getStrokeWidth());
    }

    public void setStrokeWidth(float width) {
        setFill(getFillColor(), getStrokeColor(), width);
    }
}
