/*
 * Answer to an update check. It holds software and firmware descriptors with identical fields,
 * plus an old and a new configuration entry, each with a URL and raw JSON parameters. All nested
 * types are non-static inner classes, so each instance keeps a reference to its enclosing
 * UpdateResponse.
 */
package com.nortetor.agservice.gcs.app.model;

import com.google.gson.JsonObject;

public class UpdateResponse {

    public Software software;
    public Firmware firmware;
    /**
     * Private and reached through the accessors below, unlike the public software and firmware
     * fields.
     */
    private configBean oldAdconfig;
    private configBean newAdconfig;


    public class Software {
        public int match;
        public String version;
        public String url;
        public String content;
        public int isForce;
        public int isRequired;
    }


    public class Firmware {
        public int match;
        public String version;
        public String url;
        public String content;
        public int isForce;
        public int isRequired;
    }
    /**
     * 刷新配置文件
     */
    public class configBean {

        private String url;
        /**
         * Kept as an untyped JsonObject and has no setter, so only deserialization or reflection
         * fills it.
         */
        private JsonObject parameters;

        public JsonObject getParameters() {
            return parameters;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    public configBean getOldAdconfig() {
        return oldAdconfig;
    }

    public void setOldAdconfig(configBean oldAdconfig) {
        this.oldAdconfig = oldAdconfig;
    }

    public configBean getNewAdconfig() {
        return newAdconfig;
    }

    public void setNewAdconfig(configBean newAdconfig) {
        this.newAdconfig = newAdconfig;
    }
}
