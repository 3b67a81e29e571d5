/*
 * Holds faults keyed by module name, each key mapping to a list of InfoBean that carries a code,
 * its message and a handling hint.
 */
package com.nortetor.agservice.gcs.app.model;

import java.util.HashMap;
import java.util.List;

/**
 * 故障列表: fault entries grouped by module name.
 */
public class FaultBean {
    /**
     * Looking up a module name that is not present gives null, not an empty list.
     */
    public HashMap<String, List<InfoBean>> faultList;

    public static class InfoBean {
        private int code;
        private String message;
        private String handleMessage;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getHandleMessage() {
            return handleMessage;
        }
    }
}
