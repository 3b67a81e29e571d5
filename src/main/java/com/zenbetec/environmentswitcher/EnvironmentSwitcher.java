/*
 * Keeps a fixed catalogue of two service modules, each with online, test and dev environments, and
 * tracks which environment each module currently uses. A getter reads the saved choice from a
 * private SharedPreferences file named after the package plus ".environmentswitcher". It matches
 * that choice against the module's list and caches the result in a static field. A setter writes
 * the choice back and, when it differs from the cached one, notifies every registered listener.
 * The static block fills the module list and each module's environments at class load, before any
 * getter can run, and all state is static and shared by every caller.
 */
package com.zenbetec.environmentswitcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenbetec.environmentswitcher.bean.EnvironmentBean;
import com.zenbetec.environmentswitcher.bean.ModuleBean;
import com.zenbetec.environmentswitcher.listener.OnEnvironmentChangeListener;

import java.util.ArrayList;

public final class EnvironmentSwitcher {

    /**
     * Listeners are kept in registration order, and duplicates are kept too, so a listener added
     * twice is called twice per change.
     */
    private static final ArrayList<OnEnvironmentChangeListener> ON_ENVIRONMENT_CHANGE_LISTENERS = new ArrayList<>();


    //AGSERVICE
    private static EnvironmentBean sCurrentAgServiceEnvironment;
    /**
     * Modules are kept in the order the static block adds them, and getModuleList hands out this
     * same list.
     */
    private static final ArrayList<ModuleBean> MODULE_LIST = new ArrayList<>();

    public static final ModuleBean MODULE_AGSERVICE = new ModuleBean("AgService", "");
    public final static EnvironmentBean AGSERVICE_ONLINE_ENVIRONMENT = new EnvironmentBean("online", "https://ag.service.example", "正式", MODULE_AGSERVICE);
    public final static EnvironmentBean AGSERVICE_TEST_ENVIRONMENT = new EnvironmentBean("test", "", "测试", MODULE_AGSERVICE);
    public final static EnvironmentBean AGSERVICE_DEV_ENVIRONMENT = new EnvironmentBean("dev", "", "开发", MODULE_AGSERVICE);

    /**
     * This is the fallback when nothing matching is stored, and the answer whenever
     * containOldConfig is false.
     */
    private final static EnvironmentBean DEFAULT_AGSERVICE_ENVIRONMENT = AGSERVICE_ONLINE_ENVIRONMENT;

    //DATACENTERSERVICE
    private static EnvironmentBean sCurrentDataCenterServiceEnvironment;

    public static final ModuleBean MODULE_DATACENTERSERVICE = new ModuleBean("DataCenterService", "");
    public final static EnvironmentBean DATACENTERSERVICE_ONLINE_ENVIRONMENT = new EnvironmentBean("online", "https://dc.service.example", "正式", MODULE_DATACENTERSERVICE);
    public final static EnvironmentBean DATACENTERSERVICE_TEST_ENVIRONMENT = new EnvironmentBean("test", "", "测试", MODULE_DATACENTERSERVICE);
    public final static EnvironmentBean DATACENTERSERVICE_DEV_ENVIRONMENT = new EnvironmentBean("dev", "", "开发", MODULE_DATACENTERSERVICE);

    private final static EnvironmentBean DEFAULT_DATACENTERSERVICE_ENVIRONMENT = DATACENTERSERVICE_ONLINE_ENVIRONMENT;


