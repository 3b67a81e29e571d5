/*
 * Day/night modes, each paired with an index and the name text used to look it up.
 */
package com.nortetor.x30.pojo.X30;

public enum X30DayNightMode {
    COLOR(0, "Color"),
    BLACKWHITE(1, "BlackWhite");

    private int index = 0;
    private String name = null;

    X30DayNightMode(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Returns the mode whose name equals val exactly, or COLOR when val is Mechanism or
     * Brightness. Any other text, null or empty gives null. Each pass tests both conditions, so
     * the result does not depend on the order of the constants.
     */
    public static X30DayNightMode GetByName(String val) {
        if(val == null || val.isEmpty()) {
            return null;
        }

        X30DayNightMode ret = null;
        X30DayNightMode[] vals = values();
        for(X30DayNightMode item : vals) {
            if(0 == val.compareTo(item.getName())) {
                ret = item;
                break;
            }
            else if(0 == val.compareTo("Mechanism") || 0 == val.compareTo("Brightness")) {
                ret = COLOR;
                break;
            }
        }

        return ret;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
