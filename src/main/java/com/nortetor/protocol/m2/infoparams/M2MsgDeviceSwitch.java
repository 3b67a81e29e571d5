/*
 * Reads or switches the on/off state of a device group under the device command type, with DID 3
 * for get and 131 for set. Both requests start with the device number from M2DeviceType.getNo, and
 * the set request adds 1 for on or 0 for off. Both replies parse alike: the status, a device byte
 * mapped back through M2DeviceType.getType, then a state byte.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;
import com.nortetor.protocol.m2.type.M2DeviceType;

public class M2MsgDeviceSwitch extends M2BaseParamsMsg {


    public static final int TXG_MSG_GET_DID = 3;
    public static final int TXG_MSG_SET_DID = 131;


    public static final int TXG_MSG_GET_LENGTH = 0x04;
    public static final int TXG_MSG_SET_LENGTH = 0x08;

    /**
     * 灯组			1	uint8_t
     */
    private M2DeviceType deviceType;
    /**
     * 灯当前状态/设置的状态			1	uint8_t
     */
    private boolean isOn = false;

    /**
     * Leaves deviceType null, so setDeviceType must be called before pack, which reads the
     * device's number.
     */
    public M2MsgDeviceSwitch() {
        super(true);
    }

    public M2MsgDeviceSwitch(M2DeviceType deviceType, boolean isOn) {
        super(false);
        this.deviceType = deviceType;
        this.isOn = isOn;
    }

    //TXG_MSG_GET_DID
    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_DEVICE);
        msg.setDid(TXG_MSG_GET_DID);
        msg.getData().putByte((byte) deviceType.getNo());
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        // The device and state bytes are read even when the status is not an acceptance code.
        resultCode = m2LinkPacket.getData().getByte();
        deviceType = M2DeviceType.getType(m2LinkPacket.getData().getByte());
        // Only a byte of exactly 1 counts as on. A 0, a 2 or any other value is stored as off.
        isOn = m2LinkPacket.getData().getByte() == 1;
    }

    //TXG_MSG_SET_DID
    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_DEVICE);
        msg.setDid(TXG_MSG_SET_DID);
        msg.getData().putByte((byte) deviceType.getNo());
        msg.getData().putByte((byte) (isOn ? 1 : 0));
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        deviceType = M2DeviceType.getType(m2LinkPacket.getData().getByte());
        isOn = m2LinkPacket.getData().getByte() == 1;

    }


    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public M2DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(M2DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