    static {
        // Environments are added in online, test, dev order, which is also the order the getter's
        // match loop walks.
        MODULE_LIST.add(MODULE_AGSERVICE);
        MODULE_AGSERVICE.getEnvironments().add(AGSERVICE_ONLINE_ENVIRONMENT);
        MODULE_AGSERVICE.getEnvironments().add(AGSERVICE_TEST_ENVIRONMENT);
        MODULE_AGSERVICE.getEnvironments().add(AGSERVICE_DEV_ENVIRONMENT);

        MODULE_LIST.add(MODULE_DATACENTERSERVICE);
        MODULE_DATACENTERSERVICE.getEnvironments().add(DATACENTERSERVICE_ONLINE_ENVIRONMENT);
        MODULE_DATACENTERSERVICE.getEnvironments().add(DATACENTERSERVICE_TEST_ENVIRONMENT);
        MODULE_DATACENTERSERVICE.getEnvironments().add(DATACENTERSERVICE_DEV_ENVIRONMENT);
    }

    public static void addOnEnvironmentChangeListener(OnEnvironmentChangeListener onEnvironmentChangeListener){
        ON_ENVIRONMENT_CHANGE_LISTENERS.add(onEnvironmentChangeListener);
    }

    public static void removeOnEnvironmentChangeListener(OnEnvironmentChangeListener onEnvironmentChangeListener){
        // ArrayList.remove drops only the first equal entry, so one removal undoes one addition.
        ON_ENVIRONMENT_CHANGE_LISTENERS.remove(onEnvironmentChangeListener);
    }

    public static void removeAllOnEnvironmentChangeListener(){
        ON_ENVIRONMENT_CHANGE_LISTENERS.clear();
    }

    private static void onEnvironmentChange(ModuleBean module, EnvironmentBean oldEnvironment, EnvironmentBean newEnvironment){
        // The instanceof test also skips any null entry added through
        // addOnEnvironmentChangeListener, since instanceof is false for null.
        for (Object listener : ON_ENVIRONMENT_CHANGE_LISTENERS) {
            if (listener instanceof OnEnvironmentChangeListener) {
                ((OnEnvironmentChangeListener) listener).onEnvironmentChanged(module, oldEnvironment, newEnvironment);
            }
        }
    }

    public static final String getAgServiceEnvironment(Context context, boolean containOldConfig) {
        EnvironmentBean environmentBean = getAgServiceEnvironmentBean(context, containOldConfig);
        // Delegates to the bean getter, so the same containOldConfig rule and caching apply, and
        // only the URL is returned.
        return environmentBean.getUrl();
    }

