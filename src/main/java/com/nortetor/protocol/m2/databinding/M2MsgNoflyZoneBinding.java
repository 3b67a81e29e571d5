/*
 * Builds the data-binding messages that set or query no-fly-zone parameters and zone content, and
 * reads back a one-byte result. newParamsBindingMsg and newContentBindingMsg leave isRequest false
 * and choose params or content through isSetParams. newRequestMsg sets only isRequest, so its get
 * packet asks for content unless isSetParams is also set to true. In set mode, pack writes either
 * four parameter bytes or a content record whose zone body is built in a separate payload of 20,
 * with coordinates and angles scaled by 10,000,000.
 */
package com.nortetor.protocol.m2.databinding;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.TXGLinkPayload;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;
import com.nortetor.protocol.model.TXGNoflyZone;

public class M2MsgNoflyZoneBinding extends M2BaseControlMsg {

    /**
     * 设置无飞行区参数的数据ID
     */
    public static final int TXG_MSG_NO_FLY_ZONE_BINDING_PARAMS_SET_DID = 0x85;
    /**
     * 获取无飞行区参数的数据ID
     */
    public static final int TXG_MSG_NO_FLY_ZONE_BINDING_PARAMS_GET_DID = 0x05;
    /**
     * 设置无飞行区内容的数据ID
     */
    public static final int TXG_MSG_NO_FLY_ZONE_BINDING_CONTENT_SET_DID = 0x86;
    /**
     * 获取无飞行区内容的数据ID
     */
    public static final int TXG_MSG_NO_FLY_ZONE_BINDING_CONTENT_GET_DID = 0x06;
    /**
     * 向飞机发送无飞行区参数时消息的长度
     */
    public static final int TXG_MSG_NO_FLY_ZONE_PARAMS_BINDING_LENGTH = 8;
    /**
     * 向飞机发送无飞行区内容时消息的长度
     */
    public static final int TXG_MSG_NO_FLY_ZONE_CONTENT_BINDING_LENGTH = 27;

    public static final int TXG_MSG_NO_FLY_ZONE_REQUEST_LENGTH = 4;

    /**
     * Read only when isSetParams is true and isRequest is false.
     */
    public NoflyZoneParams params;
    /**
     * Read only when both isRequest and isSetParams are false.
     */
    public NoflyZoneContent content;

    public boolean isRequest;
    /**
     * Picks params over content, for both get and set packets.
     */
    public boolean isSetParams;


