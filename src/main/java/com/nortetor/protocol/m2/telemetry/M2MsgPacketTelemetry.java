/*
 * Splits a telemetry packet's payload into consecutive blocks, decodes each one with the message
 * class its DID selects, and collects the results for getTelemetryDatas. The first block is a
 * four-byte timestamp with no DID or length byte, so unpack(M2LinkPacket) starts
 * parseTelemetryData with DID 1. Each later block is a DID byte, a length byte, then that many
 * data bytes. Each block is decoded from its own payload, so the outer read index always lands on
 * the next DID.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.message.TXGLinkPayload;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 telemetry message
 */
public class M2MsgPacketTelemetry extends M2BaseTelemetryMsg{
    private int motorNum;

    /**
     * The list is never cleared, so unpacking a second packet with the same instance appends to
     * the earlier messages.
     */
    private List<M2BaseTelemetryMsg> lstTelemetryData=new ArrayList<M2BaseTelemetryMsg>();

    private TXGLinkPacket packet;

    /**
     * Returns the list itself rather than a copy, so callers see later additions.
     */
    public List<M2BaseTelemetryMsg> getTelemetryDatas(){
        return lstTelemetryData;
    }

    private void addTelemetryData(M2BaseTelemetryMsg msg){
        this.lstTelemetryData.add(msg);
    }

    @Override
    public void unpack(M2LinkPacket packet){
        this.packet = packet;
        // Rewinds the index so parsing begins at the first payload byte even if the data was read
        // before.
        packet.getData().resetIndex();
        // The +1 counts a length byte that the timestamp lacks, so one bounds check fits every
        // block. For example, size 9 gives 10, and 4 > 10-1 is false.
        parseTelemetryData(1,packet.getData(),packet.getData().size()+1);
    }

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {

    }

    /**
     * originDataLength is the number of unread bytes after the current DID byte, with the length
     * byte included. Callers that start partway through a payload must pass it that way.
     */
    public void parseTelemetryData(int did,TXGLinkPayload payload,int originDataLength) {
        while(true){
            short dataLenght;
            // the timestamp block comes first and carries no length byte
            if(did==M2MsgTimestamp.T2_MSG_DID){
                dataLenght=4;
            }else{
                dataLenght=payload.getUnsignedByte();
            }
            // Parsing stops when the declared length exceeds the bytes after the length byte. This
            // block and everything after it are dropped, while messages already parsed stay in the
            // list.
            if(dataLenght>originDataLength-1){
                break;
            }
            // A fresh payload per block lets each decoder read from the start of its block without
            // moving the outer index.
            TXGLinkPayload telemetryDatas=new TXGLinkPayload(payload.getByteArr(dataLenght));
            M2BaseTelemetryMsg telemetryData;
            // Unmatched DIDs fall to M2MsgUnkown, which decodes nothing but still gets the raw
            // bytes and the DID, so parsing continues past unknown blocks.
            switch(did){
                case M2MsgTimestamp.T2_MSG_DID:
                    telemetryData=new M2MsgTimestamp();
                    break;
                case M2MsgOriginalAngularVelocity.T2_MSG_DID:
                    telemetryData=new M2MsgOriginalAngularVelocity();
                    break;
                case M2MsgAirframeAcceleration.T2_MSG_DID:
                    telemetryData=new M2MsgAirframeAcceleration();
                    break;
                case M2MsgOriginalGpsData.T2_MSG_DID:
                    telemetryData=new M2MsgOriginalGpsData();
                    break;
                case M2MsgOriginalRTKData.T2_MSG_DID:
                    telemetryData=new M2MsgOriginalRTKData();
                    break;
                case M2MsgCompass.T2_MSG_DID:
                    telemetryData=new M2MsgCompass();
                    break;
                case M2MsgFilteringAngularVelocity.T2_MSG_DID:
                    telemetryData=new M2MsgFilteringAngularVelocity();
                    break;
                case M2MsgFilterLineAcceleration.T2_MSG_DID:
                    telemetryData=new M2MsgFilterLineAcceleration();
                    break;
                case M2MsgEulerAngle.T2_MSG_DID:
                    telemetryData=new M2MsgEulerAngle();
                    break;
                case M2MsgAttitudeAngleElement.T2_MSG_DID:
                    telemetryData=new M2MsgAttitudeAngleElement();
                    break;
                case M2MsgGroundLineSpeed.T2_MSG_DID:
                    telemetryData=new M2MsgGroundLineSpeed();
                    break;
                case M2MsgGroundLatLongAlt.T2_MSG_DID:
                    telemetryData=new M2MsgGroundLatLongAlt();
                    break;
                case M2MsgFlightStatus.T2_MSG_DID:
                    telemetryData=new M2MsgFlightStatus();
                    break;
                case M2MsgPMU.T2_MSG_DID:
                    telemetryData=new M2MsgPMU();
                    break;
                case M2MsgIMUTemperature.T2_MSG_DID:
                    telemetryData=new M2MsgIMUTemperature();
                    break;
                case M2MsgRemoteControlInput.T2_MSG_DID:
                    telemetryData=new M2MsgRemoteControlInput();
                    break;
                case M2MsgMotor.T2_MSG_DID:
                    telemetryData=new M2MsgMotor();
                    break;
                case M2MsgRadar.T2_MSG_DID:
                    telemetryData=new M2MsgRadar();
                    break;
                case M2MsgAvoidObstacle.T2_MSG_DID:
                    telemetryData=new M2MsgAvoidObstacle();
                    break;
                case M2MsgBarometerInfo.T2_MSG_DID:
                    telemetryData=new M2MsgBarometerInfo();
                    break;
                case M2MsgGnss.T2_MSG_DID:
                    telemetryData=new M2MsgGnss();
                    break;
                case M2MsgFixwingStatus.T2_MSG_DID:
                    telemetryData=new M2MsgFixwingStatus();
                    break;
                case M2MsgFlightStatusExt.T2_MSG_DID:
                    telemetryData=new M2MsgFlightStatusExt();
                    break;
                case M2MsgIMUAdjustStatus.T2_MSG_DID:
                    telemetryData=new M2MsgIMUAdjustStatus();
                    break;
                case M2MsgCompassAdjustStatus.T2_MSG_DID:
                    telemetryData=new M2MsgCompassAdjustStatus();
                    break;
                case M2MsgMotorState.T2_MSG_DID:
                    telemetryData=new M2MsgMotorState();
                    break;
                case M2MsgRemoteControlInputExt.T2_MSG_DID:
                    telemetryData=new M2MsgRemoteControlInputExt();
                    break;
                case M2MsgPMU02.T2_MSG_DID2:
                    telemetryData=new M2MsgPMU02();
                    break;
                default:
                    telemetryData=new M2MsgUnkown();
            }
            telemetryData.setSourceData(telemetryDatas.getData().array());
            // The declared length reaches the decoders as originDataLength. The power and RC
            // extension blocks use it to decide whether their optional trailing fields are
            // present.
            telemetryData.unpack(telemetryDatas,dataLenght);
            telemetryData.setDid(did);
            this.addTelemetryData(telemetryData);
            // Subtracts the data bytes, their length byte and the next DID byte. Continuing the
            // size-9 trace, 10-4-2 = 4; a following 3-byte block then gives 4-3-2 = -1 and parsing
            // stops.
            int remainDataLenght=originDataLength-dataLenght-2;
            // Zero or less means at most one byte is left, which is too few for another DID and
            // length pair.
            if(remainDataLenght<=0){
                break;
            }
            did=payload.getByte();
            originDataLength=remainDataLenght;
        }
    }
}
