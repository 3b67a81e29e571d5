/*
 * Builds and parses the data-binding message that sets or queries a geofence. newBindingMsg stores
 * a fence and leaves isRequest false, while newRequestMsg sets isRequest and leaves fence null.
 * pack writes either a bare get packet or a set packet holding the fence header and its shape,
 * with degrees scaled by 10,000,000 and height and radius by 10. unpack reads a result byte and,
 * in request mode, rebuilds fence from the reply, so the same object is packed and then used to
 * unpack its answer.
 */
package com.nortetor.protocol.m2.databinding;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGGeoFenceCircle;
import com.nortetor.protocol.model.TXGGeoFencePolygon;
import com.nortetor.protocol.model.TXGGeoPoint;

import java.util.List;

public class M2MsgGeoFenceBinding  extends M2BaseControlMsg {

    /**
     * 设置电子围栏时的数据ID
     */
    public static final int TXG_MSG_GEO_FENCE_BINDING_SET_DID = 0x87;
    /**
     * 获取电子围栏时的数据ID
     */
    public static final int TXG_MSG_GEO_FENCE_BINDING_GET_DID = 0x07;
    /**
     * 向飞机发送设置电子围栏时消息的长度
     */
    public static final int TXG_MSG_GEO_FENCE_BINDING_LENGTH = 44;
    /**
     * Length of the get packet, which carries no fence data.
     */
    public static final int TXG_MSG_GEO_FENCE_REQUEST_LENGTH = 4;

    /**
     * Fence sent in set mode; in request mode unpack replaces it with the decoded fence, and it
     * stays null when the reply is neither accepted nor code 0x04.
     */
    public TXGGeoFence fence;

    /**
     * Chooses the get layout in both pack and unpack; only the factories set it.
     */
    public boolean isRequest;


    @Override
    public M2LinkPacket pack() {
        M2LinkPacket msg;

        if (isRequest) {
            msg = new M2LinkPacket(TXG_MSG_GEO_FENCE_REQUEST_LENGTH);
            msg.setCmd(M2CmdType.CMD_TYPE_DATA_BINDING);
            msg.setDid(TXG_MSG_GEO_FENCE_BINDING_GET_DID);
        } else {
            msg = new M2LinkPacket(TXG_MSG_GEO_FENCE_BINDING_LENGTH);
            msg.setCmd(M2CmdType.CMD_TYPE_DATA_BINDING);
            msg.setDid(TXG_MSG_GEO_FENCE_BINDING_SET_DID);
            // Header is a type byte, an action byte, then height in tenths as an unsigned short,
            // e.g. 12.5 becomes 125.
            int fenceType = fence.getFenceType();  // 电子围栏类型 0:圆形；1:多边形
            int fenceAction = fence.getFenceAction(); // 围栏动作
            int fenceHeight = (int) (fence.getFenceHeight() * 10); // 高度
            msg.getData().putByte((byte) fenceType);
            msg.getData().putByte((byte) fenceAction);
            msg.getData().putUnsignedShort(fenceHeight);
            // The cast follows the type code, so a type-1 fence must be a TXGGeoFencePolygon and a
            // type-0 fence a TXGGeoFenceCircle, or the cast throws; any other type sends only the
            // header.
            if (fence.getFenceType() == 1) {
                TXGGeoFencePolygon fenceShape = (TXGGeoFencePolygon) fence;
                List<TXGGeoPoint> vertexList = fenceShape.getFencePolygon().getVertexList();
                // Each vertex is two ints in 1e-7 degrees, e.g. 30.25 becomes 302500000; the cast
                // truncates toward zero, and ±180 degrees still fits an int.
                for (TXGGeoPoint p : vertexList) {
                    int lat = (int) (p.getLat() * 10000000);
                    int lon = (int) (p.getLon() * 10000000);
                    msg.getData().putInt(lat);
                    msg.getData().putInt(lon);
                }
            } else if (fence.getFenceType() == 0) {
                TXGGeoFenceCircle fenceShape = (TXGGeoFenceCircle ) fence;
                int radius = (int) (fenceShape.getFenceCircle().getRadius() * 10); // 半径
                int lat =  (int) (fenceShape.getFenceCircle().getCenter().getLat() * 10000000);
                int lon = (int) (fenceShape.getFenceCircle().getCenter().getLon() *10000000);
                // Circle body order is radius in tenths, then center latitude and longitude, each
                // as a 4-byte int.
                msg.getData().putInt(radius);
                msg.getData().putInt(lat);
                msg.getData().putInt(lon);
            }
        }
        msg.getData().fillPayload();
        return msg;
    }

    @Override
    public void unpack(M2LinkPacket msg) {
        if (isRequest) {
            msg.getData().resetIndex();
            // The header is read before the result is checked, so the reply always starts with
            // result, type, action and height.
            resultCode = msg.getData().getByte();
            int fenceType = msg.getData().getUnsignedByte();
            int fenceAction = msg.getData().getUnsignedByte();
            int fenceHeight = msg.getData().getUnsignedShort();
            float height = fenceHeight / 10.0F;
            if (resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
                if (fenceType == 1) {
                    fence = new TXGGeoFencePolygon();
                    fence.setFenceType(fenceType);
                    fence.setFenceAction(fenceAction);
                    fence.setFenceHeight(height);
                    TXGGeoFence.FencePolygon array = new TXGGeoFence.FencePolygon();
                    // Reads exactly five vertex slots; a pair decoding to (0, 0) counts as an
                    // empty slot and is skipped, so a vertex at that exact point is not restored.
                    for (int i = 0; i < 5; i ++) {
                        double lat = msg.getData().getInt() / 10000000.0;
                        double lon = msg.getData().getInt() / 10000000.0;
                        if (lat == 0 && lon == 0) {
                            continue;
                        }
                        array.getVertexList().add(new TXGGeoPoint(lat, lon));
                    }
                    ((TXGGeoFencePolygon) fence).setFencePolygon(array);
                } else if (fenceType == 0) {
                    fence = new TXGGeoFenceCircle();
                    fence.setFenceType(fenceType);
                    fence.setFenceAction(fenceAction);
                    fence.setFenceHeight(height);
                    TXGGeoFence.FenceCircle fenceCircle = new  TXGGeoFence.FenceCircle();
                    // Radius is read as unsigned tenths, e.g. 505 gives 50.5.
                    float radius = msg.getData().getUnsignedInt() / 10.0F;
                    double lat = msg.getData().getInt() / 10000000.0;
                    double lon = msg.getData().getInt() / 10000000.0;
                    fenceCircle.setRadius(radius);
                    fenceCircle.setCenter(new TXGGeoPoint(lat, lon));
                    ((TXGGeoFenceCircle) fence).setFenceCircle(fenceCircle);
                }
            } else if (resultCode == 0x04) {
                // Code 0x04 yields a circle fence with type -1, which callers can tell apart from
                // a null fence.
                fence = new TXGGeoFenceCircle();
                fence.setFenceType(-1);
            }
        } else {
            msg.getData().resetIndex();
            resultCode = msg.getData().getByte();
        }

    }

    private M2MsgGeoFenceBinding() {
    }

    public static M2MsgGeoFenceBinding newBindingMsg(TXGGeoFence fence) {
        M2MsgGeoFenceBinding msg = new M2MsgGeoFenceBinding();
        msg.fence = fence;
        msg.isRequest = false;
        return msg;
    }

    public static M2MsgGeoFenceBinding newRequestMsg() {
        M2MsgGeoFenceBinding msg = new M2MsgGeoFenceBinding();
        msg.isRequest = true;
        return msg;
    }

}