    public static final EnvironmentBean getAgServiceEnvironmentBean(Context context, boolean containOldConfig) {
        // With containOldConfig false, both the stored choice and the cache are ignored and the
        // online default comes back.
        if (!containOldConfig) {
            return DEFAULT_AGSERVICE_ENVIRONMENT;
        }
        // Preferences are read only while the cache is empty, so after the first lookup later
        // calls return the cached bean even if the file is changed by other means.
        if (sCurrentAgServiceEnvironment == null) {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".environmentswitcher", Context.MODE_PRIVATE);
            String url = sp.getString("agserviceEnvironmentUrl", DEFAULT_AGSERVICE_ENVIRONMENT.getUrl());
            String name = sp.getString("agserviceEnvironmentName", DEFAULT_AGSERVICE_ENVIRONMENT.getName());
            String alias = sp.getString("agserviceEnvironmentAlias", DEFAULT_AGSERVICE_ENVIRONMENT.getAlias());
            for (EnvironmentBean environment : MODULE_AGSERVICE.getEnvironments()) {
                // All three stored values must agree with one entry, so environments that share
                // one of them are still told apart.
                if (TextUtils.equals(environment.getUrl(), url) && TextUtils.equals(environment.getName(), name) && TextUtils.equals(environment.getAlias(), alias)) {
                    sCurrentAgServiceEnvironment = environment;
                    break;
                }
            }
            // Example: a stored name of "staging" matches no entry, the loop ends without a hit,
            // and the online default is cached instead.
            if (sCurrentAgServiceEnvironment == null) {
                sCurrentAgServiceEnvironment = DEFAULT_AGSERVICE_ENVIRONMENT;
            }
        }
        return sCurrentAgServiceEnvironment;
    }

    public static final void setAgServiceEnvironment(Context context, EnvironmentBean environment) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".environmentswitcher", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the choice is on disk before any listener hears of it.
        sp.edit()
                .putString("agserviceEnvironmentUrl", environment.getUrl())
                .putString("agserviceEnvironmentName", environment.getName())
                .putString("agserviceEnvironmentAlias", environment.getAlias())
                .commit();
        // Listeners fire only when the new bean is not equal to the cached one; oldEnvironment may
        // be null when no getter has filled the cache yet.
        if (!environment.equals(sCurrentAgServiceEnvironment)) {
            EnvironmentBean oldEnvironment = sCurrentAgServiceEnvironment;
            // The cache is updated before notifying, so a listener that calls the getter with
            // containOldConfig true sees the new environment.
            sCurrentAgServiceEnvironment = environment;
            onEnvironmentChange(MODULE_AGSERVICE, oldEnvironment, environment);
        }
    }
    
    /**
     * Follows the same flow as the AgService methods, with its own preference keys and cache
     * field.
     */
    public static final String getDataCenterServiceEnvironment(Context context, boolean containOldConfig) {
        EnvironmentBean environmentBean = getDataCenterServiceEnvironmentBean(context, containOldConfig);
        return environmentBean.getUrl();
    }

    public static final EnvironmentBean getDataCenterServiceEnvironmentBean(Context context, boolean containOldConfig) {
        if (!containOldConfig) {
            return DEFAULT_DATACENTERSERVICE_ENVIRONMENT;
        }
        // The result is cached after the first read, exactly as for the AgService module; its keys
        // are prefixed datacenterservice, so the two choices are stored separately in the same
        // file.
        if (sCurrentDataCenterServiceEnvironment == null) {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".environmentswitcher", Context.MODE_PRIVATE);
            String url = sp.getString("datacenterserviceEnvironmentUrl", DEFAULT_DATACENTERSERVICE_ENVIRONMENT.getUrl());
            String name = sp.getString("datacenterserviceEnvironmentName", DEFAULT_DATACENTERSERVICE_ENVIRONMENT.getName());
            String alias = sp.getString("datacenterserviceEnvironmentAlias", DEFAULT_DATACENTERSERVICE_ENVIRONMENT.getAlias());
            for (EnvironmentBean environment : MODULE_DATACENTERSERVICE.getEnvironments()) {
                if (TextUtils.equals(environment.getUrl(), url) && TextUtils.equals(environment.getName(), name) && TextUtils.equals(environment.getAlias(), alias)) {
                    sCurrentDataCenterServiceEnvironment = environment;
                    break;
                }
            }
            if (sCurrentDataCenterServiceEnvironment == null) {
                sCurrentDataCenterServiceEnvironment = DEFAULT_DATACENTERSERVICE_ENVIRONMENT;
            }
        }
        return sCurrentDataCenterServiceEnvironment;
    }

    public static final void setDataCenterServiceEnvironment(Context context, EnvironmentBean environment) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".environmentswitcher", Context.MODE_PRIVATE);
        sp.edit()
                .putString("datacenterserviceEnvironmentUrl", environment.getUrl())
                .putString("datacenterserviceEnvironmentName", environment.getName())
                .putString("datacenterserviceEnvironmentAlias", environment.getAlias())
                .commit();
        // The same notify rule applies: nothing fires when the new bean equals the cached one, and
        // the old value may be null before any read.
        if (!environment.equals(sCurrentDataCenterServiceEnvironment)) {
            EnvironmentBean oldEnvironment = sCurrentDataCenterServiceEnvironment;
            sCurrentDataCenterServiceEnvironment = environment;
            onEnvironmentChange(MODULE_DATACENTERSERVICE, oldEnvironment, environment);
        }
    }

    public static ArrayList<ModuleBean> getModuleList() {
        // Returns the live static list rather than a copy, so changes made by one caller are seen
        // by everyone.
        return MODULE_LIST;
    }
}
