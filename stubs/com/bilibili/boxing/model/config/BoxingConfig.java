// Stand-in for Boxing (com.bilibili.boxing), the image picker, not served by Maven Central: what the picker is for: single or several pictures, and how many at most.
package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {
    private final Mode mMode;
    private int mMaxCount = 9;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    public BoxingConfig withMaxCount(int count) {
        if (count > 0) {
            mMaxCount = count;
        }
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    /** How many pictures can be picked: one in SINGLE_IMG mode. */
    public int getMaxCount() {
        return mMode == Mode.SINGLE_IMG ? 1 : mMaxCount;
    }

    public enum Mode {
        SINGLE_IMG, MULTI_IMG
    }

    public enum ViewMode {
        PREVIEW, EDIT
    }
}
