/*
 * Defog settings, Auto or Off, each carrying an index and a display name.
 */
package com.nortetor.x30.pojo.X30;

public enum X30Defog {
    AUTO(0, "Auto"),
    OFF(1, "Off");

    /**
     * Each constant is one shared instance, so the setters below change it for every user.
     */
    private int index = 0;
    private String name = null;

    X30Defog(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Exact, case-sensitive match on the name: "Auto" gives AUTO, while "auto", unknown text, null
     * or empty all return null.
     */
    public static X30Defog GetByName(String val) {
        if(val == null || val.isEmpty()) {
            return null;
        }

        X30Defog ret = null;
        X30Defog[] arr = values();
        for(X30Defog item : arr) {
            if(0 != item.getName().compareTo(val)) {
                continue;
            }

            ret = item;
            break;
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
