/*
 * Builds port settings from a multi-line COMCONFIG reply: the constructor splits on CRLF, drops
 * the first two lines, and parses each remaining row into a ComConfig keyed by port.
 * getStationType then reads COM3's receive and transmit types to tell which mode is configured.
 */
package com.nortetor.message.rtk.r20;

import java.util.Arrays;
import java.util.HashMap;

public class R20MessageLogComConfigRes extends R20MessageLogResponse {

    public HashMap<String, ComConfig> mComConfigHashMap = new HashMap<>();

    public R20MessageLogComConfigRes(String msg) {
        super(msg, TYPE_LOG_COMCONFIG);
        String[] vals = msg.split("\r\n");
        // Math.min keeps copyOfRange in range when there are fewer than two lines, giving an empty
        // array.
        setComConfig(Arrays.copyOfRange(vals, Math.min(2, vals.length), vals.length));
    }

    public void setComConfig (String[] logStringList) {
        for (String log: logStringList) {
            String[] param = log.split("\\s+");
            // Rows with fewer than 12 whitespace-separated tokens are skipped, and token 0 is
            // never stored.
            if (param.length < 12) {
                continue;
            }
            ComConfig config = new ComConfig();
            config.port = param[1];
            config.bps = param[2];
            config.parity = param[3];
            config.databits = param[4];
            config.stopbits = param[5];
            config.handshake = param[6];
            config.breakDetection = param[7];
            config.Uswitch = param[8];
            config.rxtype = param[9];
            config.txtype = param[10];
            config.responses = param[11];
            // A repeated port replaces the earlier row.
            mComConfigHashMap.put(config.port, config);
        }
    }

    public int getStationType () {
        ComConfig uart3Config = mComConfigHashMap.get("COM3");
        if (uart3Config == null) {
            return R20Config.RTK_STATUS_UNKOWN;
        }
        // The three pairs match the INTERFACEMODE COM3 lines of the R20Config scripts: RTCMV3/NONE
        // means rover from base, RTCMV3/NOVATEL means network, and NONE/RTCMV3 means base; any
        // other pair, or a missing COM3, gives RTK_STATUS_UNKOWN.
        if (uart3Config.rxtype.equals("RTCMV3") && uart3Config.txtype.equals("NONE")) {
            return R20Config.RTK_STATUS_ROVER_FROM_BASE_STATION;
        } else if (uart3Config.rxtype.equals("RTCMV3") && uart3Config.txtype.equals("NOVATEL")) {
            return R20Config.RTK_STATUS_ROVER_FROM_NETWORK;
        } else if (uart3Config.rxtype.equals("NONE") && uart3Config.txtype.equals("RTCMV3")) {
            return R20Config.RTK_STATUS_BASE_STATION;
        } else {
            return R20Config.RTK_STATUS_UNKOWN;
        }
    }
}
