/*
 * Keeps app settings and a few cached values in one private SharedPreferences file named
 * AGRI_CACHE, reached through a single shared instance. That instance is built on the first
 * getInstace call, and its constructor opens the preferences, so every accessor works on the same
 * sp object. Each setter writes one key and commits it synchronously. Each getter reads that key
 * back with a fixed default, which is true for most switches. The last location is stored as a
 * small JSON string and parsed back, and a static helper builds the flight-record directory path.
 */
package com.nortetor.agservice.services.app.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nortetor.commonsdk.AppContext;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.android.utils.StorageUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关选项设置的缓存管理器，设置项保存在本地SharedPreferences内
 *
 */
public class CacheManager {
    /**
     * Once created, the instance is never reset, so later calls all see the same preferences
     * object.
     */
    private static CacheManager instace = null;

    /**
     * Creates the manager on first use and returns that same object afterwards; AppContext must be
     * ready by the first call because the constructor reads from it.
     */
    public static CacheManager getInstace() {
        if (instace == null)
            instace = new CacheManager();
        return instace;
    }

    /**
     * Opened once in the constructor and used by every getter and setter below.
     */
    private SharedPreferences sp;

    /**
     * These are the values stored under KEY_MAP_IMPL; getMapImpl falls back to MAP_IMPL_AMAP when
     * nothing has been saved.
     */
    public static final int MAP_IMPL_AMAP = 1;
    public static final int MAP_IMPL_GOOGLE = 2;

    private static final String CACHE_FILE_NAME = "AGRI_CACHE";
    private static final String KEY_MAP_TYPE = "map_type";
    private static final String KEY_MAP_IMPL = "map_impl"; // 高德or google
    private static final String KEY_HAS_CHECK_GOOGLE_SERVICE = "has_check_google_service"; // 是否检查过谷歌服务

    private static final String VOICE_SWITCH = "voice_switch";
    private static final String VOICE_SWITCH_1 = "voice_switch_1";
    private static final String VOICE_SWITCH_2 = "voice_switch_2";
    private static final String VOICE_SWITCH_3 = "voice_switch_3";
    private static final String VOICE_SWITCH_4 = "voice_switch_4";
    private static final String VOICE_INTERVAL_4 = "voice_interval_4";

    private final static String SETTING_SPARY_SWITCH = "spary_switch";
    private final static String SETTING_WAY_SWITCH = "way_switch";
    private final static String SETTING_PATH_SWITCH = "path_switch";
    private final static String SETTING_SHOW_GROUND_AROUND_SWITCH = "show_ground_around_switch";
    private final static String MAP_SOURCE = "map_source";

    private static final String LOGIN_INFO = "login_user";
    private static final String HAS_CHECK_OUT_CHINA = "check_out_china";
    private static final String ALIPAYACCOUNT = "alipayaccount";
    private static final String ALIPAYNAME = "alipayname";

    private static final String LAST_FCC_LOCATION = "last_fcc_location";

    /**
     * 设置是否检查过谷歌服务
     */
    public void setHasCheckGoogleService(boolean isCheck){
        // commit writes the value before returning, so it can be read back at once; its boolean
        // result is ignored here and in every other setter.
        sp.edit().putBoolean(KEY_HAS_CHECK_GOOGLE_SERVICE, isCheck).commit();
    }

    public boolean hasCheckGoogleService(){
        // Returns false until setHasCheckGoogleService(true) has been called.
        return sp.getBoolean(KEY_HAS_CHECK_GOOGLE_SERVICE, false);
    }

    /**
     * 获取地图实现类。1为高德，2为谷歌
     */
    public int getMapImpl() {
        return sp.getInt(KEY_MAP_IMPL, MAP_IMPL_AMAP);
    }

    /**
     * 设置地图实现类。1为高德，2为谷歌
     */
    public void setMapImpl(int mapImpl) {
        // Any int is stored as given; nothing limits it to the two MAP_IMPL constants.
        sp.edit().putInt(KEY_MAP_IMPL, mapImpl).commit();
    }

    /**
     * 设置地图类型
     */
    public void setMapType(int mapType) {
        sp.edit().putInt(KEY_MAP_TYPE, mapType).commit();
    }

