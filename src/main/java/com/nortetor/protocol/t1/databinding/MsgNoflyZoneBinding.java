/*
 * Encodes no-fly-zone messages under control code 0x8E in three forms, each built by a factory
 * method: a request, a parameters message with zone counts and action, and a content message with
 * one sector or one polygon vertex. pack checks isRequest first, then isSetParams, and builds
 * content when neither is set. unpack reads only the leading result code of any reply. The nested
 * classes hold the values the caller supplies for the parameters and content forms.
 */
package com.nortetor.protocol.t1.databinding;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.message.TXGLinkPayload;
import com.nortetor.protocol.model.TXGNoflyZone;

import java.util.Arrays;

/**
 * 禁飞区修改
 *
 */

public class MsgNoflyZoneBinding extends T1LinkMessage{


    // 长度
    public static final int TXG_MSG_NO_FLY_ZONE_PARAMS_BINDING_LENGTH                  = 8;
    public static final int TXG_MSG_NO_FLY_ZONE_CONTENT_BINDING_LENGTH                 = 0x1B;
    public static final int TXG_MSG_NO_FLY_ZONE_REQUEST_LENGTH                         = 4;

    public static final int TXG_MSG_NO_FLY_ZONE_BINDING_CONTROL                = 0x8E; /* PC -> Flight Control */


    public boolean isSetParams;
    public boolean isRequest;

    public NoflyZoneParams params;
    public NoflyZoneContent content;

    /**
     * 获取消息载荷
     */
    @Override
    public T1LinkPacket pack(){

        // 构造载荷数据
        T1LinkPacket payload;

        if( isRequest ){
            payload = new T1LinkPacket(TXG_MSG_NO_FLY_ZONE_REQUEST_LENGTH);
        }else if( isSetParams ) {
            // Four bytes are written into this 8-byte payload: sector count, polygon count,
            // action, then vertex count. The action comes before the vertex count here, which
            // differs from the field order in NoflyZoneParams.
            payload = new T1LinkPacket(TXG_MSG_NO_FLY_ZONE_PARAMS_BINDING_LENGTH);

            payload.data.putByte((byte)params.nfzSectorNumber);
            payload.data.putByte((byte)params.nfzPolygonNumber);
            payload.data.putByte((byte)params.nfzAction);
            payload.data.putByte((byte)params.nfzVertexNumber);

        }else {
            // The content layout is waypoint index, type, a 20-byte zone-data block, then next
            // waypoint index: 1+1+20+1 = 23 of the 0x1B bytes.
            payload = new T1LinkPacket(TXG_MSG_NO_FLY_ZONE_CONTENT_BINDING_LENGTH);

            payload.data.putByte((byte)content.nfzWpIndex);
            payload.data.putByte((byte)content.nfzType);

            // nfzData
            TXGLinkPayload payloadt= new TXGLinkPayload(20);
            // The runtime class of nfzData, not nfzType, decides the encoding. Any other object
            // leaves the block with nothing written.
            if( content.nfzData instanceof TXGNoflyZone.NoflyZoneSector ){
                TXGNoflyZone.NoflyZoneSector sector = (TXGNoflyZone.NoflyZoneSector)content.nfzData;
                payloadt.putInt((int)(sector.bottomCenterPoint.getLat() * 1e7));
                payloadt.putInt((int)(sector.bottomCenterPoint.getLon() * 1e7));
                // Radii are truncated to whole units. Angles are scaled by 1e7 into unsigned ints,
                // for example 90.0 becomes 900000000.
                payloadt.putUnsignedShort((int) sector.bottomRadius);
                payloadt.putUnsignedShort((int) sector.topRadius);
                payloadt.putUnsignedInt((long)(sector.startAngle*1e7));
                payloadt.putUnsignedInt((long)(sector.endAngle*1e7));

            }else if( content.nfzData instanceof NoflyZonePolygonPoint){
                NoflyZonePolygonPoint polygonPoint = (NoflyZonePolygonPoint) content.nfzData;
                payloadt.putByte((byte)polygonPoint.index);
                payloadt.putInt((int)(polygonPoint.lat * 1e7));
                payloadt.putInt((int)(polygonPoint.lon * 1e7));
                payloadt.putByte((byte)polygonPoint.nextIndex);
            }
            payloadt.fillPayload();
            payload.data.putByteArr(payloadt.payload.array());

            payload.data.putByte((byte) content.nfzNextWpIndex);
        }

        // 设定接收者ID
        if( RX_ID != null )
            payload.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);

        // 设定命令ID
        payload.control = TXG_MSG_NO_FLY_ZONE_BINDING_CONTROL;

        payload.data.fillPayload();

        return payload;
    }

    @Override
    public void unpack(T1LinkPacket linkPacket){
        // Both branches do the same thing: the first byte of the reply is taken as the result
        // code.
        if( isRequest ){
            linkPacket.data.resetIndex();

            resultCode = linkPacket.data.getByte();

        }else {
            linkPacket.data.resetIndex();

            resultCode = linkPacket.data.getByte();

        }
    }

    /**
     * Instances are created only through the factories, which set the mode flags that pack
     * branches on.
     */
    private MsgNoflyZoneBinding( ){

    }

    /**
     * 构造 “禁飞区参数”
     */
    public static MsgNoflyZoneBinding newParamsBindingMsg(NoflyZoneParams params ){
        MsgNoflyZoneBinding msg = new MsgNoflyZoneBinding();
        msg.isSetParams = true;
        msg.params = params;
        return msg;
    }

    /**
     * 构造 “禁飞区”
     */
    public static MsgNoflyZoneBinding newContentBindingMsg(NoflyZoneContent content ){
        // Both flags stay false, so pack takes the content branch; content must be non-null.
        MsgNoflyZoneBinding msg = new MsgNoflyZoneBinding();
        msg.isSetParams = false;
        msg.content = content;
        return msg;
    }

    /**
     * 查询 “禁飞区”
     */
    public static MsgNoflyZoneBinding newRequestMsg(){
        // isRequest is checked first in pack, giving a 4-byte packet with no fields written.
        MsgNoflyZoneBinding msg = new MsgNoflyZoneBinding();
        msg.isRequest = true;
        return msg;
    }

    public static class NoflyZoneParams{
        
        public int nfzSectorNumber;
        public int nfzPolygonNumber;
        public int nfzVertexNumber;
        
        public int nfzAction;

    }

    public static class NoflyZoneContent{
        public int nfzWpIndex;// 航点序号
        public int nfzType;// 禁飞区类型

        //DATA_DATA:扇形禁飞区为 {bottomCenterPoint bottomRadius topRadius startAngle endAngle}
        //        多边形禁飞区    {index lat lon nextIndex}
        public Object nfzData;
        public int nfzNextWpIndex;
    }

    public static class NoflyZonePolygonPoint{
        public int index;
        public double lat;
        public double lon;
        public int nextIndex;
    }
}
