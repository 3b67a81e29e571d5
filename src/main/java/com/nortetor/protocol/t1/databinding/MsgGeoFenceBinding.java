/*
 * Encodes and decodes geofence messages under control code 0x8D in two modes, each set up by a
 * factory method: binding writes a fence, and request reads a fence back. pack writes the fence's
 * type, action and height, then either polygon vertices or circle geometry, into a 0x2C-byte
 * payload; in request mode it sends a 2-byte packet with no fields written. unpack reads a result
 * code and, in request mode, rebuilds a polygon or circle fence from the reply. Both methods
 * branch on isRequest, so the instance that packed a request should be the one that unpacks its
 * reply.
 */
package com.nortetor.protocol.t1.databinding;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGGeoFenceCircle;
import com.nortetor.protocol.model.TXGGeoFencePolygon;
import com.nortetor.protocol.model.TXGGeoPoint;

import java.util.Arrays;
import java.util.List;

public class MsgGeoFenceBinding extends T1LinkMessage{

    // 长度
    public static final int TXG_MSG_GEO_FENCE_BINDING_LENGTH                  = 0x2C;
    public static final int TXG_MSG_GEO_FENCE_REQUEST_LENGTH                  = 2;

    // 控制码
    public static final int TXG_MSG_GEO_FENCE_BINDING_CONTROL                 = 0x8D; /* PC -> Flight Control */

    public boolean isRequest;
    public TXGGeoFence fence;

    @Override
    public T1LinkPacket pack(){

        T1LinkPacket payload;

        if( isRequest ){
            payload = new T1LinkPacket(TXG_MSG_GEO_FENCE_REQUEST_LENGTH);
        }else {
            // 构造载荷数据
            payload = new T1LinkPacket(TXG_MSG_GEO_FENCE_BINDING_LENGTH);

            // The type byte also picks the geometry written below: 1 writes polygon vertices and 0
            // writes a circle. Any other value writes no geometry after the height.
            payload.data.putByte((byte) fence.getFenceType());
            payload.data.putByte((byte) fence.getFenceAction());

            // 高度
            payload.data.putUnsignedShort((int) (fence.getFenceHeight() * 10));

            // 1: 多边形, 0: 圆形
            if( fence.getFenceType() == 1 ) {
                List<TXGGeoPoint> points = ((TXGGeoFencePolygon) fence).getFencePolygon().getVertexList();
                // Each vertex takes 8 bytes, so the 40 bytes left after the 4-byte header hold 5
                // vertices, the same 5 slots that unpack reads back.
                for( TXGGeoPoint one : points ) {
                    // Coordinates are sent as degrees times 1e7, truncated to int; for example,
                    // latitude 30.5 becomes 305000000.
                    payload.data.putInt( (int)(one.getLat()*1e7));
                    payload.data.putInt( (int)(one.getLon()*1e7));
                }

            }else if( fence.getFenceType() == 0 ){
                TXGGeoFenceCircle fenceCircle = (TXGGeoFenceCircle) fence;
                // A circle is written as radius in tenths (50.0 becomes 500), then the center
                // latitude and longitude at 1e7 scale. These are 12 bytes out of the 40 available
                // after the header.
                payload.data.putInt( (int)(fenceCircle.getFenceCircle().getRadius() * 10));
                payload.data.putInt( (int)(fenceCircle.getFenceCircle().getCenter().getLat() * 1e7));
                payload.data.putInt( (int)(fenceCircle.getFenceCircle().getCenter().getLon() * 1e7));
            }
        }

        if( RX_ID != null ) {
            // 设定接收者ID
            payload.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        // 设定命令ID
        payload.control = TXG_MSG_GEO_FENCE_BINDING_CONTROL;

        payload.data.fillPayload();

        return payload;
    }

    @Override
    public void unpack(T1LinkPacket linkPacket){
        if( isRequest ) {
            linkPacket.data.resetIndex();

            // A result code of 0 means fence data follows. A code of 4 means no fence is stored on
            // the other side.
            resultCode = linkPacket.data.getByte();

            // Type, action and height are read before the result code is checked, so the read
            // index is past the 4-byte header whatever the code is.
            short fenceType = linkPacket.data.getUnsignedByte();
            short fenceAction = linkPacket.data.getUnsignedByte();
            float fenceHeight = linkPacket.data.getUnsignedShort() / 10.0f;

            if( resultCode == 0 ) {
                if (1 == fenceType) {
                    fence = new TXGGeoFencePolygon();
                    fence.setFenceType(fenceType);
                    fence.setFenceAction(fenceAction);
                    fence.setFenceHeight(fenceHeight);

                    TXGGeoFence.FencePolygon polygon = new TXGGeoFence.FencePolygon();

                    // Exactly 5 vertex slots are read. A slot whose latitude and longitude are
                    // both 0 is treated as unused and skipped.
                    for (int i = 0; i < 5; i++) {
                        double lat = linkPacket.data.getInt() / 1e7;
                        double lon = linkPacket.data.getInt() / 1e7;
                        if( lat != 0d || lon != 0d )
                            polygon.getVertexList().add(new TXGGeoPoint(lat, lon));
                    }
                    ((TXGGeoFencePolygon) fence).setFencePolygon(polygon);
                } else if (0 == fenceType) {

                    fence = new TXGGeoFenceCircle();
                    fence.setFenceType(fenceType);
                    fence.setFenceAction(fenceAction);
                    fence.setFenceHeight(fenceHeight);

                    TXGGeoFence.FenceCircle circle = new TXGGeoFence.FenceCircle();
                    // The radius is read as unsigned and divided by 10, reversing the ×10 scaling
                    // that pack applies.
                    circle.setRadius(linkPacket.data.getUnsignedInt() / 10.0f);
                    double latitude = linkPacket.data.getInt() / 1e7;
                    double longitude = linkPacket.data.getInt() / 1e7;
                    TXGGeoPoint point = new TXGGeoPoint(latitude, longitude);
                    circle.setCenter(point);

                    ((TXGGeoFenceCircle) fence).setFenceCircle(circle);
                }
            } else if( resultCode == 4 ){
                // 无围栏
                fence = new TXGGeoFenceCircle();
                // Type -1 tells callers there is no fence; no circle geometry is attached.
                fence.setFenceType( -1 );
            }
        }else {
            linkPacket.data.resetIndex();
            // A binding reply is read only for its leading result code.
            resultCode = linkPacket.data.getByte();
        }
    }

    private MsgGeoFenceBinding( ){

    }

    /**
     * pack casts the fence according to its type, so a type-1 fence must be a TXGGeoFencePolygon
     * and a type-0 fence a TXGGeoFenceCircle.
     */
    public static MsgGeoFenceBinding newBindingMsg( TXGGeoFence fence ) {
        MsgGeoFenceBinding msg = new MsgGeoFenceBinding();
        msg.fence = fence;
        msg.isRequest = false;
        return msg;
    }

    /**
     * The fence field stays null until unpack fills it from a reply with result code 0 or 4.
     */
    public static MsgGeoFenceBinding newRequestMsg( ) {
        MsgGeoFenceBinding msg = new MsgGeoFenceBinding();
        msg.isRequest = true;
        return msg;
    }

}
