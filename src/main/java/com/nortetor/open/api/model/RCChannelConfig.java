/*
 * Per-channel config that gives each of high, middle and low an Action of at, to and leave
 * strings.
 */
package com.nortetor.open.api.model;

public class RCChannelConfig {
    public static class Action{
        public String at;
        public String to;
        public String leave;
    }
    public Action high;
    public Action middle;
    public Action low;
}
