/*
 * Holds the link state and RSSI read from an AT+MWSTATUS reply, built by Parse from its
 * CRLF-separated lines.
 */
package com.nortetor.x30.pojo.R1;

public class WirelessStatus {
    public static final int MAX_RSSI = 0;
    public static final int MIN_RSSI = -100;

    private boolean connectStatus = false;
    private int rssi = 0;

    public boolean getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        this.connectStatus = connectStatus;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Returns null only for empty input. Otherwise connectStatus is true when some line contains
     * Connection Info and the first RSSI line, if there is one, splits into exactly two parts on
     * the colon. For "RSSI (dBm): -100" the part after the colon trims to -100. With no RSSI line
     * the status stays connected and rssi stays 0.
     */
    public static WirelessStatus Parse(String val) {
        if(null == val || val.isEmpty()) {
            return null;
        }

        String[] arr = val.split("\r\n");
        if(arr == null || 0 == arr.length) {
            return null;
        }

        WirelessStatus stat = new WirelessStatus();

        boolean ci = false;
        for(int i = 0; i < arr.length; i++) {
            if(arr[i].contains("Connection Info")) {
                ci = true;
                break;
            }
        }

        if(ci) {
            for(int i = 0; i < arr.length; i++) {
                if(!arr[i].contains("RSSI (dBm)")) {
                    continue;
                }

                String[] tmp = arr[i].split(":");
                if(tmp == null || 2 != tmp.length) {
                    ci = false;
                    break;
                }

                int rssi = Integer.parseInt(tmp[1].trim());
                stat.setRssi(rssi);
                break;
            }
        }

        stat.setConnectStatus(ci);
        return stat;
    }
}
