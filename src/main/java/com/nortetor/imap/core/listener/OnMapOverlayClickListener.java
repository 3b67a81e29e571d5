package com.nortetor.imap.core.listener;

/**
 * 覆盖物点击 (registered only; no map reports such clicks).
 */
public interface OnMapOverlayClickListener {
}
