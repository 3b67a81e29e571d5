// Stand-in for com.esri.android.map.TiledServiceLayer of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.android.map;

import com.esri.core.geometry.Point;

/**
 * A base-map layer cut into tiles by its TileInfo. The stand-in draws no tiles, so it never calls
 * getTile and fetches nothing; the layer still gives the map its spatial reference, extent and
 * scale levels.
 */
public abstract class TiledServiceLayer extends Layer {
    private TileInfo tileInfo;

    /** With initLayer true the layer gets its handle at once; initLayer() is left to the subclass. */
    public TiledServiceLayer(boolean initLayer) {
        if (initLayer) {
            nativeHandle = create();
        }
    }

    protected void setTileInfo(TileInfo tileInfo) {
        this.tileInfo = tileInfo;
    }

    public TileInfo getTileInfo() {
        return tileInfo;
    }

    /** The image bytes of one tile; level, column and row as in the TileInfo. */
    protected abstract byte[] getTile(int level, int col, int row) throws Exception;

    /**
     * The tiling scheme: origin (top left), the scale and resolution of each level, tile size and
     * dpi. The stand-in draws no tiles and keeps only the scales of the levels.
     */
    public static class TileInfo {
        private final double[] scales;

        public TileInfo(Point origin, double[] scales, double[] resolutions, int levels, int dpi, int tileWidth, int tileHeight) {
            this.scales = scales;
        }

        public double[] getScales() {
            return scales;
        }
    }
}
