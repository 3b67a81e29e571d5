/*
 * Describes the remaining spray liquid: an empty flag, a remaining amount as an int, two
 * percentage floats and a low-speed flag.
 */
package com.nortetor.open.api.model;

/**
 * 喷洒的液体状态
 */
public class LiquidState {
    public boolean isEmpty;
    public float liquidPrecent;
    public int liquidLeft;
    public float liquidLeftPercent;
    /**
     * Unlike the other fields, lowSpeed has no accessor, so it is read and written only directly.
     */
    public boolean lowSpeed;


    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * The accessor pair keeps the field's spelling, liquidPrecent.
     */
    public float getLiquidPrecent() {
        return liquidPrecent;
    }

    public void setLiquidPrecent(float liquidPrecent) {
        this.liquidPrecent = liquidPrecent;
    }

    public int getLiquidLeft() {
        return liquidLeft;
    }

    public void setLiquidLeft(int liquidLeft) {
        this.liquidLeft = liquidLeft;
    }

    public float getLiquidLeftPercent() {
        return liquidLeftPercent;
    }

    public void setLiquidLeftPercent(float liquidLeftPercent) {
        this.liquidLeftPercent = liquidLeftPercent;
    }
}
