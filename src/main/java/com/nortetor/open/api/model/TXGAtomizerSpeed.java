/*
 * Holds a speed percentage for one atomizer, picked by an index constant.
 */
package com.nortetor.open.api.model;

public class TXGAtomizerSpeed {
    public static final int ATOMIZER_INDEX_FRONT = 1;

    public static final int ATOMIZER_INDEX_END = 2;

    public int index;

    public int speedPercent;
}
