package com.nortetor.open.api.impl.apollo.app;

/**
 * apollo 应用请求: the command path and its protobuf-encoded arguments (may be null).
 */
public class AppRequest {
    private String cmd;
    private byte[] body;

    public AppRequest(String cmd, byte[] body) {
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
