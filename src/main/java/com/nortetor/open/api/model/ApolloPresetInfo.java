/*
 * Holds one preset as a public key and value string pair, with the constant strings naming the
 * preset keys.
 */
package com.nortetor.open.api.model;

public class ApolloPresetInfo {
    public static final String PRESET_PREUNLOCK = "preunlock_";//开锁密码
    public static final String PRESET_PARAM = "PRESETPARAM";
    public static final String PRESET_RC_CONFIG = "rc_action_config";
    public static final String PRESET_INIT = "plane_model_detail";
    public static final String PRESET_SERVER_CONFIG = "server_config";

    public String key;
    public String value;
}