    public boolean getVoiceSwitch() {
        // Defaults to true, so voice prompts count as enabled until false is saved.
        return sp.getBoolean(VOICE_SWITCH, true);
    }

    public void setVoiceSwitch(boolean set) {
        sp.edit().putBoolean(VOICE_SWITCH, set).commit();
    }

    public boolean getVoiceSwitch1() {
        return sp.getBoolean(VOICE_SWITCH_1, true);
    }

    /**
     * putBoolean unboxes the Boolean parameter, so passing null throws NullPointerException; the
     * other Boolean-typed setters in this class behave the same way.
     */
    public void setVoiceSwitch1(Boolean voiceSwitch1) {
        sp.edit().putBoolean(VOICE_SWITCH_1, voiceSwitch1).commit();
    }

    public boolean getVoiceSwitch2() {
        return sp.getBoolean(VOICE_SWITCH_2, true);
    }

    public void setVoiceSwitch2(Boolean voiceSwitch2) {
        sp.edit().putBoolean(VOICE_SWITCH_2, voiceSwitch2).commit();
    }

    public boolean getVoiceSwitch3() {
        return sp.getBoolean(VOICE_SWITCH_3, true);
    }

    public void setVoiceSwitch3(Boolean voiceSwitch3) {
        sp.edit().putBoolean(VOICE_SWITCH_3, voiceSwitch3).commit();
    }

    public long getVoiceInterval4() {
        // Falls back to 30 * 1000, that is 30000, when no interval has been stored.
        return sp.getLong(VOICE_INTERVAL_4, 30 * 1000);
    }

    public void setVoiceInterval4(long voiceInterval4) {
        sp.edit().putLong(VOICE_INTERVAL_4, voiceInterval4).commit();
    }

    public boolean getVoiceSwitch4() {
        return sp.getBoolean(VOICE_SWITCH_4, true);
    }

    public void setVoiceSwitch4(Boolean voiceSwitch4) {
        sp.edit().putBoolean(VOICE_SWITCH_4, voiceSwitch4).commit();
    }


    public void setAlipayAccount(String alipayAccount){
        sp.edit().putString(ALIPAYACCOUNT, alipayAccount).commit();
    }

    public void setAlipayName(String alipayName){
        sp.edit().putString(ALIPAYNAME, alipayName).commit();
    }

    public String getAlipayAccount(){
        return sp.getString(ALIPAYACCOUNT, "");
    }

    public String getAlipayName(){
        return sp.getString(ALIPAYNAME, "");
    }

    public void setDataByName(String name, String data){
        // Keys get the prefix Agric, so the name Team is stored as AgricTeam; a null name becomes
        // the key Agricnull through string concatenation.
        sp.edit().putString("Agric"+name, data).commit();
    }

    public String getDataByName(String name){
        // Returns an empty string when nothing is stored under the prefixed key.
        return sp.getString("Agric"+name, "");
    }


    public boolean getWaySwitch(){
        return sp.getBoolean(SETTING_WAY_SWITCH, true);
    }

    public void setWaySwitch(boolean isChecked) {
        sp.edit().putBoolean(SETTING_WAY_SWITCH, isChecked).commit();
    }

    public boolean getPathSwitch(){
        return sp.getBoolean(SETTING_PATH_SWITCH, true);
    }

    public void setPathSwitch(boolean isChecked) {
        sp.edit().putBoolean(SETTING_PATH_SWITCH, isChecked).commit();
    }

    public boolean getSparySwitch(){
        return sp.getBoolean(SETTING_SPARY_SWITCH, true);
    }

    public void setSparySwitch(boolean isChecked) {
        sp.edit().putBoolean(SETTING_SPARY_SWITCH, isChecked).commit();
    }

    public boolean getSwitchShowGroundAround() {
        return sp.getBoolean(SETTING_SHOW_GROUND_AROUND_SWITCH, true);
    }

    public void setSwitchShowGroundAround(boolean isShow) {
        sp.edit().putBoolean(SETTING_SHOW_GROUND_AROUND_SWITCH, isShow).commit();
    }


    public boolean getHasCheckOutOfChina() {
        // Reads the value written by setCheckOutOfChina, which uses the same key; returns false if
        // that setter was never called.
        return sp.getBoolean(HAS_CHECK_OUT_CHINA, false);
    }

