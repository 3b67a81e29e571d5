package com.nortetor.imap.core.listener;

/**
 * 信息窗口点击 (registered only; no map reports such clicks).
 */
public interface OnInfoWindowClickListener {
}
