/*
 * Builds the data-binding message that binds a task to a waypoint, and reads back a result byte.
 * Callers fill it through the setters, by writing into the array returned by getTasks and through
 * addParameter, then call pack. The packet carries the waypoint number, task number and repeat
 * count as bytes, then the eight task bytes, each parameter in insertion order, and eight trailing
 * zero bytes.
 */
package com.nortetor.protocol.m2.databinding;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

import java.util.ArrayList;
import java.util.List;

public class M2MsgTaskBinding extends M2BaseControlMsg {
    public static final int TXG_MSG_DID = 0x82;

    private boolean isGet = false;

    public static final int TXG_MSG_SET_LENGTH = 27;

    /**
     * 航点编号
     */
    private int wpNo = 0;

    /**
     * 任务编号
     */
    private int taskNo = 0;

    /**
     * 重复次数
     */
    private int repeatSize = 1;


    /**
     * 任务内容
     */
    private byte[] lstTask = new byte[8];

    /**
     * Parameters in the order added; only Byte and Short instances are encoded, as 1 and 2 bytes,
     * e.g. Byte 5 then Short 300 add three bytes.
     */
    private List<Object> lstParameters = new ArrayList<>();

    public M2MsgTaskBinding() {
        isGet = true;
    }

    public M2MsgTaskBinding(boolean isGet) {
        this.isGet = isGet;
    }

    @Override
    public M2LinkPacket pack() {

        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_DATA_BINDING);
        msg.setDid(TXG_MSG_DID);

        msg.getData().putByte((byte) wpNo);

        msg.getData().putByte((byte) taskNo);

        // Repeat count defaults to 1 and, like the two numbers before it, keeps only its low 8
        // bits.
        msg.getData().putByte((byte) repeatSize);

        for (int i = 0; i < lstTask.length; i++) {
            msg.getData().putByte(lstTask[i]);
        }

        // 参数只支持 Byte 与 Short，其他类型忽略
        for (int i = 0; i < lstParameters.size(); i++) {
            Object parameter = lstParameters.get(i);
            if (parameter instanceof Byte) {
                msg.getData().putByte((Byte) parameter);
            } else if (parameter instanceof Short) {
                msg.getData().putShort((Short) parameter);
            }
        }

        // Eight zero bytes always close the packet after the parameters.
        for (int i = 0; i < 8; i++) {
            msg.getData().putByte((byte) 0);
        }

        return msg;
    }

    @Override
    public void unpack(M2LinkPacket msg) {
        msg.getData().resetIndex();
        // Only the result byte is read from the reply.
        resultCode = msg.getData().getByte();
    }


    public int getWpNo() {
        return wpNo;
    }

    public void setWpNo(int wpNo) {
        this.wpNo = wpNo;
    }

    public int getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(int taskNo) {
        this.taskNo = taskNo;
    }

    public int getRepeatSize() {
        return repeatSize;
    }

    public void setRepeatSize(int repeatSize) {
        this.repeatSize = repeatSize;
    }

    /**
     * Returns the field itself, so writes into it change what pack sends; it always holds eight
     * bytes.
     */
    public byte[] getTasks() {
        return lstTask;
    }

    /**
     * Null is dropped; any other object is stored, even a type that pack will skip.
     */
    public void addParameter(Object parameter) {
        if (parameter != null) {
            lstParameters.add(parameter);
        }
    }

}
