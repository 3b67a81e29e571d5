package com.nortetor.open.api.model;

/**
 * The kind of link a connection delegate runs on; getType names the channel for the Apollo
 * transport.
 */
public enum TXGConnectType {
    TYPE_NULL("null"),
    TYPE_BT("bt"),
    TYPE_USB("usb"),
    TYPE_FY("fy"),
    TYPE_R1("r1"),
    TYPE_TCPSVR("tcpsvr"),
    TYPE_TXG_RC("txgrc");

    private final String type;

    TXGConnectType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
