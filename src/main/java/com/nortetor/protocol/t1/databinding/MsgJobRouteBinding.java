/*
 * Builds outgoing route packets under control code 0x81. The layout depends on the type passed to
 * the constructor: global route parameters (3 bytes), one full waypoint (0x17 bytes), or a
 * waypoint query carrying only the waypoint number. Callers fill the public fields for that type
 * before calling pack. Replies are ignored because unpack does nothing.
 */
package com.nortetor.protocol.t1.databinding;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 发送信息
 *
 */

public class MsgJobRouteBinding extends T1LinkMessage{


    // 长度
    public static final int TXG_MSG_SET_GLOBAL_PARAMETERS_LENGTH                 = 0x03;
    public static final int TXG_MSG_SET_WP_LENGTH                                = 0x17;

    // 控制码
    public static final int TXG_MSG_JOB_ROUTE_BINDING_CONTROL                = 0x81; /* PC -> Flight Control */


    public static final int TYPE_SET_GLOBAL_PARAMETERS = 0;
    public static final int TYPE_SET_WP                = 1;
    public static final int TYPE_GET_WP                = 3;
    
    public static final int WP_ID_16 = 16;
    public static final int WP_ID_18 = 18;
    public static final int WP_ID_21 = 21;

    private int    setType;

    // Global parameters
    public int           cycleNum;
    public int           firstWp;
    public int           wpNum;

    // WP Parameters
    public int           wpNo;
    public int           wpId;
    public double        wpLon;
    public double        wpLat;
    public float          wpAlt;
    public float          wpV;
    public int           wpHead;
    public short         wpDelay;
    public WpTask        wpTask;
    public int           nextWp;

    /**
     * 获取消息载荷
     */
    @Override
    public T1LinkPacket pack(){

        // 构造载荷数据
        T1LinkPacket payload = new T1LinkPacket(TXG_MSG_SET_GLOBAL_PARAMETERS_LENGTH);

        // Any type other than 0, 1 or 3 falls through and sends the 3-byte packet created above,
        // with nothing written into it.
        if( setType == TYPE_SET_GLOBAL_PARAMETERS ) {
            // 数据
            payload = new T1LinkPacket(TXG_MSG_SET_GLOBAL_PARAMETERS_LENGTH);

            payload.data.putByte((byte) cycleNum);
            payload.data.putByte((byte) firstWp);
            payload.data.putByte((byte) wpNum);
        }else if(setType == TYPE_SET_WP) {
            payload = new T1LinkPacket(TXG_MSG_SET_WP_LENGTH);

            // The waypoint fields total 23 bytes, which matches the 0x17 length:
            // 1+1+4+4+2+1+1+2+1+2+2+1+1.
            payload.data.putByte((byte) wpNo);
            payload.data.putByte((byte) wpId);

            // Longitude is written before latitude here, both as degrees times 1e7.
            payload.data.putInt((int)(wpLon*1e7));
            payload.data.putInt((int)(wpLat*1e7));

            // Altitude and speed are sent in tenths, for example 12.5 becomes 125. Heading is
            // halved to fit one byte, for example 300 is sent as 150.
            payload.data.putShort((short)(wpAlt*10));

            payload.data.putByte((byte)(wpV*10));
            payload.data.putByte((byte)(wpHead/2));

            payload.data.putShort(wpDelay);

            // wpTask must be set before a waypoint is packed. The order is the shutter byte,
            // gimbal pitch and then yaw (each in tenths), then the device byte.
            payload.data.putByte(wpTask.m_uT_Shutter);
            payload.data.putShort((short) (wpTask.m_fPTZ_Pitch * 10));
            payload.data.putShort((short) (wpTask.m_fPTZ_Psi * 10));
            payload.data.putByte(wpTask.m_uDevice);

            payload.data.putByte((byte) (nextWp));
        }else if( TYPE_GET_WP == setType ){
            // A query carries just the waypoint number, in a one-byte packet.
            payload = new T1LinkPacket(1);
            payload.data.putByte((byte) wpNo );
        }

        // 设定接收者ID
        if( RX_ID != null )
            payload.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);

        // 设定命令ID
        payload.control = TXG_MSG_JOB_ROUTE_BINDING_CONTROL;

        return payload;
    }

    @Override
    public void unpack(T1LinkPacket linkPacket){

    }

    public static class WpTask {
        public byte		m_uT_Shutter;		//!< 拍照间隔，0为不拍照
        public float		m_fPTZ_Psi;		//!< 云台偏航角（机体坐标系）
        public float		m_fPTZ_Pitch; 		//!< 云台俯仰
        public byte		m_uDevice;		//!< 设备操作
    }

    public MsgJobRouteBinding(int setType) {
        this.setType = setType;
    }
}
