/*
 * Builds the packet for a group of miscellaneous parameters under control code 30, either to query
 * one parameter or to set it. Callers make an instance with a parameter type and a request flag,
 * or use the static factories. The factories scale float inputs by 100 and queue them in
 * paramsList. pack then writes the type byte followed by a payload whose layout depends on the
 * type. Single-value types read paramsContent instead, which the caller must assign before calling
 * pack.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MsgOthorParams extends T1LinkMessage {
    public static final int TXG_MSG_REQUEST_OTHER_PARAMS_LENGTH = 4;
    public static final int TXG_MSG_OTHER_PARAMS_CONTROL = 30;
    public static final int TXG_MSG_SET_OTHER_PARAMS_LENGTH = 16;

    //转弯方式 (1字节)
    public static final int PARAMS_TYPE_TURN_TYPE = 1;
    //水平限速  (4字节)
    public static final int PARAMS_TYPE_SPEED_H_LIMIT = 2;
    //作业高度 (2字节)
    public static final int PARAMS_TYPE_WORK_HEIGHT = 5;
    //开关流量计 (2字节)
    public static final int PARAMS_TYPE_FLOW_METER = 17;
    //清除当前附带流量 (1字节)
    public static final int PARAMS_TYPE_CLEAR_FLOW_CAP = 18;
    //雷达灵敏度设置
    public static final int PARAMS_TYPE_RADAR_SENSITIVITY = 0x21;
    //雷达仿地速度
    public static final int PARAMS_TYPE_RADAR_TRACK_SPEED = 0x22;
    //续航动作设置
    public static final int PARAMS_TYPE_RESUME_ACTION = 0x31;

    /**
     * 续航动作：不变
     */
    public static final int RESUME_ACTION_NONE = 0x0;
    /**
     * 续航动作：上升
     */
    public static final int RESUME_ACTION_UP = 0x1;
    /**
     * 续航动作：返航降落
     */
    public static final int RESUME_ACTION_RETURN = 0x2;

    /**
     * 转弯方式：沿线
     */
    public static final int TURN_TYPE_COORDINATE = 0x1;

    /**
     * 转弯方式：摇杆转速
     */
    public static final int TURN_TYPE_SPOT = 0x2;

    /**
     * 参数类型
     */
    public int paramsType;
    /**
     * 参数内容
     */
    public int paramsContent;
    /**
     * Holds the values for multi-value types and is written in insertion order. pack reads it only
     * for horizontal speed limit, work height, radar track speed and radar sensitivity; all other
     * types ignore it.
     */
    public List<Integer> paramsList = new ArrayList<>();
    /**
     * Selects the branch in pack: true sends only the type byte as a query, false sends the type
     * byte followed by its value.
     */
    public boolean isRequest;

    public MsgOthorParams(int paramsType, boolean isRequest) {
        this.paramsType = paramsType;
        this.isRequest = isRequest;
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p;
        if (isRequest) {
            p = new T1LinkPacket(TXG_MSG_REQUEST_OTHER_PARAMS_LENGTH);
            // A request carries only the parameter type; fillPayload follows it, just as it does
            // on the set path.
            p.data.putByte((byte) paramsType);
            p.data.fillPayload();
        } else {
            p = new T1LinkPacket(TXG_MSG_SET_OTHER_PARAMS_LENGTH);
            p.data.putByte((byte) paramsType);
            // Each branch writes its value in a width fixed for that type. A paramsType that
            // matches none of the branches is sent with the type byte alone.
            if (paramsType == PARAMS_TYPE_TURN_TYPE) {
                p.data.putByte((byte) paramsContent);
            } else if (paramsType == PARAMS_TYPE_SPEED_H_LIMIT) {
                // newSpeedHLimitSetMsg supplies two entries, and each is cast to a 16-bit short,
                // which gives the 4 bytes noted for this type. For example, inputs 3.5 and 5.0 are
                // sent as 350 and 500.
                for (int n : paramsList) {
                    p.data.putShort((short) n);
                }
            } else if (paramsType == PARAMS_TYPE_WORK_HEIGHT) {
                for (int n : paramsList) {
                    p.data.putShort((short) n);
                }
            } else if (paramsType == PARAMS_TYPE_FLOW_METER) {
                p.data.putShort((short) paramsContent);
            } else if (paramsType == PARAMS_TYPE_CLEAR_FLOW_CAP) {
                // Clearing takes no argument, so a fixed 1 is sent whatever paramsContent holds.
                p.data.putByte((byte) 1);
            } else if (paramsType == PARAMS_TYPE_RESUME_ACTION) {
                p.data.putByte((byte) paramsContent);
            } else if (paramsType == PARAMS_TYPE_RADAR_TRACK_SPEED) {
                for (int n: paramsList) {
                    // Written with putUnsignedShort, unlike the putShort used for speed limit and
                    // work height.
                    p.data.putUnsignedShort((short) n);
                }
            } else if (paramsType == PARAMS_TYPE_RADAR_SENSITIVITY) {
                for (int n: paramsList) {
                    // Each sensitivity value takes one byte, so only the low 8 bits of each int
                    // are sent.
                    p.data.putByte((byte) n);
                }
            }
            p.data.fillPayload();
        }
        if (null != RX_ID) {
            // Arrays.copyOfRange gives the packet its own array, so later changes to this
            // message's RX_ID do not reach the packet.
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        // Request and set use the same control code; only the length constant and the payload
        // differ between them.
        p.control = TXG_MSG_OTHER_PARAMS_CONTROL;
        return p;
    }

    //水平限速  (4字节)
    public static MsgOthorParams newSpeedHLimitSetMsg(float leftUnLimit, float rightLimit) {
        MsgOthorParams msg = new MsgOthorParams(PARAMS_TYPE_SPEED_H_LIMIT, false);
        // Scaling by 100 and then truncating toward zero turns 1.999 into 199. The left value is
        // added first, so it is also written first.
        int param = (int) (leftUnLimit * 100);
        msg.paramsList.add(param);
        param = (int) (rightLimit * 100);
        msg.paramsList.add(param);
        return msg;
    }

    /**
     * The request form has nothing to fill; pack sends just the type byte.
     */
    public static MsgOthorParams newSpeedHLimitGetMsg() {
        return new MsgOthorParams(PARAMS_TYPE_SPEED_H_LIMIT, true);
    }

    //作业高度 (2字节)
    public static MsgOthorParams newWorkHeightSetMsg(float workHeight) {
        MsgOthorParams msg = new MsgOthorParams(PARAMS_TYPE_WORK_HEIGHT, false);
        // Height is scaled the same way, so 2.5 becomes 250, and is written as one short.
        int param = (int) (workHeight * 100);
        msg.paramsList.add(param);
        return msg;
    }

    public static MsgOthorParams newWorkHeightGetMsg() {
        return new MsgOthorParams(PARAMS_TYPE_WORK_HEIGHT, true);
    }

    /**
     * 雷达仿地速度 (2字节)
     * @param trackingSpeed    启动飞行速度，发送时乘以100
     * @param trackingFailSpeed   获取数据失败降低飞行速度，发送时乘以100
     */
    public static MsgOthorParams newRadarTrackSpeedSetMsg(float trackingSpeed, float trackingFailSpeed) {
        MsgOthorParams msg = new MsgOthorParams(PARAMS_TYPE_RADAR_TRACK_SPEED, false);
        // Order matters: the tracking speed is added before the fail speed, and pack writes them
        // in that order.
        int param = (int) (trackingSpeed * 100);
        msg.paramsList.add(param);
        param = (int) (trackingFailSpeed * 100);
        msg.paramsList.add(param);
        return msg;
    }

    public static MsgOthorParams newRadarTrackSpeedGetMsg() {
        return new MsgOthorParams(PARAMS_TYPE_RADAR_TRACK_SPEED, true);
    }

    /**
     * 雷达灵敏度设置 （每项1字节）
     * @param triWarningThreshold    跟踪灵敏度
     * @param speedCompensation   飞行速度补偿
     */
    public static MsgOthorParams newRadarSensitivitySetMsg(int triWarningThreshold, int speedCompensation) {
        MsgOthorParams msg = new MsgOthorParams(PARAMS_TYPE_RADAR_SENSITIVITY, false);
        // These ints are queued without scaling. pack keeps only their low byte, so any value
        // outside a byte's range wraps.
        msg.paramsList.add(triWarningThreshold);
        msg.paramsList.add(speedCompensation);
        return msg;
    }

    public static MsgOthorParams newRadarSensitivityGetMsg() {
        return new MsgOthorParams(PARAMS_TYPE_RADAR_SENSITIVITY, true);
    }

    @Override
    public void unpack(T1LinkPacket p) {

    }
}
