/*
 * Keeps app settings and small cached values in one private SharedPreferences file, reached
 * through a single lazily created instance. Each setter writes one key and commits it at once, and
 * each getter reads that key back with a fixed default when nothing is stored. Structured values
 * are stored as JSON strings: the last location as a lat/lon object and the user info serialized
 * with Gson. When no user info is stored, it is read from a text file on disk instead. A timestamp
 * key records when the update prompt was put off, and it is compared by calendar date.
 */
package com.nortetor.agservice.gcs.app.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nortetor.agservice.gcs.app.model.UserInfo;
import com.nortetor.agservice.gcs.app.util.GsonUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.android.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheManager {

    private static final String KEY_MAP_IMPL = "map_impl";
    private static final String KEY_MAP_TYPE = "map_type";
    public static final int MAP_IMPL_AMAP = 1;
    public static final int MAP_IMPL_GOOGLE = 2;
    private static final String CACHE_FILE_NAME = "AGRI_CACHE";
    private static final String SETTING_PATH_SWITCH = "path_switch";
    private static final String SETTING_WAY_SWITCH = "way_switch";
    private static final String SETTING_SPARY_SWITCH = "spary_switch";
    private static final String EFENCE_DATA = "EFENCE_DATA";
    private static final String SETTING_SHOW_GROUND_AROUND_SWITCH = "show_ground_around_switch";
    private static final String HAS_CHECK_OUT_CHINA = "check_out_china";
    private static final String MAP_REACTIFY_SWITCH = "map_reactify";
    private static final String OBSTACLE_ACOIDANCE_SWITCH = "obstacle_avoidance_switch";
    private static final String EFENCE_ACTION = "EFENCE_ACTION";
    private static final String EFENCE_TYPE = "EFENCE_TYPE";
    private static final String LAST_FCC_LOCATION = "last_fcc_location";
    private static final String MAP_SOURCE = "map_source";
    private static final String HAS_VIEW_GUIDE = "has_view_guide";
    private static final String EFENCE_HEIGHT = "EFENCE_HEIGHT";
    private static final String KEY_FLOWMETER = "flowmeter";
    private static final String KEY_HAS_CHECK_GOOGLE_SERVICE = "has_check_google_service";
    private static final String LOGIN_INFO = "login_user";
    private static final String VOICE_SWITCH = "voice_switch";
    private static final String VOICE_SWITCH_1 = "voice_switch_1";
    private static final String VOICE_SWITCH_2 = "voice_switch_2";
    private static final String VOICE_SWITCH_3 = "voice_switch_3";
    private static final String VOICE_SWITCH_4 = "voice_switch_4";
    private static final String VOICE_INTERVAL_4 = "voice_interval_4";
    private static final String VOICE_INTERVAL_1 = "voice_interval_1";
    private static final String ALIPAYACCOUNT = "alipayaccount";
    private static final String ALIPAYNAME = "alipayname";
    private static final String NOT_UPDATE_TODAY = "not_update_today";

    /**
     * The single preferences file opened in the constructor; every getter and setter below reads
     * or writes through it.
     */
    private SharedPreferences sp;
    private int lastMode;

    private static CacheManager instace;

    /**
     * Creates the instance on the first call only; the constructor needs AppContext.getInstance()
     * to be ready, so the first call must come after the app context is set up.
     */
    public static CacheManager getInstace() {
        if (instace == null) {
            instace = new CacheManager();
        }

        return instace;
    }

    private CacheManager() {
        sp = AppContext.getInstance().getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setHasCheckGoogleService(boolean hasChecked) {
        // commit() writes to disk synchronously and blocks the caller until the write ends, unlike
        // apply(); every setter in this class works this way.
        sp.edit().putBoolean(KEY_HAS_CHECK_GOOGLE_SERVICE, hasChecked).commit();
    }

    public boolean hasCheckGoogleService() {
        return sp.getBoolean(KEY_HAS_CHECK_GOOGLE_SERVICE, false);
    }

    public int getMapImpl() {
        // Returns MAP_IMPL_AMAP (1) when no value has been stored.
        return sp.getInt(KEY_MAP_IMPL, MAP_IMPL_AMAP);
    }

    public void setMapImpl(int mapImpl) {
        sp.edit().putInt(KEY_MAP_IMPL, mapImpl).commit();
    }

    public int getMapType() {
        // Defaults to 2, the same value that isGoogleSatellite checks for.
        return sp.getInt(KEY_MAP_TYPE, 2);
    }

    public void setMapType(int mapType) {
        sp.edit().putInt(KEY_MAP_TYPE, mapType).commit();
    }

    public boolean isGoogleSatellite() {
        // True only when both stored values hold: the impl is MAP_IMPL_GOOGLE (2) and the type is
        // 2. On a fresh install the impl defaults to 1, so this returns false even though the type
        // defaults to 2.
        return (getInstace().getMapImpl() == MAP_IMPL_GOOGLE) && (getInstace().getMapType() == 2);
    }

    public boolean getVoiceSwitch() {
        return sp.getBoolean(VOICE_SWITCH, true);
    }

    public void setVoiceSwitch(boolean open) {
        sp.edit().putBoolean(VOICE_SWITCH, open).commit();
    }

    public boolean getVoiceSwitch1() {
        return sp.getBoolean(VOICE_SWITCH_1, true);
    }

    /**
     * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException; the other
     * Boolean setters below behave the same.
     */
    public void setVoiceSwitch1(Boolean open) {
        sp.edit().putBoolean(VOICE_SWITCH_1, open).commit();
    }

    public boolean getVoiceSwitch2() {
        return sp.getBoolean(VOICE_SWITCH_2, true);
    }

    public void setVoiceSwitch2(Boolean open) {
        sp.edit().putBoolean(VOICE_SWITCH_2, open).commit();
    }

    public boolean getVoiceSwitch3() {
        return sp.getBoolean(VOICE_SWITCH_3, true);
    }

    public void setVoiceSwitch3(Boolean open) {
        sp.edit().putBoolean(VOICE_SWITCH_3, open).commit();
    }

    public long getVoiceInterval4() {
        // The default is 30 * 1000 = 30000 when no value has been stored.
        return sp.getLong(VOICE_INTERVAL_4, 30 * 1000);
    }

    public void setVoiceInterval4(long mis) {
        sp.edit().putLong(VOICE_INTERVAL_4, mis).commit();
    }

    public long getVoiceInterval1() {
        // The default is 10 * 1000 = 10000 when no value has been stored.
        return sp.getLong(VOICE_INTERVAL_1, 10 * 1000);
    }

    public void setVoiceInterval1(long mis) {
        sp.edit().putLong(VOICE_INTERVAL_1, mis).commit();
    }

    public boolean getVoiceSwitch4() {
        return sp.getBoolean(VOICE_SWITCH_4, true);
    }

    public void setVoiceSwitch4(Boolean open) {
        sp.edit().putBoolean(VOICE_SWITCH_4, open).commit();
    }

    public void setAlipayAccount(String alipayaccount) {
        sp.edit().putString(ALIPAYACCOUNT, alipayaccount).commit();
    }

    public void setAlipayName(String alipayname) {
        sp.edit().putString(ALIPAYNAME, alipayname).commit();
    }

    public String getAlipayAccount() {
        return sp.getString(ALIPAYACCOUNT, "");
    }

    public String getAlipayName() {
        return sp.getString(ALIPAYNAME, "");
    }

    public void setDataByName(String name, String value) {
        // The name is prefixed with "Agric", so a name of "x" is stored under "Agricx";
        // getDataByName adds the same prefix and returns "" for a name that was never set.
        sp.edit().putString("Agric" + name, value).commit();
    }

    public String getDataByName(String name) {
        return sp.getString("Agric" + name, "");
    }

    public boolean getWaySwitch() {
        return sp.getBoolean(SETTING_WAY_SWITCH, true);
    }

    public void setWaySwitch(boolean open) {
        sp.edit().putBoolean(SETTING_WAY_SWITCH, open).commit();
    }

    public boolean getPathSwitch() {
        return sp.getBoolean(SETTING_PATH_SWITCH, true);
    }

    public void setPathSwitch(boolean open) {
        sp.edit().putBoolean(SETTING_PATH_SWITCH, open).commit();
    }

    public boolean getSparySwitch() {
        return sp.getBoolean(SETTING_SPARY_SWITCH, true);
    }

    public void setSparySwitch(boolean open) {
        sp.edit().putBoolean(SETTING_SPARY_SWITCH, open).commit();
    }

    public boolean getSwitchShowGroundAround() {
        return sp.getBoolean(SETTING_SHOW_GROUND_AROUND_SWITCH, true);
    }

    public void setSwitchShowGroundAround(boolean open) {
        sp.edit().putBoolean(SETTING_SHOW_GROUND_AROUND_SWITCH, open).commit();
    }

    public boolean getHasCheckOutOfChina() {
        return sp.getBoolean(HAS_CHECK_OUT_CHINA, false);
    }

    public void setCheckOutOfChina(boolean must) {
        sp.edit().putBoolean(HAS_CHECK_OUT_CHINA, must).commit();
    }

    public void saveLastFccLocation(double lat, double lon) {
        // JSONObject.put throws for NaN or infinite doubles; in that case the object keeps only
        // the fields added so far and is still saved, and getLastFccLocation then returns null for
        // it.
        JSONObject jb = new JSONObject();
        try {
            jb.put("lat", lat);
            jb.put("lon", lon);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sp.edit().putString(LAST_FCC_LOCATION, jb.toString()).commit();
    }

    public boolean getMapReactifySwitch() {
        return false;
    }

    public void setMapReactifySwitch(boolean mustReactify) {
        sp.edit().putBoolean(MAP_REACTIFY_SWITCH, mustReactify).commit();
    }


    public boolean getObstacleAvoidanceSwitch() {
        return sp.getBoolean(OBSTACLE_ACOIDANCE_SWITCH, true);
    }

    public void setObstacleAvoidanceSwitch(boolean enable) {
        sp.edit().putBoolean(OBSTACLE_ACOIDANCE_SWITCH, enable).commit();
    }

    public ILatLng getLastFccLocation() {
        // Returns null when nothing is stored, when the string is not valid JSON, or when lat or
        // lon is missing; the exception is only logged.
        String jb_string = sp.getString(LAST_FCC_LOCATION, "");

        if (!TextUtils.isEmpty(jb_string)) {
            try {
                JSONObject jb = new JSONObject(jb_string);
                double lat = jb.getDouble("lat");
                double lon = jb.getDouble("lon");
                return new ILatLng(lat, lon);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        return null;
    }

    public String getMapSource() {
        // Returns "zh" when no source has been stored.
        return sp.getString(MAP_SOURCE, "zh");
    }

    public void setMapSource(String source) {
        sp.edit().putString(MAP_SOURCE, source).commit();
    }

    public static String getDownloadCacheFlightRecordDir(Context context) {
        // The path is built from the storage directory that StorageUtils returns, and missing
        // directories are created; the path is returned whether or not mkdirs succeeds.
        String downloadPath = StorageUtils.getDiskDir(context) + File.separator + "ExampleCorp" + File.separator + "Ag" + File.separator + "FlightRecord";
        File downloadDir = new File(downloadPath);

        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        return downloadPath;
    }

    public void saveFlowmeterStatus(boolean isOpen) {
        // Writes the same key as setFlowmeterStatus, so both setters change the value read by
        // getFlowmeterStatus, which defaults to true.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_FLOWMETER, isOpen);
        editor.commit();
    }

    public boolean getFlowmeterStatus() {
        return sp.getBoolean(KEY_FLOWMETER, true);
    }

    public void setFlowmeterStatus(Boolean status) {
        sp.edit().putBoolean(KEY_FLOWMETER, status).commit();
    }

    public UserInfo getLoginInfo() {
        String str = sp.getString(LOGIN_INFO, "");
        // An empty string, including the "" stored by setLoginInfo(null), makes this fall back to
        // the file on disk.
        if (TextUtils.isEmpty(str)) {
            return getLoginInfoFromLocal();
        } else {
            Gson json = new Gson();
            return json.fromJson(str, UserInfo.class);
        }
    }

    /**
     * Returns null when the file does not exist. Otherwise all lines are joined with no separator
     * and parsed as one JSON document. After an IOException, whatever was read before the error is
     * parsed; if nothing was read, Gson returns null for the empty string.
     */
    public UserInfo getLoginInfoFromLocal() {
        File file = new File(StorageUtils.getDiskDir(AppContext.getInstance()) + File.separator + "ExampleCorp" + File.separator + "Ag" + File.separator + "txginfo");
        if (!file.exists())
            return null;
        BufferedReader br = null;
        String result = "";
        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return GsonUtil.gson.fromJson(result, UserInfo.class);
    }

    public void setLoginInfo(UserInfo info) {
        // null stores an empty string instead of removing the key, and getLoginInfo treats that as
        // "not stored".
        if (info == null) {
            sp.edit().putString(LOGIN_INFO, "").commit();
        } else {
            Gson json = new Gson();
            sp.edit().putString(LOGIN_INFO, json.toJson(info)).commit();
        }
    }

    public void setNotUpdateToday() {
        // Stores the current time in milliseconds; getNotUpdateToday compares only its calendar
        // date.
        sp.edit().putLong(NOT_UPDATE_TODAY, System.currentTimeMillis()).commit();
    }

    public void clearNotUpdateToday() {
        // Zero is the epoch, whose date can never equal today's, so getNotUpdateToday returns
        // false afterwards; it also returns false when the key was never set.
        sp.edit().putLong(NOT_UPDATE_TODAY, 0).commit();
    }

    /**
     * Formats the stored time and the current time as yyyy-MM-dd in the default time zone and
     * compares the two strings. For example, a value stored at 23:59 gives false when checked at
     * 00:01 the next day.
     */
    public boolean getNotUpdateToday() {
        long time = sp.getLong(NOT_UPDATE_TODAY, 0);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        String d1 = format1.format(new Date(time));
        String d2 = format1.format(new Date());
        return d1.equals(d2);
    }

}
