package com.nortetor.newui.view.bean;

/**
 * One row of the aircraft info list: a title and its content, with an optional icon, text colour
 * and text size (resource ids; 0 keeps the row view's own).
 */
public class UavItemBean {

    private String title;
    private String content;
    private int icon;
    private int textColor;
    private int textSize;

    public UavItemBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public UavItemBean(String title, String content, int icon, int textColor) {
        this(title, content);
        this.icon = icon;
        this.textColor = textColor;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
