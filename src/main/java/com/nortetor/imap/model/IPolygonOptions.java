/*
 * Fluent option holder for a polygon: vertices are added in order through a single add method,
 * which the varargs and Iterable overloads both call, and the style setters return this for
 * chaining. Defaults are black fill and stroke, alpha 1, visible, and zero stroke width and
 * z-index.
 */
package com.nortetor.imap.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 多边形覆盖参数配置
 */
public class IPolygonOptions {

    private float zIndex;
    private int fillColor = Color.BLACK;
    // 边框颜色
    private int strokeColor = Color.BLACK;
    // 透明度
    private float alpha = 1.0f;
    // 边框宽度
    private float storkeWidth;
    // 是否可见
    private boolean visible = true;
    private List<ILatLng> points;

    /**
     * The list is created here so the add methods can append without a null check.
     */
    public IPolygonOptions() {
        points = new ArrayList<>();
    }

    /**
     * 添加节点
     *
     * @param latLng 坐标
     */
    public IPolygonOptions add(ILatLng latLng) {
        // Duplicates and null entries are appended without checks, in call order.
        points.add(latLng);
        return this;
    }

    /**
     * 添加节点
     *
     * @param arrays 坐标数组
     */
    public IPolygonOptions add(ILatLng... arrays) {
        // Loops over the array; a null array throws NullPointerException in the for-each.
        for (ILatLng latLng : arrays) {
            add(latLng);
        }
        return this;
    }

    /**
     * 添加节点
     *
     * @param latLngs 坐标集合
     */
    public IPolygonOptions addAll(Iterable<ILatLng> latLngs) {
        // Accepts any Iterable and takes its elements in iteration order.
        for (ILatLng latLng : latLngs) {
            add(latLng);
        }
        return this;
    }


    /**
     * 设置透明度
     *
     * @param alpha 透明度
     */
    public IPolygonOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * 设置填充色
     *
     * @param color 颜色值
     */
    public IPolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    /**
     * 设置边框颜色
     *
     * @param color 颜色值
     */
    public IPolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    /**
     * 设置边框宽度
     *
     * @param width 宽度
     */
    public IPolygonOptions strokeWidth(int width) {
        // The int width is widened and stored as a float.
        this.storkeWidth = width;
        return this;
    }

    public float getStorkeWidth() {
        return this.storkeWidth;
    }

    /**
     * Returns the internal list itself, so a caller's changes to it alter these options.
     */
    public List<ILatLng> getPoints() {
        return this.points;
    }

    /**
     * 设置是否可见
     *
     * @param visible 是否可见
     */
    public IPolygonOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * 设置z序
     *
     * @param zIndex z序
     */
    public IPolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getZIndex() {
        return this.zIndex;
    }
}
