/*
 * Holds the geofence and no-fly-zone bytes of one report and splits them into fields: nfzCode
 * gives a trigger level and a zone id, and geoFenceCode gives a list of warning types.
 */
package com.nortetor.open.api.telemetry.m2;

import com.nortetor.protocol.model.WarningType;
import com.nortetor.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底层反馈的地理围栏信息
 */
public class M2FlyZoneState extends M2TelemetryBase {
    public byte geoFenceCode;
    public byte nfzCode;

    public M2FlyZoneState(byte geoFenceCode, byte nfzCode) {
        this.geoFenceCode = geoFenceCode;
        this.nfzCode = nfzCode;
    }

    /**
     * 获取禁飞区触发等级
     * @return　int
     */
    public int getNfzTrigLv() {
        return nfzCode & 0x7;
    }

    /**
     * 获取禁飞区id
     * @return　int
     */
    public int getNfzTrigNo(){
        // The byte is sign-extended before the shift, and the 0x1F mask drops those extra bits:
        // nfzCode 0xAB gives id 21 here and level 3 above.
        return nfzCode>>3 & 0x1F;
    }
    /**
     * 获取错误码信息，错误码中的 register value具有以下含义：
     * Bit   Value   说明
     * 0     1:    已超出电子围栏；
     * 1     1:    触及围栏最高高度；
     */
    public List<WarningType> getEFenceErrTypeList() {
        byte[] bts = CommonUtil.getBitArray(geoFenceCode);
        CommonUtil.reverseByteArray(bts);
        // Each set bit adds one entry, so the list holds none, one or two types.
        ArrayList<WarningType> list = new ArrayList<>();
        if (bts[0] == 1) {
            list.add(WarningType.OUT_GEO_FENCE);
        }
        if (bts[1] == 1) {
            list.add(WarningType.BEYOND_LIMITS);
        }
        return list;
    }

}
