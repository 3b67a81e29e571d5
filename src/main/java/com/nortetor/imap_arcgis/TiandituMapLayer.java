package com.nortetor.imap_arcgis;

import android.content.Context;

/**
 * 天地图图层: Tianditu tiles in Web Mercator, on the same tiling as the Google layer. layerType is one
 * of TiandituLayerTypes; annotation layers are in Chinese for language "zh" and in English otherwise.
 * Tianditu serves levels 1 to 18; other levels get no URL.
 */
public class TiandituMapLayer extends GoogleMapLayer {
    private int layerType;
    private String language;

    public TiandituMapLayer(Context context, String language, String countryCode, String source, int layerType) {
        super(context, language, countryCode, source, layerType);
        this.layerType = layerType;
        this.language = language;
    }

    @Override
    protected String getTileUrl(int zoomLevel, int col, int row) {
        if (zoomLevel < 1 || zoomLevel > 18) {
            return "";
        }
        boolean chinese = "zh".equals(language);
        String service;
        switch (layerType) {
            case TiandituLayerTypes.VECTOR_MAP:
                service = "vec";
                break;
            case TiandituLayerTypes.IMAGE_MAP:
                service = "img";
                break;
            case TiandituLayerTypes.TERRAIN_MAP:
                service = "ter";
                break;
            case TiandituLayerTypes.ANNOTATION_VECTOR_MAP:
                service = chinese ? "cva" : "eva";
                break;
            case TiandituLayerTypes.ANNOTATION_IMAGE_MAP:
                service = chinese ? "cia" : "eia";
                break;
            default:
                return "";
        }
        // hosts t0..t7 share the load
        return "http://t" + ((col + row) & 7) + ".tianditu.gov.cn/DataServer?T=" + service + "_w&x=" + col + "&y=" + row + "&l=" + zoomLevel;
    }
}
