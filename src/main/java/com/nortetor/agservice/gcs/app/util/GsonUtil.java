package com.nortetor.agservice.gcs.app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    public static Gson gson = new Gson();

    public static String convertObject2Json(Object object) {
        return gson.toJson(object);
    }

    public static <T> T convertJson2Object(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
