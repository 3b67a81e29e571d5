/*
 * Builds the control-32 packets that forward a parameter get or set to an external module, here
 * the DCU. Each static factory fixes the module id and the parameter id, marks requests with
 * isRequest, and fills params. pack then writes the module id, the parameter id and the params
 * bytes after them. The get factories use a 2-byte params block, giving a 4-byte packet, and the
 * set factories use 18 bytes, giving 20.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.message.TXGLinkPayload;
import com.nortetor.protocol.t1.type.T1ModuleType;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Description：转发给外部模块的参数
 */

public class MsgMoudleSetting extends T1LinkMessage {

    public static final int TXG_MSG_MOUDLE_PARAMS_CONTROL = 32;
    public static final int TXG_MSG_REQUEST_MOUDLE_PARAMS_LENGTH = 0x04;
    public static final int TXG_MSG_SET_MOUDLE_PARAMS_LENGTH = 20;

    /**
     * This is written into the first packet byte. The factories set it from
     * T1ModuleType.DCU.ordinal(), so reordering that enum changes the byte sent.
     */
    public int moudleId;
    public int paramsId;
    /**
     * When true, pack uses the 4-byte request layout, and otherwise the 20-byte set layout. It
     * must agree with the size of params, which is 2 or 18.
     */
    public boolean isRequest;

    /**
     * 参数Id定义
     */
    /****************************************DCU参数id**************************************************/
    /**
     * 设置农药重量
     * len:18
     */
    public static final int PARAMS_ID_SET_LIQUID_SCALE = 1;

    /**
     * 获取对应的农药重量
     * len:2
     */
    public static final int PARAMS_ID_GET_LIQUID_SCALE = 3;


    /**
     * 设置药箱当前农药重量(len:18), 获取药箱当前农药重量(len:2)
     */
    public static final int PARAMS_ID_SET_LIQUID_CUR_SCALE = 2;
    public static final int PARAMS_ID_GET_LIQUID_CUR_SCALE = 5;

    /**
     * 获取是否连接药箱, 获取对应的连接状态
     * len:2
     */
    public static final int PARAMS_ID_GET_LIQUID_ONLINE = 4;

    /**
     * 设置雾化转速, 获取对应的雾化转速
     * len:18
     */
    public static final int PARAMS_ID_SET_ATOMIZER_SPEED = 6;
    public static final int PARAMS_ID_GET_ATOMIZER_SPEED = 7;

    /**
     * 设置Esc工作模式, 获取对应的Esc工作模式
     * len:18
     */
    public static final int PARAMS_ID_SET_ESC_WORK_MODE = 8;
    public static final int PARAMS_ID_GET_ESC_WORK_MODE = 9;

    /**
     * 设置清空流量计
     * len:18
     */
    public static final int PARAMS_ID_CLEAR_FLOW_CAP = 10;

    /**
     * 设置一键清洗
     * len:18
     * data:1: 一次清洗
     *      2：循环清洗
     */
    public static final int PARAMS_ID_ONE_KEY_CLEANUP = 11;

    /**
     * 设置安全喷洒面积, 获取对应安全面积
     * len:18
     * data:0:关
     * 		1:开
     */
    public static final int PARAMS_ID_SET_ALLOWANCE_MODE = 12;
    public static final int PARAMS_ID_GET_ALLOWANCE_MODE = 13;

    /**
     * 设置每亩喷洒药量, 获取每亩喷洒药量
     * len:18
     */
    public static final int PARAMS_ID_SET_MU_DOSAGE = 14;
    public static final int PARAMS_ID_GET_MU_DOSAGE = 15;

    /**
     * 设置泵加速时间、减速时间、启动转速、全速转速, 获取泵加速时间、减速时间、启动转速、全速转速
     * len:18
     */
    public static final int PARAMS_ID_SET_PUMP_PARAMS = 16;
    public static final int PARAMS_ID_GET_PUMP_PARAMS = 17;

    /**
     * 清除农业航线
     * len:18
     */
    public static final int PARAMS_ID_CLEAR_WORK_AREA = 18;
    /**************************************************数据********************************************/

