/*
 * Fluent option holder for a marker: most setters return this for chaining, while rotate, enable
 * and object use void setters. The defaults are anchor (0.5, 1), info window anchor (0.5, 0),
 * position (0, 0), visible, enabled, not draggable and no icon.
 */
package com.nortetor.imap.model;

import android.support.annotation.FloatRange;

/**
 * marker 参数配置类
 */
public class IMarkerOptions {
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private boolean draggable;
    private IBitmapDescriptor icon;
    private String title;
    private String snippet;
    private boolean visible = true;
    /**
     * Defaults to (0, 0), so getPosition is non-null unless position(null) is called.
     */
    private ILatLng position = new ILatLng(0, 0);
    private boolean enable = true;
    //InfoWindow offset
    // InfoWindow 偏移量
    protected float infoWindowAnchorU = 0.5f;
    protected float infoWindowAnchorV = 0f;

    private float rotate;
    private float zIndex;
    /**
     * 扩展数据
     */
    private Object object;


    /**
     * 设置marker锚点
     */
    public IMarkerOptions anchor(float u, float v) {
        // u and v are stored without a range check, unlike infoWindowAnchor, whose @FloatRange
        // 0..1 is only a lint hint.
        this.anchorX = u;
        this.anchorY = v;
        return this;
    }

    /**
     * 使能可拖拽化设置
     */
    public IMarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /**
     * 设置图片
     */
    public IMarkerOptions icon(IBitmapDescriptor icon) {
        // Null is accepted, and the icon stays null until this is called.
        this.icon = icon;
        return this;
    }

    /**
     * 设置坐标
     */
    public IMarkerOptions position(ILatLng position) {
        this.position = position;
        return this;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public IMarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置子标题
     *
     * @param snippet 子标题
     */
    public IMarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /**
     * 设置是否可见
     *
     * @param visible 是否可见
     */
    public IMarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * 设置z序
     */
    public IMarkerOptions zIndex(float zValue) {
        this.zIndex = zValue;
        return this;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    /**
     * 设置InfoWindow偏移量
     */
    public IMarkerOptions infoWindowAnchor(@FloatRange(from = 0.0, to = 1.0) float u, @FloatRange(from = 0.0, to = 1.0) float v) {
        // The values are not clamped at runtime, so a value outside 0..1 is kept as given.
        this.infoWindowAnchorU = u;
        this.infoWindowAnchorV = v;
        return this;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * getIcon. 获取图片描述。
     *
     * @return BitmapDescriptor. 图片描述。
     */
    public IBitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * getPosition. 获取marker位置(经纬度)。
     *
     * @return LatLng，marker坐标。
     */
    public ILatLng getPosition() {
        return position;
    }

    /**
     * getTitle. 获取marker标题。
     *
     * @return 标题。
     */
    public String getTitle() {
        return title;
    }

    /**
     * getSnippet. 获取子标题。
     *
     * @return 子标题。
     */
    public String getSnippet() {
        return snippet;
    }

    /**
     * isVisible. 获取是否可见。
     *
     * @return boolean。是否可见。
     */
    public boolean isVisible() {
        return visible;
    }


    /**
     * 获取z序。
     *
     * @return float，z序。
     */
    public float getZIndex() {
        return zIndex;
    }

    public float getInfoWindowAnchorU() {
        return infoWindowAnchorU;
    }

    public float getInfoWindowAnchorV() {
        return infoWindowAnchorV;
    }


    /**
     * Returns void, so it cannot be chained like the builder-style setters.
     */
    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public float getRotate() {
        return rotate;
    }

    /**
     * Returns void like setEnable and setObject, unlike the chainable setters.
     */
    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
