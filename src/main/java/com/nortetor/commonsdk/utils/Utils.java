/*
 * Both methods build an ARouter postcard for the path and navigate, returning whatever ARouter
 * returns; the context overload starts the screen from the given context.
 */
package com.nortetor.commonsdk.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a screen by its ARouter path (see RouterHub).
 */
public class Utils {
    private Utils() {
    }

    public static Object navigation(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    public static Object navigation(Context context, String path) {
        return ARouter.getInstance().build(path).navigation(context);
    }
}
