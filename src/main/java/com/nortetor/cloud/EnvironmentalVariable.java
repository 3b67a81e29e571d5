/*
 * Holds the app's server addresses and storage paths as static state. A test/release flag picks
 * the MQTT broker, and setters replace the flag and the API host. System properties, when set,
 * override the broker, the upload host and the storage endpoint. Setters change only the results
 * of getter calls made after them.
 */
package com.nortetor.cloud;

import android.os.Environment;

import java.io.File;

public class EnvironmentalVariable {
    private static final String DEV_API_HOST_URL = "http://zuul.dev.vendor-uav.example";
    private static final String TEST_API_HOST_URL = "http://zuul.test.vendor-uav.example";
    private static final String RELEASE_API_HOST_URL = "https://dc3.vendor.example";
    /**
     * Starts at the test host; only setApiHostUrl changes it, and the test/release flag has no
     * effect on it.
     */
    private static String API_HOST_URL = TEST_API_HOST_URL;
    private static String API_HOST_URL2 = "192.168.1.7:18075";

    private static final String TEST_MQTT_ADDRESS = "tcp://203.0.113.35:1883";
    private static final String RELEASE_MQTT_ADDRESS = "tcp://mqtt.vendor.example:1883";

    private static boolean isTestEnv = true;

    public static final String PASSWORD = "<MQTT_PASSWORD>";
    public static final String USERNAME = "admin";
    /**
     * Computed once at class load from the external storage directory, under a Cloud subfolder.
     */
    public final static String DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"Cloud";
    public final static String NET_DATA_PATH = DATA_PATH + File.separator+"net_cache";

    public static void setEnvironmental(boolean isTestEnv) {
        EnvironmentalVariable.isTestEnv = isTestEnv;
    }
    public static boolean isTestEnv () {
        return isTestEnv;
    }

    public static void setApiHostUrl(String apiHostUrl) {
        API_HOST_URL = apiHostUrl;
    }

    /**
     * Settings that point the data center at other servers: the MQTT broker (tcp://host:port), the
     * Qiniu upload URL (scheme://host:port/path) and the Aliyun OSS endpoint (URL). Unset, the
     * addresses above and the stores' own hosts are used.
     */
    public static final String MQTT_ADDRESS_SETTING = "cloud.mqtt.address";
    public static final String UPLOAD_URL_SETTING = "cloud.upload.url";
    public static final String OSS_ENDPOINT_SETTING = "cloud.oss.endpoint";

    /**
     * The Qiniu upload host without its scheme, or null when the SDK is to find it itself.
     */
    public static String getUploadHost() {
        String url = System.getProperty(UPLOAD_URL_SETTING);
        return url == null ? null : url.substring(url.indexOf("://") + 3);
    }

    public static boolean isUploadHttps() {
        String url = System.getProperty(UPLOAD_URL_SETTING);
        // An unset property counts as HTTPS; a set value counts only if it starts with https:, so
        // http or schemeless values give false.
        return url == null || url.startsWith("https:");
    }

    public static String getOssEndpoint() {
        // The property, when present, wins over the built-in default endpoint.
        return System.getProperty(OSS_ENDPOINT_SETTING, "https://oss-cn-hangzhou.aliyuncs.com/");
    }

    public static String getMqttServerAddress() {

        String mqttServerAddr = System.getProperty(MQTT_ADDRESS_SETTING);
        // The system property takes priority over the test/release flag.
        if (mqttServerAddr != null) {
            return mqttServerAddr;
        }
        if (isTestEnv) {
            mqttServerAddr = TEST_MQTT_ADDRESS;
        } else {
            mqttServerAddr = RELEASE_MQTT_ADDRESS;
        }

        return mqttServerAddr;
    }

    public static String getApiHostUrl() {
        return API_HOST_URL;
    }

    public static String getApiHostUrl2() {
        return API_HOST_URL2;
    }


}
