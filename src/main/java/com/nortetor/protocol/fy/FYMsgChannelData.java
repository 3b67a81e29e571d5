/*
 * Builds and parses the 0xA2 request and 0xA3 set messages for a 12-channel table of ChannelData
 * records, keyed by channel number 1–12. The no-argument constructor makes a request. Its pack
 * sends a short read command, and its unpack either fills channelDataHashMap from the reply or
 * marks that no receiver answered. The map constructor makes a set message. Its pack writes six
 * bytes for every channel, and its unpack reads an "ok" acknowledgement into isOk.
 * getChannelControlType then reads the axes of channels 1–4 from the filled map.
 */
package com.nortetor.protocol.fy;

import com.nortetor.message.fy.FYMessage;
import com.nortetor.message.fy.FYPacket;

import java.util.HashMap;

public class FYMsgChannelData extends FYMessage {
    public static final int FUN_REQUEST = 0xA2;
    public static final int FUN_SET = 0xA3;

    /**
     * Starts true and is cleared only when a request reply carries just two bytes.
     */
    boolean hasReceiver = true;
    /**
     * Selects which branch pack and unpack take. Only the map constructor sets it to false, so one
     * instance is either a read or a write, never both.
     */
    boolean isRequest = true;
    public boolean isOk;

    /**
     * Keyed by channel number 1–12. The map constructor replaces it, and a request reply clears
     * and refills it.
     */
    public HashMap <Integer, ChannelData> channelDataHashMap = new HashMap<>();

    public FYMsgChannelData() {

    }

    public FYMsgChannelData(HashMap <Integer, ChannelData> channelDataHashMap) {
        isRequest = false;
        this.channelDataHashMap = channelDataHashMap;
    }

    @Override
    public FYPacket pack() {
        if (isRequest) {
            FYPacket packet = new FYPacket(2);
            packet.setFun((byte) FUN_REQUEST);
            packet.getData().putByteArr("R".getBytes());
            packet.getData().putByte((byte) 1);
            packet.getData().fillPayload();
            return packet;
        } else {
            // Fixed 72-byte payload of 12 channels at 6 bytes each. It is always written for
            // channels 1 to 12 in order, whatever keys the map holds.
            FYPacket packet = new FYPacket(6 * 12);
            packet.setFun((byte) FUN_SET);
            int[] channels = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
            for (int i : channels) {
                ChannelData tempData = channelDataHashMap.get(i);
                ChannelData.ChannelValue channelValue = ChannelData.ChannelValue.A;
                // Defaults for a channel absent from the map. They are already divided by ten,
                // standing for 1100, 1500 and 1900.
                byte min = (byte) 110, mid = (byte) 150, max = (byte) 190;
                byte positive = 1;
                byte outValue = 0;
                if (tempData != null) {
                    channelValue = tempData.channelValue;
                    // Values travel as tenths so they fit one byte: a minValue of 1100 is sent as
                    // 110. Remainders are dropped, so 1105 is also sent as 110, and results above
                    // 255 keep only their low 8 bits.
                    min = (byte) (tempData.minValue / 10);
                    mid = (byte) (tempData.midValue / 10);
                    max = (byte) (tempData.maxValue / 10);
                    positive = (byte) (tempData.isPositive ? 1 : 0);
                    outValue = (byte) (tempData.outControlValue / 10);
                }

                // Six-byte record layout: channel type code, min, mid, max, direction flag (1
                // positive, 0 not), output control value.
                packet.getData().putByte((byte)channelValue.getValue());
                packet.getData().putByte(min);
                packet.getData().putByte(mid);
                packet.getData().putByte(max);
                packet.getData().putByte(positive);
                packet.getData().putByte(outValue);
            }

            packet.getData().fillPayload();
            return packet;
        }
    }

