/*
 * Callback that passes one int on a click: a status for the toggle buttons and a view id for the
 * title back icon.
 */
package com.nortetor.newui.view.callback;

/**
 * @功能： 点击回调封装
 */
public interface ClickCallback {
    void onClick(int position);
}