    public TXGLinkPayload params;

    public MsgMoudleSetting(){

    }

    public static MsgMoudleSetting newDCUGetLiquidScaleMsg(int moudleID){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_GET_LIQUID_SCALE;
        msg.isRequest = true;
        msg.params = new TXGLinkPayload(2);
        // The moudleID argument goes into the payload's first byte, separate from the moudleId
        // field, which names the DCU.
        msg.params.putByte((byte) moudleID);
        msg.params.fillPayload();
        return msg;
    }
    public static MsgMoudleSetting newDCUSetLiquidScaleMsg(int moudleID, String name, float maxWater){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        // isRequest stays false, so pack sends this with the 20-byte set layout.
        msg.paramsId = PARAMS_ID_SET_LIQUID_SCALE;
        // The writes below take 1 byte for the module argument, 15 for the name and 2 for the
        // capacity, filling exactly these 18 bytes.
        msg.params = new TXGLinkPayload(2 + 15 + 1);
        msg.params.putByte((byte) moudleID);
        byte[] tempName = new byte[15];
        try {
            // getBytes returns a new array of the encoded length, which replaces the 15-byte
            // default.
            tempName = name.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // copyOf cuts the name to 15 bytes or pads it with zero bytes, so "Tank" becomes 4 bytes
        // followed by 11 zeros. A multi-byte UTF-8 character that straddles byte 15 is cut in
        // half.
        msg.params.putByteArr(Arrays.copyOf(tempName, 15));

        // The cast drops the fraction, so 12.9 is sent as 12, and values above 65535 do not fit an
        // unsigned short.
        msg.params.putUnsignedShort((int) maxWater);
        return msg;
    }

    public static MsgMoudleSetting newDCUSetAtomizerSpeedMsg(int moudleID, int value){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_SET_ATOMIZER_SPEED;
        msg.params = new TXGLinkPayload(18);
        msg.params.putByte((byte) moudleID);
        // Only the low byte of value is sent, placed after the module byte.
        msg.params.putByte((byte) value);
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUGetAtomizerSpeedMsg(int moudleID){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_GET_ATOMIZER_SPEED;
        msg.isRequest = true;
        msg.params = new TXGLinkPayload(2);
        msg.params.putByte((byte) moudleID);
        msg.params.fillPayload();
        return msg;
    }

    /**
     * Unlike the liquid-scale get request, this one writes no module byte into its 2-byte params
     * before fillPayload.
     */
    public static MsgMoudleSetting newDCUGetLiquidCurScaleMsg(){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_GET_LIQUID_CUR_SCALE;
        msg.isRequest = true;
        msg.params = new TXGLinkPayload(2);
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUSetLiquidCurScaleMsg(int leftValue){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_SET_LIQUID_CUR_SCALE;
        msg.params = new TXGLinkPayload(18);
        // This set carries no module byte, and only the low byte of leftValue is sent, so 300 goes
        // out as 44.
        msg.params.putByte((byte) leftValue);
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUGetLiquidOnlineMsg(){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_GET_LIQUID_ONLINE;
        msg.isRequest = true;
        msg.params = new TXGLinkPayload(2);
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUSetEscWorkModeMsg(int workMode){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_SET_ESC_WORK_MODE;
        msg.params = new TXGLinkPayload(18);
        msg.params.putByte((byte) workMode);
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUGetEscWorkModeMsg(){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_GET_ESC_WORK_MODE;
        msg.isRequest = true;
        msg.params = new TXGLinkPayload(2);
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUClearFlowCapMsg(){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_CLEAR_FLOW_CAP;
        // Neither clear command writes any value. The empty 18-byte block only gives the params
        // the size that the set layout expects.
        msg.params = new TXGLinkPayload(18);
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUClearWorkAreaMsg(){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_CLEAR_WORK_AREA;
        msg.params = new TXGLinkPayload(18);
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUOneKeyCleanupMsg(int type){
        // Only 1 (single cleanup) and 2 (loop cleanup) are accepted. Any other type returns null,
        // so callers must check the result before packing.
        if(0x01 != type && 0x02 != type){
            return null;
        }
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        msg.paramsId = PARAMS_ID_ONE_KEY_CLEANUP;
        msg.params = new TXGLinkPayload(18);
        msg.params.putByte((byte) type);
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUAllowanceModeMsg(boolean isSet, int status){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        // isSet chooses both the parameter id and the params size. A set writes status into 18
        // bytes, while a get sets isRequest and leaves the 2-byte block empty.
        if(isSet){
            msg.paramsId = PARAMS_ID_SET_ALLOWANCE_MODE;
            msg.params = new TXGLinkPayload(18);
            msg.params.putByte((byte) status);
        }else{
            msg.isRequest = true;
            msg.paramsId = PARAMS_ID_GET_ALLOWANCE_MODE;
            msg.params = new TXGLinkPayload(2);
        }
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUMuDosageMsg(boolean isSet, int dosage){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        if(isSet){
            msg.paramsId = PARAMS_ID_SET_MU_DOSAGE;
            msg.params = new TXGLinkPayload(18);
            // dosage goes out as an unsigned 16-bit value, so it must lie in 0..65535.
            msg.params.putUnsignedShort(dosage);
        }else{
            msg.isRequest = true;
            msg.paramsId = PARAMS_ID_GET_MU_DOSAGE;
            msg.params = new TXGLinkPayload(2);
        }
        msg.params.fillPayload();
        return msg;
    }

    public static MsgMoudleSetting newDCUPumpParamsMsg(boolean isSet, int accelerationTime, int decelerateTime,
                                                       int startPwm, int fullPwm){
        MsgMoudleSetting msg = new MsgMoudleSetting();
        msg.moudleId = T1ModuleType.DCU.ordinal();
        if(isSet){
            msg.paramsId = PARAMS_ID_SET_PUMP_PARAMS;
            msg.params = new TXGLinkPayload(18);
            // The four unsigned shorts take 8 of the 18 bytes, in the order acceleration time,
            // deceleration time, start PWM and full PWM.
            msg.params.putUnsignedShort(accelerationTime);
            msg.params.putUnsignedShort(decelerateTime);
            msg.params.putUnsignedShort(startPwm);
            msg.params.putUnsignedShort(fullPwm);
        }else{
            msg.isRequest = true;
            msg.paramsId = PARAMS_ID_GET_PUMP_PARAMS;
            msg.params = new TXGLinkPayload(2);
        }
        msg.params.fillPayload();
        return msg;
    }

    @Override
    public void unpack(T1LinkPacket receivedPacket) {

    }

    @Override
    public T1LinkPacket pack() {

        T1LinkPacket txgLinkPacket;
        // Both branches write the same three items and differ only in the declared length, 4 for a
        // request and 20 for a set. For example, a request with 2-byte params gives 1 + 1 + 2 = 4
        // bytes.
        if(isRequest){
            txgLinkPacket = new T1LinkPacket(TXG_MSG_REQUEST_MOUDLE_PARAMS_LENGTH);
            txgLinkPacket.data.putByte((byte)moudleId);
            txgLinkPacket.data.putByte((byte)paramsId);
            // The array returned by params.getData() is copied whole after the two id bytes.
            // params must therefore be 2 bytes for a request and 18 for a set to match the
            // declared length.
            txgLinkPacket.data.putByteArr(params.getData().array());
            txgLinkPacket.data.fillPayload();
        }else{
            txgLinkPacket = new T1LinkPacket(TXG_MSG_SET_MOUDLE_PARAMS_LENGTH);
            txgLinkPacket.data.putByte((byte)moudleId);
            txgLinkPacket.data.putByte((byte)paramsId);
            txgLinkPacket.data.putByteArr(params.getData().array());
            txgLinkPacket.data.fillPayload();
        }
        if(null != RX_ID){
            txgLinkPacket.RX_ID = Arrays.copyOfRange(RX_ID,0,RX_ID.length);
        }
        txgLinkPacket.control = TXG_MSG_MOUDLE_PARAMS_CONTROL;
        return txgLinkPacket;
    }
}