    public void setCheckOutOfChina(boolean isOutOfChina) {
        sp.edit().putBoolean(HAS_CHECK_OUT_CHINA, isOutOfChina).commit();
    }

    public void saveLastFccLocation(double lat, double lon) {
        // Stores the point as a JSON string such as {"lat":30.5,"lon":114.3}. JSONObject.put
        // rejects NaN and infinite doubles with a JSONException, which is only printed here, so a
        // partly filled object such as {} is still saved and getLastFccLocation later returns null
        // for it.
        JSONObject object = new JSONObject();
        try {
            object.put("lat", lat);
            object.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sp.edit().putString(LAST_FCC_LOCATION, object.toString()).commit();
    }

    private static final String MAP_REACTIFY_SWITCH = "map_reactify";
    public boolean getMapReactifySwitch(){
        return sp.getBoolean(MAP_REACTIFY_SWITCH, true);
    }

    public void setMapReactifySwitch(boolean isMapReactify) {
        sp.edit().putBoolean(MAP_REACTIFY_SWITCH, isMapReactify).commit();
    }

    private static final String OBSTACLE_ACOIDANCE_SWITCH = "obstacle_avoidance_switch";
    public boolean getObstacleAvoidanceSwitch(){
        return sp.getBoolean(OBSTACLE_ACOIDANCE_SWITCH, true);
    }

    public void setObstacleAvoidanceSwitch(boolean isObstacle) {
        sp.edit().putBoolean(OBSTACLE_ACOIDANCE_SWITCH, isObstacle).commit();
    }


    public ILatLng getLastFccLocation() {
        // Returns null when nothing is stored or when the string lacks a numeric lat or lon;
        // otherwise it rebuilds the point, so {"lat":30.5,"lon":114.3} gives ILatLng(30.5, 114.3).
        String temp = sp.getString(LAST_FCC_LOCATION, "");

        if(!TextUtils.isEmpty(temp)){
            try {
                JSONObject jsonObject = new JSONObject(temp);
                return new ILatLng(jsonObject.getDouble("lat"), jsonObject.getDouble("lon"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 获取地图显示类型（中国，其他国家）
     */
    public String getMapSource() {
        // Defaults to zh when no map source has been saved.
        return sp.getString(MAP_SOURCE, "zh");
    }

    /**
     * 设置地图显示类型（中国，其他国家）
     */
    public void setMapSource(String lan) {
        sp.edit().putString(MAP_SOURCE, lan).commit();
    }


    /**
     * 飞行记录本地缓存目录
     */
    public static String getDownloadCacheFlightRecordDir(Context context){
        // Path is the disk dir + NorteTor/Ag/FlightRecord. It is returned even if mkdirs fails, so
        // the directory may still be missing.
        String filePath = StorageUtils.getDiskDir(context) + File.separator +  "NorteTor" + File.separator
                + "Ag" + File.separator +"FlightRecord";
        File file = new File(filePath);
        if (!file.exists()){
            file.mkdirs();
        }
        return filePath;
    }

    /**
     * 流量计开启关闭
     */
    private static final String KEY_FLOWMETER = "flowmeter";

    public void saveFlowmeterStatus(boolean isEnable) {
        // Writes the same key as setFlowmeterStatus, and both commit synchronously.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_FLOWMETER, isEnable);
        editor.commit();
    }

    public boolean getFlowmeterStatus() {
        // Defaults to true, so the flowmeter counts as enabled until false is saved.
        return sp.getBoolean(KEY_FLOWMETER, true);
    }

    public void setFlowmeterStatus(Boolean isFlowmeter) {
        sp.edit().putBoolean(KEY_FLOWMETER, isFlowmeter).commit();
    }

    private CacheManager() {
        // Reads the preferences through AppContext.getInstance(); MODE_PRIVATE keeps the
        // AGRI_CACHE file private to this app.
        sp = AppContext.getInstance().getSharedPreferences(
                CACHE_FILE_NAME, Context.MODE_PRIVATE);
    }

    private int lastMode;
    private static final String EFENCE_TYPE = "EFENCE_TYPE";
    private static final String EFENCE_ACTION = "EFENCE_ACTION";
    private static final String EFENCE_HEIGHT = "EFENCE_HEIGHT";
    private static final String EFENCE_DATA = "EFENCE_DATA";


}
