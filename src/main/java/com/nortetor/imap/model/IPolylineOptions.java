package com.nortetor.imap.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 线段参数配置
 */
public class IPolylineOptions {
    /**
     * Z 序
     **/
    private float zIndex;

    /**
     * 是否为虚线
     */
    private boolean isDottedLine;

    /**
     * 颜色
     **/
    private int color;

    /**
     * 透明度
     **/
    private float alpha;

    /**
     * 宽度
     **/
    private float width;

    /**
     * 是否可见
     **/
    private boolean visible;
    /**
     * 点集合
     **/
    private List<ILatLng> points;

    /**
     * Defaults: black, alpha 1, width 1, visible, and an empty point list. zIndex is 0 and the
     * line is solid until set.
     */
    public IPolylineOptions() {
        color = Color.BLACK;
        alpha = 1.0f;
        width = 1.0f;
        visible = true;
        points = new ArrayList<>();
    }


    /**
     * 添加节点
     *
     * @param latLng {@link ILatLng}对象，包含一对经纬度。
     */
    public IPolylineOptions add(ILatLng latLng) {
        // Points are kept in insertion order. Duplicates and null are stored as given.
        points.add(latLng);

        return this;
    }

    /**
     * 添加节点,多个参数
     *
     * @param latLngs ILatLng 多个节点
     */
    public IPolylineOptions add(ILatLng... latLngs) {
        // A call with exactly one ILatLng resolves to add(ILatLng), not to this varargs overload.
        for (ILatLng latLng : latLngs) {
            add(latLng);
        }

        return this;
    }

    /**
     * 添加节点，使用{@link java.lang.Iterable}参数
     *
     * @param latLngs 封装了多个ILatLng对象。
     */
    public IPolylineOptions addAll(Iterable<ILatLng> latLngs) {
        for (ILatLng latLng : latLngs) {
            add(latLng);
        }

        return this;
    }

    /**
     * 设置透明度
     *
     * @param alpha 透明度。
     */
    public IPolylineOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * getAlpha. 获取透明度
     *
     * @return Float。
     */
    public float getAlpha() {
        return this.alpha;
    }

    /**
     * color. 设置颜色。
     *
     * @param color 颜色值。ARGB格式。
     */
    public IPolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * getColor. 获取颜色。
     *
     * @return Integer。颜色值。ARGB格式。
     */
    public int getColor() {
        return this.color;
    }

    /**
     * getWidth. 获取宽度。
     *
     * @return Float。
     */
    public float getWidth() {
        return this.width;
    }

    /**
     * width. (设置宽度。)
     *
     * @param width 线段宽度。
     */
    public IPolylineOptions width(float width) {
        // The width is not validated. Zero or negative values are stored.
        this.width = width;
        return this;
    }

    /**
     * getPoints. 获取节点。
     *
     * @return List<ILatLng> . ILatLng的列表。
     */
    public List<ILatLng> getPoints() {
        // Returns the live list, not a copy.
        return this.points;
    }

    /**
     * 设置是否为虚线
     */
    public IPolylineOptions setDottedLine(boolean isDotted) {
        // Despite the setter name, it returns this so calls can be chained.
        isDottedLine = isDotted;
        return this;
    }

    /**
     * 是否为虚线
     */
    public boolean isDottedLine() {
        return isDottedLine;
    }


    /**
     * 设置可见性
     *
     * @param visible 可见性
     */
    public IPolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public IPolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;

        return this;
    }

    /**
     * isVisible. 是否可见。
     *
     * @return {@link Boolean} 。如果可见则返回True，否则返回False。
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 获取Z序。
     *
     * @return Float。
     */
    public float getZIndex() {
        return zIndex;
    }
}
