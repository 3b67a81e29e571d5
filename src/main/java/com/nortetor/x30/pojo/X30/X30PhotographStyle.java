/*
 * Picture styles, each with an index and a display name, looked up by exact name.
 */
package com.nortetor.x30.pojo.X30;

public enum X30PhotographStyle {
    STANDARD(0, "Standard"),
    GENTLE(1, "Gentle"),
    FLAMBOYANT(2, "Flamboyant");

    /**
     * Each constant is one shared instance, so setIndex or setName changes it for every user.
     */
    private int index = 0;
    private String name = null;

    X30PhotographStyle(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * The comparison is case-sensitive, so "Gentle" gives GENTLE, while "gentle", unknown text,
     * null or empty return null.
     */
    public static X30PhotographStyle GetByName(String val) {
        if(null == val || val.isEmpty()) {
            return null;
        }

        X30PhotographStyle ret = null;
        X30PhotographStyle[] arr = values();
        for(X30PhotographStyle item : arr) {
            if(0 != val.compareTo(item.getName())) {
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
