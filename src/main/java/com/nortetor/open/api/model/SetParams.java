package com.nortetor.open.api.model;

/**
 * One raw flight-controller parameter write: len bytes at position pos of the parameter table
 * of the given type.
 */
public class SetParams {
    private final int pos;
    private final int len;
    private final byte[] paramBytes;
    private final int type;

    public SetParams(int type, int pos, int len, byte[] paramBytes) {
        this.type = type;
        this.pos = pos;
        this.len = len;
        this.paramBytes = paramBytes;
    }

    public int getPos() {
        return pos;
    }

    public int getLen() {
        return len;
    }

    public byte[] getParamBytes() {
        return paramBytes;
    }

    public int getType() {
        return type;
    }
}
