/*
 * Converts between objects and JSON with Gson, and uses that to keep one FilterCriteria under a
 * fixed key in ACache. Saving writes the bean as JSON and getting reads it back. Deleting stores
 * an empty string, which getFilterInfo treats as no entry and answers with null. Each convert
 * method assigns a fresh Gson to the public static field before use, while the parse methods make
 * a local instance.
 */
package com.nortetor.agservice.services.app.utils;

import com.google.gson.Gson;
import com.nortetor.agservice.services.app.model.FilterCriteria;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.service.ACache;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

/**
 * Gson工具类
 */
public class GsonUtil {
    /**
     * Public, and reassigned by every convert method, so a value set here from outside lasts only
     * until the next convert call.
     */
    public static Gson gson = new Gson();
    public static String filterKey = "FILTERKEY";

    /**
     * Each value sets a different low bit, and getType acts on JSON_JAVABEAN alone.
     */
    public static final int JSON_JAVABEAN = 0x00010001;
    public static final int JSON_LIST = 0x00010002;
    public static final int JSON_MAP = 0x00010004;

    /**
     * Object转换为json
     */
    public static String convertObject2Json(Object object) {
        gson = new Gson();
        return gson.toJson(object);
    }

    /*************************************
     * 解析json生成各种 JSON对象           *
     *************************************/

    /**
     * json转换为Object
     */
    public static Object convertJson2Object(InputStream in, Class<?> cls, int jsonType) {
        // Unlike the String overloads, parse errors here are not caught and reach the caller. The
        // reader is not closed, so the caller keeps ownership of the stream.
        gson = new Gson();
        BufferedReader bufferedReader =
                intputStream2BufferedReader(in);
        Type type = getType(cls, jsonType);
        return gson.fromJson(bufferedReader, type);
    }

    public static Object convertJson2Object(String json, Class<?> cls, int jsonType) {
        gson = new Gson();
        Type type = getType(cls, jsonType);
        Object object = null;
        // A parse failure is printed and gives null, the same result the JSON literal null gives.
        try {
            object = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static <T> T convertJson2Object(String json, Type typeOfT) {
        gson = new Gson();
        Object object = null;
        try {
            object = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast is unchecked, so a mismatch between typeOfT and T only shows where the caller
        // uses the result.
        return (T) object;
    }

    // 只支持 JSON_JAVABEAN，其他类型返回 null
    private static Type getType(Class<?> cls, int jsonType) {
        switch (jsonType) {
            case JSON_JAVABEAN:
                return cls;
        }
        return null;
    }

    private static BufferedReader intputStream2BufferedReader(InputStream in) {
        // An InputStreamReader built without a charset decodes with the platform default charset.
        return new BufferedReader(new
                InputStreamReader(in));
    }

    private static String inputStream2String(InputStream in) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int length;
        try {
            // Copies the stream in 1024-byte chunks until read returns -1. On an IOException, the
            // bytes read so far are still returned.
            while ((length = in.read(b)) != -1) {
                byteArrayOutputStream.write(b, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toString();
    }

    /**
     * from json to bean
     *
     * @param json json数据
     * @param cls  类对象
     * @param <T>
     * @return
     */
    public static <T> T praseFromStringToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    /**
     * from bean to json
     *
     * @param obj 对象
     * @return 字符串
     */
    public static String parseFromBeanToString(Object obj) {
        return new Gson().toJson(obj);
    }

    public static FilterCriteria getFilterInfo() {
        ACache mACache = ACache.get(AppContext.getInstance());
        String contentJson = mACache.getAsString(filterKey);
        // An empty string is what deleteFilterInfo leaves behind, so it counts as no saved filter.
        if (contentJson != null && !contentJson.equals("")) {
            return praseFromStringToBean(contentJson, FilterCriteria.class);
        }
        return null;
    }

    public static void saveFilterInfo(FilterCriteria mFilter) {
        String cas = parseFromBeanToString(mFilter);
        ACache mACache = ACache.get(AppContext.getInstance());
        mACache.put(filterKey, cas);
    }
    public static void deleteFilterInfo() {
        ACache mACache = ACache.get(AppContext.getInstance());
        mACache.put(filterKey,"");
    }

}
