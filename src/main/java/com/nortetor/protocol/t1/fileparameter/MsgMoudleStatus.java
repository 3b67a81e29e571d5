/*
 * Sends an empty control-20 request for module status and decodes the reply into a map from module
 * type name to status value. MoudleStatusResponse reads a result byte first. Only for a
 * MAV_RESULT_GET reply of 3 or 5 bytes does it also read a 16-bit field, which CommonUtil turns
 * into an array mapped onto module types by position.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.message.T1LinkResponse;
import com.nortetor.protocol.t1.type.MAV_RESULT;
import com.nortetor.protocol.t1.type.T1ModuleType;
import com.nortetor.utils.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;

public class MsgMoudleStatus extends T1LinkMessage {

    public static final int TXG_MSG_MOUDLE_STATUS_CONTROL = 20;
    public static final int TXG_MSG_MOUDLE_STATUS_LENGTH = 0x00;

    @Override
    public void unpack(T1LinkPacket receivedPacket) {
        /**Just request, no need response info**/
    }

    @Override
    public T1LinkPacket pack() {

        T1LinkPacket txgLinkPacket;
        txgLinkPacket = new T1LinkPacket(TXG_MSG_MOUDLE_STATUS_LENGTH);
        txgLinkPacket.control = TXG_MSG_MOUDLE_STATUS_CONTROL;
        if(null != RX_ID){
            txgLinkPacket.RX_ID = Arrays.copyOfRange(RX_ID,0,RX_ID.length);
        }
        return txgLinkPacket;
    }


    public static class MoudleStatusResponse extends T1LinkResponse {
          /**
           * unpack fills this map and never clears it, so a reused response keeps entries from
           * earlier replies unless a later reply overwrites them.
           */
          public HashMap<String, Integer> statusMap = new HashMap<>();

        @Override
        public void unpack(T1LinkPacket receivedPacket) {
            // An empty reply leaves both result and statusMap untouched.
            if(receivedPacket.data.size() == 0){
                return;
            }
            receivedPacket.data.resetIndex();
            result = MAV_RESULT.getType(receivedPacket.data.getByte());
            if(result == MAV_RESULT.MAV_RESULT_GET){
                // A 3-byte reply is the result byte plus the 2-byte field. In a 5-byte reply, the
                // last two bytes are not read.
                if(receivedPacket.data.size() == 3 || receivedPacket.data.size() == 5){
                    byte[] bytes = CommonUtil.getBitArray(receivedPacket.data.getShort());
                    // After the reversal, the entry at position i is stored under the name of
                    // T1ModuleType.getType(i). Positions with no module type are skipped, but
                    // index still advances so later entries keep their positions.
                    CommonUtil.reverseByteArray(bytes);
                    int index = 0;
                    for(byte b : bytes){
                        T1ModuleType type = T1ModuleType.getType(index);
                        if(type != null){
                            statusMap.put(type.getName(), (int)b);
                        }
                        index ++;
                    }
                }
            }
        }
    }
}
