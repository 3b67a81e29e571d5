/*
 * Holds the data for one group of the update list and its single child panel. The adapter reads
 * name, date, isConnect, isBlueColor and isClickable for the group row, layout to pick the child
 * panel, childContent to fill it, and childDate to pass to the click listener. The constructors
 * differ only in how many fields they set, and every other field keeps its default.
 */
package com.nortetor.newui.view.bean;

/**
 * 升级
 */
public class UpdateBean {
    private String name;
    private String date;
    private boolean isConnect;
    /**
     * Passed untouched to ExpandableUpdateListener.onClick; a null value disables the button in
     * the version-list panel.
     */
    private Object childDate;
    /**
     * A value of 1 selects the version-list panel, with childContent as a List of
     * UpdateVersionItemBean; any other value selects the text panel, with childContent as a
     * String.
     */
    private int layout;
    /**
     * Defaults to true, so beans built without this argument show as clickable; false turns the
     * name grey.
     */
    private boolean isClickable = true;
    private boolean isBlueColor;
    /**
     * Only the eight-argument constructor sets this; with the others it stays null until
     * setChildContent, which a layout 1 bean needs before its child is shown.
     */
    private Object childContent;

    public UpdateBean(String name, String date, boolean isConnect, int layout) {
        this.name = name;
        this.date = date;
        this.isConnect = isConnect;
        this.layout = layout;
    }

    public UpdateBean(String name, String date, boolean isConnect, int layout, boolean isClickable) {
        this.name = name;
        this.date = date;
        this.isConnect = isConnect;
        this.layout = layout;
        this.isClickable = isClickable;
    }

    public UpdateBean(String name, String date, boolean isConnect, Object childDate, int layout, boolean isClickable) {
        this.name = name;
        this.date = date;
        this.isConnect = isConnect;
        this.childDate = childDate;
        this.layout = layout;
        this.isClickable = isClickable;
    }

    public UpdateBean(String name, String date, boolean isConnect, Object childDate, Object childContent, int layout, boolean isClickable, boolean isBlueColor) {
        this.name = name;
        this.date = date;
        this.isConnect = isConnect;
        this.childDate = childDate;
        this.childContent = childContent;
        this.layout = layout;
        this.isClickable = isClickable;
        this.isBlueColor = isBlueColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public Object getChildDate() {
        return childDate;
    }

    public void setChildDate(Object childDate) {
        this.childDate = childDate;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public boolean isBlueColor() {
        return isBlueColor;
    }

    public void setBlueColor(boolean blueColor) {
        isBlueColor = blueColor;
    }

    public Object getChildContent() {
        return childContent;
    }

    public void setChildContent(Object childContent) {
        this.childContent = childContent;
    }
}
