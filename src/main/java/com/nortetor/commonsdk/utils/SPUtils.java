/*
 * Reads and writes booleans, ints and strings in one private SharedPreferences file named
 * "config", and can remove one key or clear the whole file. Each write opens an editor, applies
 * one change and commits it synchronously. Only getString accepts a null Context, falling back to
 * the AppContext instance captured when the class is loaded; every other method dereferences the
 * Context it is given.
 */
package com.nortetor.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortetor.commonsdk.AppContext;

/**
 * 方法     描述
 * deletString(Context,String)     根据key删除SharedPreferences
 * deletString(Context)       根据上下文删除SharedPreferences
 * getString(Context,String,String)  根据Context和String来得到SharedPreferences
 *
 * getString中上下文为空时使用AppContext
 */

public final class SPUtils {

    private static final String name = "config";
    private static final int mode = Context.MODE_PRIVATE;
    /**
     * Resolved once at class initialisation, so AppContext.getInstance() must already return a
     * usable context before SPUtils is first used.
     */
    private static final Context myContext = AppContext.getInstance();

    /**
     * Key names offered to callers; none of the methods here read them.
     */
    public static final String user_info = "USER_INFO";//登录用户信息
    public static final String obstacle_rada = "obstacle_rada";//Vo排列  下载表格 更新预计时间等sp
    public static final String particle = "PARTICLE";//喷药量数据sp
    public static final String atomize_power = "ATOMIZEPOWER";//喷洒 油门 风量sp
    public static final String rtk = "RTK";//RTK 地面站坐标 飞机gps 等sp

    public static final String switch_rtk = "RTK_POSIT";//RTK 状态存储
    public static final String GROUND_INVOCATION_SORT = "ground_invocation_sort";//主界面 地面站 摄像机等按钮位置
    public static final String BREAKPOINT = "breakpoint";//断点数据的key


    public static void saveBoolean(Context ctx, String key, boolean data) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(name, mode).edit();
        sp.putBoolean(key, data);
        // commit() writes to storage on the calling thread, and its boolean success result is
        // ignored.
        sp.commit();
    }

    public static void saveInt(Context ctx, String key, int data) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(name, mode).edit();
        sp.putInt(key, data);
        sp.commit();
    }

    public static void saveString(Context ctx, String key, String data) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(name, mode).edit();
        sp.putString(key, data);
        sp.commit();
    }

    public static void deletString(Context ctx) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(name, mode).edit();
        // Removes every key in "config", including all the keys declared above.
        sp.clear();
        sp.commit();
    }

    public static void deletString(Context ctx, String dataName) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(
                name, mode).edit();
        sp.remove(dataName);
        sp.commit();
    }


    /**
     * defValue is returned when the key is absent.
     */
    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return ctx.getSharedPreferences(name, mode).getBoolean(key, defValue);
    }

    public static int getInt(Context ctx, String key, int defValue) {
        return ctx.getSharedPreferences(name, mode).getInt(key, defValue);
    }

    public static String getString(Context ctx, String key, String defValue) {
        if (ctx == null) {
            return myContext.getSharedPreferences(name, mode).getString(key, defValue);
        } else {
            return ctx.getSharedPreferences(name, mode).getString(key, defValue);
        }
    }
}
