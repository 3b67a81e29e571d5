/*
 * Carries one module's type number and raw bytes, and decodes those bytes on request into a
 * battery view or a state view. Each decoder first checks moduleType: 3 for getIbatData, 4 for
 * getICompassData, 5 for getIAccelData. For any other type it returns null. On a match it writes
 * moduleData into a new TXGLinkPayload, calls resetIndex, then reads fields one after another.
 * Nothing is cached, so every call decodes again. getControl reports the fixed code 19.
 */
package com.nortetor.open.api.telemetry.t1;

import com.nortetor.message.TXGLinkPayload;

/**
 * 模块数据
 */
public class TXGModuleData extends T1TelemetryBase {

    private int moduleType;
    private byte[] moduleData;

    public TXGModuleData(int type, byte[] data) {

        moduleType = type;
        // Stores the caller's array without copying. The decoders read whatever it holds at call
        // time, and they need it non-null because each one uses moduleData.length.
        moduleData = data;
    }

    public int getModuleType() {
        return moduleType;
    }

    public byte[] getModuleData() {
        return moduleData;
    }

    public IBatData getIbatData() {
        if (moduleType == 3) {
            IBatData ibat = new IBatData();
            // A fresh payload sized to the data is made for each call, so reads here never disturb
            // another decoder's position.
            TXGLinkPayload payload = new TXGLinkPayload(moduleData.length);
            payload.putByteArr(moduleData);
            payload.resetIndex();

            // cell voltages are sent in units of 0.1 V
            ibat.volt_s1 = payload.getUnsignedByte() / 10f;
            // Cells 2 to 12 use the same scaling and are read in byte order. For example, bytes 37
            // and 38 make the first two cells 3.7f and 3.8f.
            ibat.volt_s2 = payload.getUnsignedByte() / 10f;
            ibat.volt_s3 = payload.getUnsignedByte() / 10f;
            ibat.volt_s4 = payload.getUnsignedByte() / 10f;
            ibat.volt_s5 = payload.getUnsignedByte() / 10f;
            ibat.volt_s6 = payload.getUnsignedByte() / 10f;
            ibat.volt_s7 = payload.getUnsignedByte() / 10f;
            ibat.volt_s8 = payload.getUnsignedByte() / 10f;
            ibat.volt_s9 = payload.getUnsignedByte() / 10f;
            ibat.volt_s10 = payload.getUnsignedByte() / 10f;
            ibat.volt_s11 = payload.getUnsignedByte() / 10f;
            ibat.volt_s12 = payload.getUnsignedByte() / 10f;
            // The thirteenth byte. Unlike the cell voltages it is not divided by 10, so a raw 25
            // stays 25.
            ibat.current = payload.getUnsignedByte();
            return ibat;
        }
        return null;
    }

    public IStateData getICompassData() {
        if (moduleType == 4) {

            IStateData iData = new IStateData();
            TXGLinkPayload payload = new TXGLinkPayload(moduleData.length);
            payload.putByteArr(moduleData);
            payload.resetIndex();
            // Skips the first byte, so state and percent come from the second and third bytes.
            payload.getByte();
            iData.state = payload.getByte();
            iData.percent = payload.getByte();
            // Consumes 18 more bytes and discards them, making this layout 21 bytes long. The
            // payload is local, so these reads affect nothing outside this call.
            for (int i = 0; i < 18; i++) {
                payload.getByte();
            }
            return iData;
        }
        return null;
    }

    public IStateData getIAccelData() {
        // Same 21-byte layout and parsing as getICompassData, chosen by type 5 instead of 4.
        if (moduleType == 5) {

            IStateData iData = new IStateData();
            TXGLinkPayload payload = new TXGLinkPayload(moduleData.length);
            payload.putByteArr(moduleData);
            payload.resetIndex();
            payload.getByte();
            iData.state = payload.getByte();
            iData.percent = payload.getByte();
            for (int i = 0; i < 18; i++) {
                payload.getByte();
            }
            return iData;
        }
        return null;
    }

    /**
     * These are inner (non-static) classes, so each instance is tied to a TXGModuleData. Code
     * outside this class needs an enclosing instance to create one, as in module.new IStateData().
     */
    public class IStateData {
        public int state;
        public int percent;
    }

    public class IBatData {
        public float volt_s1;
        public float volt_s2;
        public float volt_s3;
        public float volt_s4;
        public float volt_s5;
        public float volt_s6;
        public float volt_s7;
        public float volt_s8;
        public float volt_s9;
        public float volt_s10;
        public float volt_s11;
        public float volt_s12;
        public float current;

    }

    @Override
    public int getControl() {
        return 19;
    }
}
