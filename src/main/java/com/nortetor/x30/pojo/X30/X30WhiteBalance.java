/*
 * White-balance modes, each with an index and a display name, looked up by name.
 */
package com.nortetor.x30.pojo.X30;

public enum X30WhiteBalance {
    AUTO(0, "Auto"),
    INDOOR(1, "Indoor"),
    OUTDOOR(2, "Outdoor");

    /**
     * Each constant is one shared instance, so the setters change values seen everywhere.
     */
    private int index = 0;
    private String name = null;

    X30WhiteBalance(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Unlike the other name lookups in these enums, matching ignores case, so "outdoor" and
     * "OUTDOOR" both give OUTDOOR. Unknown text, null or empty returns null.
     */
    public static X30WhiteBalance GetByName(String val) {
        if(null == val || val.isEmpty()) {
            return null;
        }

        X30WhiteBalance ret = null;
        X30WhiteBalance[] arr = values();
        for(X30WhiteBalance item : arr) {
            if(0 == item.getName().compareToIgnoreCase(val)) {
                ret = item;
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
