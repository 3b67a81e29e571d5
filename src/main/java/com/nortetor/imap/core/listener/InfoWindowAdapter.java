package com.nortetor.imap.core.listener;

import android.view.View;

import com.nortetor.imap.core.internal.IMarkerDelegate;

/**
 * 信息窗口适配器: the view a marker shows as its info window.
 */
public interface InfoWindowAdapter {
    View getInfoWindow(IMarkerDelegate marker);
}
