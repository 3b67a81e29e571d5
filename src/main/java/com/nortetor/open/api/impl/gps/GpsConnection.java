/*
 * Reads a byte stream that carries UBX GPS packets either bare or wrapped in Xt32 packets, and
 * turns position and solution packets into one shared TXGGpsPosData sent on as telemetry.
 * handleData gives every incoming byte to the Xt32 parser, and when a wrapper completes, replays
 * its payload through the UBX parser. Each byte is also given directly to that same UBX parser.
 * Both parsers are fields, so their state lasts across handleData calls. The heartbeat and connect
 * hooks send nothing.
 */
package com.nortetor.open.api.impl.gps;

import com.nortetor.message.gps.UbxMessage;
import com.nortetor.message.gps.UbxPacket;
import com.nortetor.message.gps.UbxParser;
import com.nortetor.message.gps.UbxPosllhMessage;
import com.nortetor.message.gps.UbxSolMessage;
import com.nortetor.message.gps.Xt32Packet;
import com.nortetor.message.gps.Xt32Parser;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.telemetry.gps.TXGGpsPosData;
import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;

public class GpsConnection extends TXGConnection {
    private Xt32Parser xt32Parser = new Xt32Parser();
    private UbxParser ubxParser = new UbxParser();
    TXGGpsPosData gpsPosData;

    public GpsConnection(TXGConnectionDelegate injection) {
        super(injection);
        // Heartbeats are turned off, and both send hooks below are empty, so this connection never
        // writes to the link.
        setCheckConnectionType(2);
        setHeartCmdEnable(false);
    }

    @Override
    protected void sendHeartBeatCommand() {

    }

    @Override
    protected void sendConnectCommand() {

    }


    @Override
    public boolean isAircraftConnection() {
        return false;
    }

    @Override
    public boolean canDispenseTelemetry() {
        return true;
    }

    @Override
    protected void handleData(byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0)) return;

        for (byte aByte : bytes) {
            // Masks to 0..255 so a byte such as 0xB5 reaches the parsers as 181 instead of -75.
            int i = 0xFF & aByte;
            Xt32Packet xt32Packet = xt32Parser.parse(i);
            if (xt32Packet != null && xt32Packet.data != null) {
                Log.d("xt32Packet", CommonUtil.bytesToHexString(xt32Packet.encodePacket()));

                // getByte advances through the wrapper payload for getLength() bytes. These bytes
                // share one partial-packet state with the direct bytes fed below.
                for (int j = 0; j < xt32Packet.getLength(); j++) {
                    byte b = xt32Packet.data.getByte();
                    UbxPacket ubxPacket = ubxParser.parse(b);
                    if (ubxPacket != null) {
                        processTelemetryData(ubxPacket);
                    }
                }
            }
            UbxPacket ubxPacket = ubxParser.parse(i);
            if (ubxPacket != null) {
                processTelemetryData(ubxPacket);
            }
        }
    }

    private void processTelemetryData(UbxPacket ubxPacket) {
        int messageClass = ubxPacket.getMessageClass();
        int messageId = ubxPacket.getMessageId();

        // UBX class 1 id 2 is NAV-POSLLH and class 1 id 6 is NAV-SOL. The first position creates
        // the data object, and later ones overwrite it in place, so the same instance is sent
        // every time. hAcc is divided by 1000, so 2500 becomes 2.5, millimetres to metres.
        if (messageClass == 1 && messageId == 2) {
            UbxMessage ubxMessage = new UbxPosllhMessage();
            ubxMessage.unpack(ubxPacket);
            UbxPosllhMessage posllhMessage = (UbxPosllhMessage) ubxMessage;

            if (gpsPosData == null) {
                gpsPosData = new TXGGpsPosData(posllhMessage.getLat(), posllhMessage.getLon(), posllhMessage.getHAcc() / 1000f);
            } else {
                gpsPosData.setLat(posllhMessage.getLat());
                gpsPosData.setLon(posllhMessage.getLon());
                gpsPosData.sethAcc(posllhMessage.getHAcc() / 1000f);
            }

           onReceiveTelemetryData(gpsPosData);

        } else if (messageClass == 1 && messageId == 6) {
            UbxMessage ubxMessage = new UbxSolMessage();
            ubxMessage.unpack(ubxPacket);
            UbxSolMessage ubxSolMessage = (UbxSolMessage) ubxMessage;

            // A SOL packet that arrives before any position is dropped. The satellite count is
            // only stored, and it goes out with the next position telemetry.
            if (gpsPosData != null) {
                gpsPosData.setSatNum(ubxSolMessage.getNumSV());
            }



        }
    }

    @Override
    public String getConnectionName() {
        return "GpsConnection";
    }
}
