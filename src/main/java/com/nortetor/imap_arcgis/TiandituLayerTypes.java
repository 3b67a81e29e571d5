package com.nortetor.imap_arcgis;

/**
 * 天地图图层类型
 */

public interface TiandituLayerTypes {

    /**
     * 矢量地图图层
     */
    int VECTOR_MAP = 1;
    /**
     * 影像地图图层
     */
    int IMAGE_MAP = 2;
    /**
     * 地形地图图层
     */
    int TERRAIN_MAP = 3;
    /**
     * 矢量注记图层
     */
    int ANNOTATION_VECTOR_MAP = 4;
    /**
     * 影像注记图层
     */
    int ANNOTATION_IMAGE_MAP = 5;
}
