/*
 * Mirrors a flight-warning protobuf message onto a shared FlightState. Each WarningInfoType
 * constant is tested against one bit of the error or warning mask, and is then added to or removed
 * from the type list and one description list. The error-code list is rebuilt as padded hex
 * strings from the message's two code lists. The message sits in its own field, and this
 * constructor leaves the inherited data field null.
 */
package com.nortetor.open.api.telemetry.apollo;

import com.nortetor.open.api.base.IFlightController;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFcuMsg;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FlyWarnTelemetry extends ApolloTelemetryBase {
    ProtoFcuMsg.FlyWarn flyWarn;
    public FlyWarnTelemetry(String topic, ProtoFcuMsg.FlyWarn warn) {
        super(topic);
        flyWarn = warn;
    }

    /**
     * Additions happen only when the constant is not yet in the type list, so repeated messages
     * with the same bit set do not duplicate entries; the caller must pass the same state object
     * each time for this to hold.
     */
    public void dealDataToUI(IFlightController.FlightState flightState){

        for(WarningInfoType temp : WarningInfoType.getAllWarnList()){

            if(temp.getWarnType() == WarningInfoType.ERROR){
                if(1 == getFlyWarnByBit(flyWarn.getErr(), temp.getProtocolIndex())){
                    if(!flightState.getWarnFlyTypeList().contains(temp)){
                        flightState.getWarnFlyTypeList().add(temp);
                        flightState.getErrFlyDescList().add(temp.getWarn());
                    }

                } else {
                    // A cleared bit removes the constant and its text; removing an absent entry
                    // leaves the list unchanged, so this branch runs on every message.
                    flightState.getWarnFlyTypeList().remove(temp);
                    flightState.getErrFlyDescList().remove(temp.getWarn());
                }
            } else if (temp.getWarnType() == WarningInfoType.WARNING){

                if(1 == getFlyWarnByBit(flyWarn.getWarn(), temp.getProtocolIndex())){
                    if(!flightState.getWarnFlyTypeList().contains(temp)){
                        flightState.getWarnFlyTypeList().add(temp);
                        flightState.getWarnFlyDescList().add(temp.getWarn());
                    }
                } else {
                    flightState.getWarnFlyTypeList().remove(temp);
                    flightState.getWarnFlyDescList().remove(temp.getWarn());
                }
            } else if (temp.getWarnType() == WarningInfoType.ERROR_TIP){

                // Tip constants read the same error mask as ERROR constants, at positions 21 to
                // 23, but write to the error-tip description list.
                if(1 == getFlyWarnByBit(flyWarn.getErr(), temp.getProtocolIndex())){
                    if(!flightState.getWarnFlyTypeList().contains(temp)){
                        flightState.getWarnFlyTypeList().add(temp);
                        flightState.getErrTipFlyDescList().add(temp.getWarn());
                    }

                } else {
                    flightState.getWarnFlyTypeList().remove(temp);
                    flightState.getErrTipFlyDescList().remove(temp.getWarn());
                }
            }

        }


        // Unlike the flag lists, error codes are cleared and rebuilt on each call, FCU codes first
        // and Apollo codes second; for example, 255 becomes "FF" and is padded to "00000000FF".
        flightState.getErrCodeList().clear();
        List<Long> fcuWarns = flyWarn.getFcuWarnCodeList();
        if (fcuWarns != null) {
            for (long cc : fcuWarns) {
                String hex = StringUtils.leftPad(Long.toHexString(cc).toUpperCase(), 10, '0');
                flightState.getErrCodeList().add(hex);
            }
        }
        List<Long> apolloWarn = flyWarn.getApolloWarnCodeList();
        if(apolloWarn != null){
            for(long cc : apolloWarn){
                String hex = StringUtils.leftPad(Long.toHexString(cc).toUpperCase(), 10 , '0');
                flightState.getErrCodeList().add(hex);
            }
        }

        String errorCodeStr = "";
        for (String str : flightState.getErrCodeList()) {
            errorCodeStr = str + ";" + errorCodeStr;
        }

    }

    private byte getFlyWarnByBit(int flyWarn, int bit) {
        // Bit is one-based: for bit 3 the shift is 2, so a mask of 4 (binary 100) yields 1 and a
        // mask of 3 yields 0.
        int shift = bit - 1;
        return (byte) ((flyWarn >> shift) & 0x01);
    }
}
