/*
 * Carries the text of one search-history row; the field name matches the _text column.
 */
package com.nortetor.agservice.gcs.app.db;

/**
 * One search history entry.
 */
public class SearchItem {
    private String _text;

    public String get_text() {
        return _text;
    }

    public void set_text(String _text) {
        this._text = _text;
    }
}
