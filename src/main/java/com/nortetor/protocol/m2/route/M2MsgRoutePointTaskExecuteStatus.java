/*
 * Queries or sets the execution status of a route point task under the route point command type
 * with DID 0x81. A query sends only the point number, and its reply carries a result byte, the
 * point number and the status. A set sends the point number plus the status, and its reply carries
 * only the result byte and point number. isGet, fixed by whichever constructor runs, decides both
 * what pack writes and how many bytes unpack reads.
 */
package com.nortetor.protocol.m2.route;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * <p> 航点任务 </p>
 */

public class M2MsgRoutePointTaskExecuteStatus extends M2BaseControlMsg {

    public static final int TXG_MSG_DID = 0x81, TXG_MSG_LENGTH = 0x04;

    /**
     * Named values for taskExecuteStatus: 0x00 when the task is finished, 0x01 while the current
     * point's task is running.
     */
    public static final int TASK_DONE = 0x00; // 任务完成
    public static final int TASK_DOING = 0x01; // 当前航点任务在执行中

    private boolean isGet = false;

    private int routePointNo = 0; // 航点编号
    private int taskExecuteStatus = 0; // 航点任务执行状态

    public M2MsgRoutePointTaskExecuteStatus(int routePointNo) {
        isGet = true;
        this.routePointNo = routePointNo;
    }

    public M2MsgRoutePointTaskExecuteStatus(int routePointNo, int taskExecuteStatus) {
        isGet = false;
        this.routePointNo = routePointNo;
        this.taskExecuteStatus = taskExecuteStatus;
    }

    @Override
    public M2LinkPacket pack() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_ROUTE_POINT_CMD);
        packet.setDid(TXG_MSG_DID);

        packet.getData().putByte((byte) routePointNo);
        if (!isGet) {
            packet.getData().putByte((byte) taskExecuteStatus);
        }
        packet.getData().fillPayload();

        return packet;
    }

    @Override
    public void unpack(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        // Overwrites the requested point number with the one echoed in the reply.
        routePointNo = packet.getData().getByte();
        if (isGet) {
            taskExecuteStatus = packet.getData().getByte();
        }
    }

    public int getRoutePointNo() {
        return routePointNo;
    }
    public int getTaskExecuteStatus() {
        return taskExecuteStatus;
    }

}
