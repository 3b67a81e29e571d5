// Stand-in for Boxing (com.bilibili.boxing), the image picker, not served by Maven Central: a picked picture, which can be compressed for upload.
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.util.Locale;

public class ImageMedia extends BaseMedia {
    private String mCompressPath;

    public ImageMedia(String id, String imagePath) {
        super(id, imagePath);
    }

    /** Compresses the picture once; true when a compressed copy exists afterwards. */
    public boolean compress(ImageCompressor compressor) {
        if (mCompressPath != null && new File(mCompressPath).exists()) {
            return true;
        }
        File out = compressor.compress(new File(mPath));
        if (out != null) {
            mCompressPath = out.getAbsolutePath();
            return true;
        }
        return false;
    }

    /** The compressed copy once there is one, else the picture itself. */
    public String getThumbnailPath() {
        return mCompressPath != null ? mCompressPath : mPath;
    }

    public String getMimeType() {
        String path = getThumbnailPath() == null ? "" : getThumbnailPath().toLowerCase(Locale.US);
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".gif")) {
            return "image/gif";
        }
        if (path.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }
}