    @Override
    public void unpack(FYPacket packet) {
        // Reading starts from the first data byte, so a packet that was already read can be parsed
        // again.
        packet.getData().resetIndex();

        if (isRequest) {
            // A two-byte reply holds no channel table and is taken to mean no receiver is
            // connected, so the map is left as it was.
            if (packet.getLen() == 2) {
                hasReceiver = false;
                isOk = false;
            } else {
                isOk = true;
                // Cleared first so keys from an earlier read do not survive; each reply supplies
                // all 12 channels.
                channelDataHashMap.clear();
                for (int i = 1; i <= 12; i++) {
                    int type = packet.getData().getByte();
                    // A code outside 1–14 gives null here, and that null is stored as the
                    // channel's channelValue.
                    ChannelData.ChannelValue channelValue = ChannelData.ChannelValue.getType(type);
                    // Read unsigned and multiplied by ten, which undoes pack: byte 150, sent as
                    // signed -106, comes back as 1500.
                    int min = packet.getData().getUnsignedByte() * 10;
                    int mid = packet.getData().getUnsignedByte() * 10;
                    int max = packet.getData().getUnsignedByte() * 10;
                    boolean positive = false;
                    // Any flag byte other than 1 counts as not positive.
                    if (packet.getData().getByte() == 1) {
                        positive = true;
                    }
                    int outControl = packet.getData().getUnsignedByte() * 10;

                    ChannelData tempData = new ChannelData();
                    tempData.channelNo = i;
                    tempData.channelValue = channelValue;
                    tempData.minValue = min;
                    tempData.midValue = mid;
                    tempData.maxValue = max;
                    tempData.isPositive = positive;
                    tempData.outControlValue = outControl;

                    channelDataHashMap.put(tempData.channelNo, tempData);
                }
            }
        } else {
            // A set reply is judged by its first two data bytes alone. "ok" in any letter case
            // sets isOk, and anything else clears it.
            byte[] okBytes = packet.getData().getByteArr(2);
            if (new String(okBytes).equalsIgnoreCase("ok")) {
                isOk = true;
            } else {
                isOk = false;
            }
        }
    }

    public static class ChannelData {
        /**
         * Axis codes 1–14, sent as the first byte of each channel record. getType(int) maps a
         * received code back, and getType(String) looks one up by its label.
         */
        public enum ChannelValue {
            A(1, "A"),
            B(2, "B"),
            C(3, "C"),
            D(4, "D"),
            E(5, "E"),
            F(6, "F"),
            G(7, "G"),
            H(8, "H"),
            X1(9, "X1"),
            Y1(10, "Y1"),
            X2(11, "X2"),
            Y2(12, "Y2"),
            X3(13, "X3"),
            Y3(14, "Y3");

            private int value = 0;
            private String name = "";
            private ChannelValue(int value, String name) {
                this.value = value;
                this.name = name;
            }

            public static ChannelValue getType(String name) {
                for (ChannelValue c : ChannelValue.values()) {
                    if (c.getName().equals(name)) {
                        return c;
                    }
                }
                return null;
            }

            /**
             * Linear scan over all 14 constants; returns null when no constant has the value, e.g.
             * 0 or 15.
             */
            public static ChannelValue getType(int value) {
                for (ChannelValue c : ChannelValue.values()) {
                    if (c.getValue() == value) {
                        return c;
                    }
                }
                return null;
            }

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }
        }

        public ChannelData() {

        }

        public int channelNo;
        public ChannelValue channelValue;
        public int minValue;
        public int midValue;
        public int maxValue;
        public boolean isPositive;
        public int outControlValue;
    }

    // Derives the control type from the stick axes assigned to channels 1-4; 0 if no layout matches
    public int getChannelControlType() {
        int controlType = 0;
        // Requires channels 1 to 4 to be in the map, as they are after a successful request reply.
        // A missing key makes get return null, and reading channelValue from it throws.
        ChannelData.ChannelValue c1 = channelDataHashMap.get(1).channelValue;
        ChannelData.ChannelValue c2 = channelDataHashMap.get(2).channelValue;
        ChannelData.ChannelValue c3 = channelDataHashMap.get(3).channelValue;
        ChannelData.ChannelValue c4 = channelDataHashMap.get(4).channelValue;

        // Each layout is matched in full. For example, channels 1–4 set to X2, Y1, Y2, X1 give 2,
        // while X2, Y2, Y1, X1 give 1.
        if (c1 == ChannelData.ChannelValue.X2 && c2 == ChannelData.ChannelValue.Y1 && c3 == ChannelData.ChannelValue.Y2 && c4 == ChannelData.ChannelValue.X1) {
            controlType = 2;
        } else if (c1 == ChannelData.ChannelValue.X2 && c2 == ChannelData.ChannelValue.Y2 && c3 == ChannelData.ChannelValue.Y1 && c4 == ChannelData.ChannelValue.X1) {
            controlType = 1;
        } else if (c1 == ChannelData.ChannelValue.X1 && c2 == ChannelData.ChannelValue.Y2 && c3 == ChannelData.ChannelValue.Y1 && c4 == ChannelData.ChannelValue.X2) {
            controlType = 4;
        } else if (c1 == ChannelData.ChannelValue.X1 && c2 == ChannelData.ChannelValue.Y1 && c3 == ChannelData.ChannelValue.Y2 && c4 == ChannelData.ChannelValue.X2) {
            controlType = 3;
        }
        return controlType;
    }
}
