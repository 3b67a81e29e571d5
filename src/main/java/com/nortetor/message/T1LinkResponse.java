/*
 * Base for responses that decode a MAV_RESULT from a T1LinkPacket.
 */
package com.nortetor.message;

import com.nortetor.protocol.t1.type.MAV_RESULT;

public abstract class T1LinkResponse {
    public MAV_RESULT result;
    public abstract void unpack(T1LinkPacket packet);
}
