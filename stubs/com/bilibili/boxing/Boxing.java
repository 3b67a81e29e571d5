// Stand-in for Boxing (com.bilibili.boxing), the image picker, not served by Maven Central: starts the picker or the preview with the pictures picked so far, and reads the picked pictures back from the
// result.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.extra.config";
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.extra.selected_media";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.result";

    private final BoxingConfig mConfig;
    private Intent mIntent;

    private Boxing(BoxingConfig config) {
        mConfig = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    /** For the preview, which needs no picking settings. */
    public static Boxing get() {
        return new Boxing(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG));
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias) {
        mIntent = new Intent(context, cls);
        mIntent.putExtra(EXTRA_CONFIG, mConfig);
        mIntent.putExtra(EXTRA_SELECTED_MEDIA, selectedMedias == null ? new ArrayList<BaseMedia>() : new ArrayList<BaseMedia>(selectedMedias));
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    public void start(Activity activity, BoxingConfig.ViewMode viewMode) {
        activity.startActivity(mIntent);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        Object result = data.getSerializableExtra(EXTRA_RESULT);
        return result instanceof ArrayList ? (ArrayList<BaseMedia>) result : null;
    }
}
