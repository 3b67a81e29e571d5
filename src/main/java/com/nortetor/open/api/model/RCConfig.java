/*
 * Version and name start empty rather than null; ch maps channel keys to RCChannelConfig.
 */
package com.nortetor.open.api.model;

import java.util.HashMap;

/**
 * 自定义遥控器配置（原始）
 */
public class RCConfig {

    public String version="";
    public String name="";
    public HashMap<String,RCChannelConfig> ch = new HashMap<String,RCChannelConfig>();

}
