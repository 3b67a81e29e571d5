/*
 * Public server settings: a version, the MQTT domain, port and credentials, and dc_url.
 */
package com.nortetor.open.api.model;

public class ServerConfig {
    public String version;
    public String mqtt_domain;
    public int mqtt_port;
    public String mqtt_username;
    public String mqtt_passwd;
    public String dc_url;
}
