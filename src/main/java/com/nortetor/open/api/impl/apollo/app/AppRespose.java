/*
 * Holds one reply's command string and raw result bytes, as built from a work response in
 * BaseApolloApp.sendRequest.
 */
package com.nortetor.open.api.impl.apollo.app;

/**
 * apollo 应用回复
 */
public class AppRespose {
    private String cmd;
    private byte[] body;

    public AppRespose(String cmd, byte[] body) {
        this.cmd = cmd;
        this.body = body;
    }

    public String getCmd() {
        return cmd;
    }

    public byte[] getBody() {
        return body;
    }


}