    @Override
    public M2LinkPacket pack() {
        M2LinkPacket msg;

        if (isRequest) {
            msg = new M2LinkPacket(TXG_MSG_NO_FLY_ZONE_REQUEST_LENGTH);
            msg.setCmd(M2CmdType.CMD_TYPE_DATA_BINDING);
            if (isSetParams) {
                msg.setDid(TXG_MSG_NO_FLY_ZONE_BINDING_PARAMS_GET_DID);
            } else {
                msg.setDid(TXG_MSG_NO_FLY_ZONE_BINDING_CONTENT_GET_DID);
            }
        } else {
            if (isSetParams) {
                msg = new M2LinkPacket(TXG_MSG_NO_FLY_ZONE_PARAMS_BINDING_LENGTH);
                msg.setCmd(M2CmdType.CMD_TYPE_DATA_BINDING);
                msg.setDid(TXG_MSG_NO_FLY_ZONE_BINDING_PARAMS_SET_DID);
                // Each count goes out as one byte, keeping only its low 8 bits, so 300 would be
                // sent as 44.
                msg.getData().putByte((byte) params.nfzSectorNumber);
                msg.getData().putByte((byte) params.nfzPolygonNumber);
                msg.getData().putByte((byte) params.nfzAction);
                msg.getData().putByte((byte) params.nfzVertexNumber);
            } else {
                msg = new M2LinkPacket(TXG_MSG_NO_FLY_ZONE_CONTENT_BINDING_LENGTH);
                msg.setCmd(M2CmdType.CMD_TYPE_DATA_BINDING);
                msg.setDid(TXG_MSG_NO_FLY_ZONE_BINDING_CONTENT_SET_DID);
                // Content layout is a waypoint index byte, a zone type byte, the zone body, then a
                // next-waypoint index byte.
                msg.getData().putByte((byte) content.nfzWpIndex);
                msg.getData().putByte((byte) content.nfzType);
                // nfzData is typed Object and is encoded by its runtime class; a value of any
                // other class writes nothing into the body before fillPayload.
                TXGLinkPayload bodyContent = new TXGLinkPayload(20);
                if (content.nfzData instanceof TXGNoflyZone.NoflyZoneSector) {
                    TXGNoflyZone.NoflyZoneSector data = (TXGNoflyZone.NoflyZoneSector) content.nfzData;
                    // The sector body takes 20 bytes: center lat and lon as ints, bottom and top
                    // radius as unsigned shorts with fractions dropped, then start and end angles
                    // as unsigned ints, e.g. 90 degrees becomes 900000000.
                    bodyContent.putInt((int) (data.bottomCenterPoint.getLat() * 10000000));
                    bodyContent.putInt((int) (data.bottomCenterPoint.getLon() * 10000000));
                    bodyContent.putUnsignedShort((int) data.bottomRadius);
                    bodyContent.putUnsignedShort((int) data.topRadius);
                    bodyContent.putUnsignedInt((long) (data.startAngle * 10000000.0));
                    bodyContent.putUnsignedInt((long) (data.endAngle * 10000000.0));
                } else if (content.nfzData instanceof NoflyZonePolygonPoint) {
                    NoflyZonePolygonPoint data = (NoflyZonePolygonPoint) content.nfzData;
                    // A polygon point takes 10 bytes: index, lat and lon in 1e-7 degrees, then
                    // nextIndex.
                    bodyContent.putByte((byte) data.index);
                    bodyContent.putInt((int) (data.lat * 10000000));
                    bodyContent.putInt((int) (data.lon * 10000000));
                    bodyContent.putByte((byte) data.nextIndex);
                }
                bodyContent.fillPayload();
                msg.getData().putByteArr(bodyContent.payload.array());
                msg.getData().putByte((byte) content.nfzNextWpIndex);
            }
        }
        msg.getData().fillPayload();
        return msg;
    }

    @Override
    public void unpack(M2LinkPacket msg) {
        // Both modes read only the leading result byte.
        if (isRequest) {
            msg.getData().resetIndex();
            resultCode = msg.getData().getByte();
        } else {
            msg.getData().resetIndex();
            resultCode = msg.getData().getByte();
        }
    }

    /**
     * Private, so instances come only from the factories with their flags set.
     */
    private M2MsgNoflyZoneBinding() {
    }

    public static M2MsgNoflyZoneBinding newParamsBindingMsg(NoflyZoneParams params) {
        M2MsgNoflyZoneBinding msg = new M2MsgNoflyZoneBinding();
        msg.isSetParams = true;
        msg.params = params;
        return msg;
    }

    public static M2MsgNoflyZoneBinding newContentBindingMsg(NoflyZoneContent content) {
        M2MsgNoflyZoneBinding msg = new M2MsgNoflyZoneBinding();
        msg.isSetParams = false;
        msg.content = content;
        return msg;
    }

    public static M2MsgNoflyZoneBinding newRequestMsg() {
        M2MsgNoflyZoneBinding msg = new M2MsgNoflyZoneBinding();
        msg.isRequest = true;
        return msg;
    }

    public static class NoflyZoneParams
    {
        public int nfzPolygonNumber;

        // 无飞行区动作
        public int nfzAction;

        // 多边形禁飞区顶点数
        public int nfzVertexNumber;

        public int nfzSectorNumber;
    }

    /**
     * One content record; pack encodes nfzData only when it is a TXGNoflyZone.NoflyZoneSector or a
     * NoflyZonePolygonPoint.
     */
    public static class NoflyZoneContent
    {
        public int nfzWpIndex;

        public int nfzType;

        public Object nfzData;

        public int nfzNextWpIndex;
    }

    /**
     * Vertex of a polygon zone, written as the content body when nfzData holds it.
     */
    public static class NoflyZonePolygonPoint
    {
        public int index;

        public double lat;

        public double lon;

        public int nextIndex;
    }
}
