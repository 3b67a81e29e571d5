/*
 * Gives every parameter message one pack and one unpack entry point, each routed to a get or a set
 * variant by the isGet flag set at construction. Subclasses build the request packets and parse
 * the replies. They store the reply status in the shared resultCode, which callers read through
 * getResultCode.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkMessage;
import com.nortetor.message.M2LinkPacket;

/**
 * 参数信息的set、get基类
 */
public abstract class M2BaseParamsMsg extends M2LinkMessage  {
    protected int resultCode;
    /**
     * Set in the constructor and not reassigned by any of these classes, so pack and unpack of one
     * object always take the same direction.
     */
    protected boolean isGet;

    public M2BaseParamsMsg(boolean isGet){
        this.isGet = isGet;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public M2LinkPacket pack() {
        if (isGet){
            return packGetParamsPacket();
        }else {
            return packSetParamsPacket();
        }
    }

    @Override
    public void unpack(M2LinkPacket m2LinkPacket) {
        if (isGet){
            unpackGetParamsResponsePacket(m2LinkPacket);
        }else {
            unpackSetParamsResponsePacket(m2LinkPacket);
        }
    }

    protected abstract M2LinkPacket packGetParamsPacket();
    protected abstract M2LinkPacket packSetParamsPacket();

    protected abstract void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket);
    protected abstract void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket);
}
