/*
 * Names the engine behind a map; ArcGIS is the only choice.
 */
package com.nortetor.imap.model;

/**
 * 地图实现类型
 */
public enum MapImpType {
    MAP_IMP_TYPE_ARCGIS
}
