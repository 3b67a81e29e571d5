/*
 * Serializes any object to JSON with one shared default Gson.
 */
package com.nortetor.cloud.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> String convertObject2Json(T object) {
        return GSON.toJson(object);
    }
}
