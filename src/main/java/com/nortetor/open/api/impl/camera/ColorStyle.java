/*
 * Lists the three color styles, each with a numeric index and a display name, and maps a display
 * name back to its constant.
 */
package com.nortetor.open.api.impl.camera;

/**
 * color style
 */
public enum ColorStyle {

    STANDARD(0, "Standard"),
    GENTLE(1, "Gentle"),
    FLAMBOYANT(2, "Flamboyant");


    private int index = 0;
    private String name = null;

    private ColorStyle(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Matching is case-sensitive, unlike the white balance lookup. "Gentle" returns GENTLE, while
     * "gentle", null and empty input all return null.
     */
    public static ColorStyle GetByName(String name) {
        if (null == name || true == name.isEmpty())
            return null;

        for (ColorStyle cs : ColorStyle.values()) {
            if (0 == name.compareTo(cs.getName())) {
                return cs;
            }
        }

        return null;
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
