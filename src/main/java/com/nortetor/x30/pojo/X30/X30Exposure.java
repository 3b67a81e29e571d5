/*
 * Maps each exposure mode to its integer code; GetByValue scans values() linearly and getValue
 * returns the code.
 */
package com.nortetor.x30.pojo.X30;

/**
 * Exposure modes of VideoInExposure[..].Mode.
 */
public enum X30Exposure {
    /**
     * The codes are not consecutive (0, 5, 7, 8), so ordinal() does not give them.
     */
    AUTO(0),
    APERTURE(5),
    GAIN(7),
    SHUTTER(8);

    private int value = 0;

    X30Exposure(int value) {
        this.value = value;
    }

    /**
     * Unknown values give null.
     */
    public static X30Exposure GetByValue(int val) {
        for (X30Exposure item : values()) {
            if (item.value == val) {
                return item;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
