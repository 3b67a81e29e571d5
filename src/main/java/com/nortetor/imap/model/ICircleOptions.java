/*
 * Fluent option holder for a circle overlay: each setter stores a value and returns this so calls
 * can be chained, and the getters read the values back. Defaults are black fill and stroke, alpha
 * 1, visible, and zero radius, stroke width and z-index.
 */
package com.nortetor.imap.model;

import android.graphics.Color;

/**
 * 圆形覆盖物参数设置类
 */
public class ICircleOptions {
    // 圆心点
    private ILatLng centerPoint;
    private float radius;
    /**
     * Fill starts black, the same as the stroke, so a circle built without colors draws solid
     * black.
     */
    private int fillColor = Color.BLACK;
    // 边框颜色
    private int strokeColor = Color.BLACK;
    // 透明度
    private float alpha = 1.0f;
    // 边框宽度
    private float storkeWidth;
    private boolean draggable;
    // 是否可见
    private boolean visible = true;
    // 层级
    private float zIndex;

    /**
     * 设置圆心点
     */
    public ICircleOptions center(ILatLng centerPoint) {
        this.centerPoint = centerPoint;
        return this;
    }

    /**
     * 设置半径
     */
    public ICircleOptions radius(float radius) {
        this.radius = radius;
        return this;
    }

    /**
     * 设置透明度
     */
    public ICircleOptions alpha(float alpha) {
        // Stored as given, with no range check.
        this.alpha = alpha;
        return this;
    }

    public float getAlpha() {
        return this.alpha;
    }

    /**
     * 设置圆形填充色
     */
    public ICircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    /**
     * 设置边框颜色
     */
    public ICircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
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
    public ICircleOptions strokeWidth(int width) {
        // The int width is widened and stored as a float.
        this.storkeWidth = width;
        return this;
    }

    public float getStorkeWidth() {
        return this.storkeWidth;
    }

    public ILatLng getCenter() {
        return centerPoint;
    }

    /**
     * 设置是否可见
     */
    public ICircleOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * 设置Z值
     */
    public ICircleOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be used inside a fluent chain.
     */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getRadius() {
        return radius;
    }
}
