// Stand-in for the tallerex BaseFramework JumpParameter (not served by Maven Central): the values a page was
// started with, taken from the starting intent's extras.
package com.tallerex.baseframework.util;

import android.os.Bundle;

import java.util.HashMap;

public class JumpParameter extends HashMap<String, Object> {

    public JumpParameter() {
    }

    public JumpParameter(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                put(key, extras.get(key));
            }
        }
    }
}
