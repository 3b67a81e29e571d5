// Stand-in for Boxing (com.bilibili.boxing), the image picker, not served by Maven Central: a picked file.
package com.bilibili.boxing.model.entity;

import java.io.Serializable;

public abstract class BaseMedia implements Serializable {
    protected String mId;
    protected String mPath;

    public BaseMedia(String id, String path) {
        mId = id;
        mPath = path;
    }

    public String getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }
}
