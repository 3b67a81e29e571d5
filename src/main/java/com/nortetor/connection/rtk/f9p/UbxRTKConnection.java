/*
 * Controls an RTK receiver through an ApolloTransport link, answering requests and turning the
 * device's pushed status topics into shared state. Commands are WorkRequest protobufs addressed by
 * a command path and tagged with a sequence id from commandTracker. They are sent with
 * sendMessage, and the Packetlistener given there receives the matching ApolloResponsePacket in
 * onSuccess. Raw bytes from the link enter through handleData. The transport then calls back
 * onReceiveApolloData, which hands RESPONSE packets to commandTracker.onCommandAck and MESSAGE
 * packets to handleWorkMessage. handleWorkMessage writes into the inherited rtkStatus and
 * rtkLocation objects and notifies observers. The mode and data-source getters and setters wrap
 * the private getVal and setVal key/value calls, and the composite base and rover setters chain
 * those wrappers.
 */
package com.nortetor.connection.rtk.f9p;

import android.content.Context;

import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.connection.rtk.BaseRTKConnection;
import com.nortetor.connection.rtk.RTKStatus;
import com.nortetor.message.apollo.ApolloRequestMessage;
import com.nortetor.message.apollo.ApolloResponsePacket;
import com.nortetor.open.api.apollo.ApolloTransport;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplState;
import com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip;
import com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtripState;
import com.nortetor.protocol.model.WarningType;
import com.nortetor.utils.Log;
import com.nortetor.utils.ZLibUtils;

/**
 * Also serves as the transport's listener, so the transport calls back into processSendData,
 * onReceiveApolloData, onSendDataResult and onReceiveProgressData on this object.
 */
public class UbxRTKConnection extends BaseRTKConnection implements ApolloTransport.TransportListener {

    /**
     * Created once in the constructor; handleData still checks it for null before feeding bytes
     * in.
     */
    ApolloTransport apolloTransport;

    /**
     * Last state parsed from the "apl_state" reply in sendConnectCommand; it is written only there
     * in this class.
     */
    ProtoAplState.AplState aplState;

    public UbxRTKConnection(TXGConnectionDelegate delegate) {
        super(delegate);

        // Base-class heartbeat commands and telemetry checks are turned off for this connection,
        // and sendHeartBeatCommand below sends nothing.
        setHeartCmdEnable(false);
        setCheckTelemetry(false);

        apolloTransport = new ApolloTransport();
        // Except for the fixed second argument, every link parameter comes from the delegate:
        // connect type, MTU, the default, max and min Rto values, window size and drop rate.
        apolloTransport.init(delegate.getConnectType().getType(), 115200, delegate.getMtu(),delegate.getDefaultRto(), delegate.getMaxRto(), delegate.getMinRto(), delegate.getMaxWindowSize(), delegate.getDropRate());
        // The listener is registered only after init, so the transport's send and receive
        // callbacks are routed to this instance.
        apolloTransport.setTransportListener(this);

    }

    @Override
    public void getMode(final ApiCallback<Integer> callback) {
        // Reads one key. A reply value of "0", "1" or "2" sets rtkStatus.wokeMode and returns the
        // same integer, so "2" gives wokeMode 2 and a callback value of 2. Any other string
        // returns -1 and leaves wokeMode as it was. An empty reply list or a non-zero code reports
        // failure.
        ProtoNtrip.ValOptInfo.Builder builder = ProtoNtrip.ValOptInfo.newBuilder();
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(537067521));
        getVal(builder.build(), new ApiCallback<ProtoNtrip.ValOptInfo>() {
            @Override
            public void onResult(BaseResult<ProtoNtrip.ValOptInfo> result) {
                if (result.getCode() == 0) {
                    if (result.getData().getValOptCount() > 0) {
                        ProtoNtrip.SingleValOpt valOpt = result.getData().getValOpt(0);
                        if (valOpt.getVal().equals("0")) {
                            // rover模式
                            rtkStatus.wokeMode = 0;
                            notifySuccessResult(0, callback);
                        } else if (valOpt.getVal().equals("1")) {
                            // self-pole-placement mode
                            rtkStatus.wokeMode = 1;
                            notifySuccessResult(1, callback);
                        } else if (valOpt.getVal().equals("2")) {
                            // fixed position base mode
                            rtkStatus.wokeMode = 2;
                            notifySuccessResult(2, callback);
                        } else {
                            notifySuccessResult(-1, callback);
                        }
                    } else {
                        notifyFailResult(callback);
                    }
                } else {
                    notifyFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setMode(final int mode, final ApiCallback callback) {
        ProtoNtrip.ValOptInfo.Builder builder = ProtoNtrip.ValOptInfo.newBuilder();
        // Writes the same key that getMode reads, with the mode as a decimal string, so mode 1 is
        // sent as "1".
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(537067521).setVal(mode + ""));
        setVal(builder.build(), new ApiCallback<ProtoNtrip.ValOptInfo>() {
            @Override
            public void onResult(BaseResult<ProtoNtrip.ValOptInfo> result) {
                // The caller receives the raw result before wokeMode is updated, so code inside
                // the callback that reads rtkStatus.wokeMode still sees the previous mode.
                callback.onResult(result);
                if (result.getCode() == 0) {
                    // The cached mode changes only when the device reports code 0.
                    rtkStatus.wokeMode = mode;
                }
            }
        });
    }

    @Override
    public void setFixedPos(double lat, double lon, float alt, ApiCallback callback) {

        // Latitude must lie in [-90, 90] and longitude in [-180, 180]. Otherwise a params error is
        // reported and nothing is sent. Altitude is not range-checked.
        if (lat > 90 || lat < -90 || lon > 180 || lon < -180) {
            notifyParamsErrorResult(callback);
            return;
        }

        // All four keys travel in one val_set request. Latitude and longitude are multiplied by
        // 1e7 and truncated to int, so 22.5431234 becomes "225431234". The largest magnitude, 180
        // * 1e7 = 1.8e9, still fits in an int. Altitude is multiplied by 100, so 12.345f becomes
        // "1234". The last entry writes "2" to the mode key used by setMode, which selects
        // fixed-position mode in the same request.
        ProtoNtrip.ValOptInfo.Builder builder = ProtoNtrip.ValOptInfo.newBuilder();
        // 纬度
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(1073938441).setVal((int)(lat * 1e7) + ""));
        // 经度
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(1073938442).setVal((int)(lon * 1e7) + ""));
        // 海拔
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(1073938443).setVal((int)(alt * 100) + ""));
        // 设置为固定点模式
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(537067521).setVal("2"));
        // The caller receives the parsed ValOptInfo from the reply. rtkStatus.wokeMode is not
        // touched here; the callers below update it themselves.
        setVal(builder.build(), callback);
    }

    @Override
    public void getDataSourceMode(final ApiCallback<Integer> callback) {
        // The device value is remapped before it is returned: "0" becomes 0, "1" becomes 2, "2"
        // becomes 3, "3" becomes 5, and anything else becomes -1. setDataSourceMode sends its
        // argument unmapped, so writing 1 and reading it back yields 2.
        ProtoNtrip.ValOptInfo.Builder builder = ProtoNtrip.ValOptInfo.newBuilder();
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(1));
        getVal(builder.build(), new ApiCallback<ProtoNtrip.ValOptInfo>() {
            @Override
            public void onResult(BaseResult<ProtoNtrip.ValOptInfo> result) {
                if (result.getCode() == 0) {
                    if (result.getData().getValOptCount() > 0) {
                        ProtoNtrip.SingleValOpt valOpt = result.getData().getValOpt(0);
                        if (valOpt.getVal().equals("0")) {
                            // qx差分
                            notifySuccessResult(0, callback);
                        } else if (valOpt.getVal().equals("1")) {
                            // TXG 差分
                            notifySuccessResult(2, callback);
                        } else if (valOpt.getVal().equals("2")) {
                            // 自架服务器
                            notifySuccessResult(3, callback);
                        } else if (valOpt.getVal().equals("3")) {
                            // 数传差分
                            notifySuccessResult(5, callback);
                        } else {
                            notifySuccessResult(-1, callback);
                        }
                    } else {
                        notifyFailResult(callback);
                    }
                } else {
                    notifyFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setDataSourceMode(int dataSource, ApiCallback callback) {
        ProtoNtrip.ValOptInfo.Builder builder = ProtoNtrip.ValOptInfo.newBuilder();
        // The value is sent as given, with no reverse of the mapping in getDataSourceMode.
        // setInkerToDataLinkMode passes 3, which getDataSourceMode later reports as 5.
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(1).setVal(dataSource + ""));
        setVal(builder.build(), callback);
    }

    @Override
    public void getDTMode(final ApiCallback<Integer> callback) {
        // Reads key 3. "1" returns 1 and "0" returns 0. Any other string returns -1, and an empty
        // reply or a non-zero code reports failure.
        ProtoNtrip.ValOptInfo.Builder builder = ProtoNtrip.ValOptInfo.newBuilder();
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(3));
        getVal(builder.build(), new ApiCallback<ProtoNtrip.ValOptInfo>() {
            @Override
            public void onResult(BaseResult<ProtoNtrip.ValOptInfo> result) {
                if (result.getCode() == 0) {
                    if (result.getData().getValOptCount() > 0) {
                        ProtoNtrip.SingleValOpt valOpt = result.getData().getValOpt(0);
                        if (valOpt.getVal().equals("1")) {
                            // 打开
                            notifySuccessResult(1, callback);
                        } else if (valOpt.getVal().equals("0")) {
                            // 关闭
                            notifySuccessResult(0, callback);
                        } else {
                            notifySuccessResult(-1, callback);
                        }
                    } else {
                        notifyFailResult(callback);
                    }
                } else {
                    notifyFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setDTMode(int dtMode, ApiCallback callback) {
        ProtoNtrip.ValOptInfo.Builder builder = ProtoNtrip.ValOptInfo.newBuilder();
        // Writes key 3, the key getDTMode reads, with the value as a decimal string.
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(3).setVal(dtMode + ""));
        setVal(builder.build(), callback);
    }

    @Override
    public void restartMode(int mode, ApiCallback callback) {
        ProtoNtrip.ValOptInfo.Builder builder = ProtoNtrip.ValOptInfo.newBuilder();
        // Sends the mode to key 9 through the same val_set path. The reply goes straight to the
        // caller without touching rtkStatus.
        builder.addValOpt(ProtoNtrip.SingleValOpt.newBuilder().setValkey(9).setVal(mode + ""));

        setVal(builder.build(), callback);
    }

    /**
     * Every WorkRequest id comes from the tracker's sequence generator. The same id appears as
     * workResponse id in the log in onReceiveApolloData.
     */
    public int getRequestSeqId() {
        return commandTracker.generateSeqNo();
    }

    /**
     * Wraps the key/value list in an uncompressed "/ntrip_proxy/val_set" request. Success requires
     * status code 0 and a reply body that parses as ValOptInfo. A parse error is reported as
     * failure, and a timeout as a timeout result.
     */
    private void setVal(final ProtoNtrip.ValOptInfo valOptInfo, final ApiCallback<ProtoNtrip.ValOptInfo> callback) {
        ApolloRequestMessage.Builder builder = new ApolloRequestMessage.Builder();
        builder.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequestBuilder = ProtoWork.WorkRequest.newBuilder();
        workRequestBuilder.setId(getRequestSeqId());
        workRequestBuilder.setCmd("/ntrip_proxy/val_set");
        workRequestBuilder.setArgs(valOptInfo.toByteString());
        builder.setWorkRequest(workRequestBuilder.build());

        sendMessage(builder.build(), new Packetlistener() {
            @Override
            public void onSuccess(Object object) {
                ApolloResponsePacket packet = (ApolloResponsePacket) object;
                if (packet.getWorkResponse().getStatusCode() == 0) {
                    try {
                        ProtoNtrip.ValOptInfo valOptInfo = ProtoNtrip.ValOptInfo.parseFrom(packet.getWorkResponse().getResult());
                        notifySuccessResult(valOptInfo, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        notifyFailResult(callback);
                    }
                } else {
                    notifyFailResult(callback);
                }
            }

            @Override
            public void onTimeout() {
                notifyTimeoutResult(callback);
            }
        });
    }

    /**
     * Same flow as setVal, but uses "/ntrip_proxy/val_get". The keys carry no values, and the
     * reply supplies them. Transport failures reach the caller through onFaild as a failure
     * result.
     */
    private void getVal(ProtoNtrip.ValOptInfo valOptInfo, final ApiCallback<ProtoNtrip.ValOptInfo> callback) {
        ApolloRequestMessage.Builder builder = new ApolloRequestMessage.Builder();
        builder.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequestBuilder = ProtoWork.WorkRequest.newBuilder();
        workRequestBuilder.setId(getRequestSeqId());
        workRequestBuilder.setCmd("/ntrip_proxy/val_get");
        workRequestBuilder.setArgs(valOptInfo.toByteString());
        builder.setWorkRequest(workRequestBuilder.build());

        sendMessage(builder.build(), new Packetlistener() {
            @Override
            public void onSuccess(Object object) {
                ApolloResponsePacket packet = (ApolloResponsePacket) object;
                if (packet.getWorkResponse().getStatusCode() == 0) {
                    try {
                        ProtoNtrip.ValOptInfo valOptInfo = ProtoNtrip.ValOptInfo.parseFrom(packet.getWorkResponse().getResult());
                        notifySuccessResult(valOptInfo, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        notifyFailResult(callback);
                    }
                } else {
                    notifyFailResult(callback);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                // The base listener's onFaild runs first, then the caller is told of the failure.
                super.onFaild(errorCode);
                notifyFailResult(callback);
            }

            @Override
            public void onTimeout() {
                notifyTimeoutResult(callback);
            }
        });
    }

    /**
     * Sends "apl_state" with no arguments, using a Packetlistener built with 5000L and 1. The
     * reply's work status picks the argument to onConnectCommandSuccess.
     */
    @Override
    protected void sendConnectCommand() {
        Log.d("Apollo Connect with hardware success, send connect command to FCC.");

        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);

        ProtoWork.WorkRequest.Builder workRequestBuilder = ProtoWork.WorkRequest.newBuilder();
        workRequestBuilder.setCmd("apl_state");
        workRequestBuilder.setId(getRequestSeqId());
        builder1.setWorkRequest(workRequestBuilder.build());

        sendMessage(builder1.build(), new Packetlistener(5000L, 1) {
            @Override
            public void onSuccess(Object object) {
                ApolloResponsePacket packet = (ApolloResponsePacket) object;
                if (packet.getWorkResponse().getStatusCode() == 0) {
                    try {
                        aplState = ProtoAplState.AplState.parseFrom(packet.getWorkResponse().getResult());

                        // PREPARING maps to 0, READY to 1 and UPGRADE to 2. Any other state is
                        // treated like READY and also maps to 1.
                        if (aplState.getWorkStatus() == ProtoAplState.AplState.StateType.PREPARING) {
                            onConnectCommandSuccess(0);
                        } else if (aplState.getWorkStatus() == ProtoAplState.AplState.StateType.READY) {
                            onConnectCommandSuccess(1);
                        } else if (aplState.getWorkStatus() == ProtoAplState.AplState.StateType.UPGRADE) {
                            onConnectCommandSuccess(2);
                        } else {
                            onConnectCommandSuccess(1);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-zero status code, a transport failure and a timeout all end in
                    // onConnectCommandFailed(false).
                    onConnectCommandFailed(false);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                super.onFaild(errorCode);
                onConnectCommandFailed(false);
            }

            @Override
            public void onTimeout() {
                onConnectCommandFailed(false);
            }
        });
    }

    @Override
    public void startInputQxRtcm32(Context context, int i, String s, String s1, String s2, String s3) {

    }

    @Override
    protected void sendHeartBeatCommand() {

    }

    @Override
    protected void sendDataByDelegate(String channel, byte[] data) {
        // The length check stops 0- or 1-byte arrays from being indexed out of bounds. Only data
        // starting with 0xEB 0x90 goes out through sendEb90. All other data goes through
        // sendApollo on the channel parsed from the string.
        if (data.length >= 2 && 0xEB == (data[0] & 0xFF) && 0x90 == (data[1]& 0xFF)) {
            apolloTransport.sendEb90(data);
        } else {
            try {
                // A channel string that is not a decimal integer throws NumberFormatException. The
                // catch below prints it, and the data is not sent.
                int chl = Integer.parseInt(channel);
                apolloTransport.sendApollo(data, 0, 5, chl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void handleData(byte[] data) {
        if (apolloTransport != null) {
            // The whole buffer is handed to the transport, which later calls back into this
            // listener's receive methods.
            apolloTransport.receiveData(data, data.length);
        }
    }

    @Override
    public void processSendData(String s, byte[] bytes) {
        // Bytes the transport has framed are written to the hardware through the delegate. The
        // channel argument is ignored, and the bytes are dropped when there is no delegate.
        if (delegate != null) {
            delegate.sendCommand(bytes);
        }
    }

    @Override
    public void onReceiveEb90Data(byte[] bytes, int i) {

    }

    @Override
    public void onSendDataResult(String s, int i, boolean b) {
        // Forwards the send outcome for index i to the tracker.
        commandTracker.onCommandSendResult(i, b);
    }


    @Override
    public void onReceiveApolloData(String channel, byte[] bytes, int index) {
        try {
            // Each payload is an AplProto envelope whose body is either raw or zlib-compressed.
            ProtoAplProto.AplProto packet = ProtoAplProto.AplProto.parseFrom(bytes);

            byte[] body;
            // A declared bodyLen that differs from the actual body size marks the body as
            // compressed. For example, bodyLen 1200 with a 340-byte body is decompressed, while
            // equal sizes are used as they are.
            if (packet.getBodyLen() != packet.getBody().size()) {
                // 解压
                body = ZLibUtils.decompress(packet.getBody().toByteArray());
            } else {
                body = packet.getBody().toByteArray();
            }

            if (packet.getType() == ProtoAplProto.AplProto.Type.RESPONSE) {
                ProtoWork.WorkResponse workResponse = ProtoWork.WorkResponse.parseFrom(body);
                Log.d("ApolloMsg", "workResponse cmd:" + workResponse.getCmd());
                Log.d("ApolloMsg", "workResponse id:" + workResponse.getId());
                Log.d("ApolloMsg", "workResponse status:" + workResponse.getStatusCode());

                // The envelope and parsed response are paired so the tracker can complete the
                // waiting listener, whose onSuccess casts the object back to ApolloResponsePacket.
                ApolloResponsePacket responsePacket = new ApolloResponsePacket(packet, workResponse);
                commandTracker.onCommandAck(responsePacket);

            } else if (packet.getType() == ProtoAplProto.AplProto.Type.MESSAGE) {
                ProtoWork.WorkMessage message = ProtoWork.WorkMessage.parseFrom(body);
                // Envelope types other than RESPONSE and MESSAGE are ignored. A protobuf parse
                // error anywhere in this method is printed and the packet is dropped.
                handleWorkMessage(message);
            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the exact topic string, and topics not listed here are ignored. Each branch
     * parses the body before assigning any field, so a body that fails to parse leaves rtkStatus
     * unchanged. Exceptions are printed and swallowed.
     */
    private void handleWorkMessage(ProtoWork.WorkMessage message) {
        Log.d("RTK_BASE_TOPIC", message.getTopic());
        try {
            if (message.getTopic().equals("/ntrip_proxy/work_status")) {
                ProtoNtripState.WorkStatus workStatus = ProtoNtripState.WorkStatus.parseFrom(message.getBody());
                if (workStatus.get4GState() == 800) {
                    rtkStatus._4gState = 0;
                } else {
                    rtkStatus._4gState = 1;
                }

                rtkStatus._4gState = workStatus.get4GState();
                rtkStatus.wokeMode = workStatus.getWorkMode();
                rtkStatus.alignState = workStatus.getAbsCorAlignment();
                rtkStatus.dlState = workStatus.getDlState();
                rtkStatus.dlMode = workStatus.getDlMode();
                rtkStatus.hacc = workStatus.getHacc();
                rtkStatus.vacc = workStatus.getVacc();
                rtkStatus.sateNum = workStatus.getSateNum();
                // Send rates are stored multiplied by 100. The rover_status branch scales its
                // receive rates the same way.
                rtkStatus.rSend1005 = workStatus.getRSend1005() * 100;
                rtkStatus.rSend107X = workStatus.getRSend107X() * 100;
                rtkStatus.rSend108X = workStatus.getRSend108X() * 100;
                rtkStatus.rSend109X = workStatus.getRSend109X() * 100;
                rtkStatus.rSend112X = workStatus.getRSend112X() * 100;
                rtkStatus.rSend1230 = workStatus.getRSend1230() * 100;
                rtkStatus.satSigCondi = workStatus.getSatSigCondi();
                // dataSource is also written from rover_status (RtcmResType), so the value
                // reflects whichever of the two topics arrived last.
                rtkStatus.dataSource = workStatus.getNcMode();
                rtkStatus.fixSource = workStatus.getFixSource();

                rtkStatus.targetWorkMode = workStatus.getTargetWorkMode();
                rtkStatus.ntripRtcmDelay = workStatus.getNtripRtcmDelay();
                rtkStatus.tiltWarn = workStatus.getTiltWarn();
                rtkStatus.voltage = workStatus.getVoltage();

                // Must run after voltage and tiltWarn are assigned above, because it reads both.
                dealRTKWarn();

                // The NTRIP client state is written by both this topic and rover_status, and the
                // most recent message wins.
                rtkStatus.clientState = workStatus.getNtripClientState();
                Log.d("RTK_PB_workstatus", new Gson().toJson(workStatus));
                notifyStateUpdate(rtkStatus);
            } else if (message.getTopic().equals("/ntrip_proxy/rover_status")) {
                // Updates only the rover-related fields; all other rtkStatus fields keep their
                // last values.
                ProtoNtripState.RoverStatus roverStatus = ProtoNtripState.RoverStatus.parseFrom(message.getBody());
                rtkStatus.dataSource = roverStatus.getRtcmResType();
                rtkStatus.headEnable = roverStatus.getHeadEnable();
                rtkStatus.heading = roverStatus.getHeading();
                rtkStatus.headStandDevation = roverStatus.getHeadStandDevation();
                rtkStatus.rRec1005 = roverStatus.getRRec1005() * 100;
                rtkStatus.rRec107X = roverStatus.getRRec107X() * 100;
                rtkStatus.rRec108X = roverStatus.getRRec108X() * 100;
                rtkStatus.rRec109X = roverStatus.getRRec109X() * 100;
                rtkStatus.rRec112X = roverStatus.getRRec112X() * 100;
                rtkStatus.rRec1230 = roverStatus.getRRec1230() * 100;
                rtkStatus.rRec1033 = roverStatus.getRRec1033() * 100;
                rtkStatus.satSigCondi = roverStatus.getSatSigCondi();
                rtkStatus.fixCondi = roverStatus.getFixCondi();
                rtkStatus.rtcmTerm = roverStatus.getRtcmTerm();
                rtkStatus.clientState = roverStatus.getNtripClientState();
                Log.d("RTK_PB_roverstatus", new Gson().toJson(roverStatus));
                notifyStateUpdate(rtkStatus);

            } else if (message.getTopic().equals("/ntrip_proxy/ubx_pvt")) {
                Log.d("tmarkgg", "wew2q");
                ProtoNtripState.PvtInfo pvtInfo = ProtoNtripState.PvtInfo.parseFrom(message.getBody());
                rtkLocation.setType(getRTKType());
                // Latitude and longitude are divided by 1e7, the inverse of setFixedPos's scaling,
                // so 225431234 becomes 22.5431234. Height is divided by 1000, so 45678 becomes
                // 45.678.
                rtkLocation.setLat(pvtInfo.getLat() / 1e7);
                rtkLocation.setLon(pvtInfo.getLon() / 1e7);
                rtkLocation.setAlt(pvtInfo.getHeight() / 1000f);
                rtkLocation.sethDop(pvtInfo.getPDOP());
                rtkLocation.sethAcc(pvtInfo.getHAcc());

                // A fix that is not OK gives type 0. An OK fix gives 2 for floating ambiguities, 3
                // for fixed ambiguities, and 1 for any other carrier solution.
                if (pvtInfo.getGnssFixOK()) {
                    if (pvtInfo.getCarrsoln() == ProtoNtripState.PvtInfo.CARR_SOLN.CARR_SOLN_FLOATING_AMBIGUITIES) {
                        rtkLocation.setFixType(2);
                    } else if (pvtInfo.getCarrsoln() == ProtoNtripState.PvtInfo.CARR_SOLN.CARR_SOLN_FIX_AMBIGUITIED) {
                        rtkLocation.setFixType(3);
                    } else {
                        rtkLocation.setFixType(1);
                    }
                } else {
                    rtkLocation.setFixType(0);
                }
                Log.d("RTK_PB_PvtInfo", new Gson().toJson(pvtInfo));
                // Location listeners are notified first. The position and fix type are then copied
                // into rtkStatus, so the following state update carries the same values.
                notifyLocationUpdate(rtkLocation);
                rtkStatus.lat = rtkLocation.getLat();
                rtkStatus.lon = rtkLocation.getLon();
                rtkStatus.alt = rtkLocation.getAlt();
                rtkStatus.fixType = rtkLocation.getFixType();

                notifyStateUpdate(rtkStatus);
            } else if (message.getTopic().equals("/ntrip_proxy/novatel_status")) {
                // Copies the tracked and used satellite counts and the per-signal usage for each
                // constellation into rtkStatus, then notifies state observers.
                ProtoNtripState.NovatelStatus novatelStatus = ProtoNtripState.NovatelStatus.parseFrom(message.getBody());
                rtkStatus.satNumTracked = novatelStatus.getTrackedSatNum();
                rtkStatus.satNumSolUsed = novatelStatus.getSolUsdSatNum();
                rtkStatus.satNumL1SolUsed = novatelStatus.getL1SolUsdSatNum();
                rtkStatus.satNumMutiSolUsed = novatelStatus.getMutiSolUsdSatNum();
                rtkStatus.e1UsedGalileo = novatelStatus.getGalileoE1Usd();
                rtkStatus.e5aUsedGalileo = novatelStatus.getGalileoE5AUsd();
                rtkStatus.e5bUsedGalileo = novatelStatus.getGalileoE5BUsd();
                rtkStatus.altbocUsedGalileo = novatelStatus.getGalileoAltbocUsd();
                rtkStatus.e1UsedBeidou = novatelStatus.getBdE1Usd();
                rtkStatus.e2UsedBeidou = novatelStatus.getBdE2Usd();
                rtkStatus.e3UsedBeidou = novatelStatus.getBdE3Usd();
                rtkStatus.l1UsedGps = novatelStatus.getGpsL1Usd();
                rtkStatus.l2UsedGps = novatelStatus.getGpsL2Usd();
                rtkStatus.l5UsedGps = novatelStatus.getGpsL5Usd();
                rtkStatus.l1UsedGlonass = novatelStatus.getGlonassL1Usd();
                rtkStatus.l2UsedGlonass = novatelStatus.getGlonassL2Usd();
                rtkStatus.l3UsedGlonass = novatelStatus.getGlonassL3Usd();
                rtkStatus.headType = novatelStatus.getHeadType();
                rtkStatus.posSolState = novatelStatus.getPosSolStat();
                rtkStatus.headSolState = novatelStatus.getHeadSolStat();
                rtkStatus.headSatNumTracked = novatelStatus.getHeadTrackedSatNum();
                rtkStatus.headSatNumUsed = novatelStatus.getHeadSolUsdStNum();
                rtkStatus.headObsStNum = novatelStatus.getHeadObsStNum();
                rtkStatus.headObsMutiStNum = novatelStatus.getHeadObsMutiStNum();

                Log.d("RTK_PB_NovatelStatus", new Gson().toJson(novatelStatus));
                notifyStateUpdate(rtkStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the warning type list and the description list in step. An entry is added only if its
     * type is absent, which prevents duplicates, and removed only if present. Low battery triggers
     * strictly below 3.4: 3.39 adds the warning and 3.4 clears it. The tilt warning follows the
     * tiltWarn flag from work_status.
     */
    private void dealRTKWarn() {
        if (rtkStatus.voltage < 3.4) {
            if (!rtkStatus.getWarnRTKTypeList().contains(WarningType.RTK_LOW_BATTERY)) {
                rtkStatus.getWarnRTKTypeList().add(WarningType.RTK_LOW_BATTERY);
                rtkStatus.getWarnRTKDescList().add(TXGLanguageResource.getString("fault_rtk_low_battery"));
            }
        } else {
            if (rtkStatus.getWarnRTKTypeList().contains(WarningType.RTK_LOW_BATTERY)) {
                rtkStatus.getWarnRTKTypeList().remove(WarningType.RTK_LOW_BATTERY);
                rtkStatus.getWarnRTKDescList().remove(TXGLanguageResource.getString("fault_rtk_low_battery"));
            }
        }

        if (rtkStatus.tiltWarn) {
            if (!rtkStatus.getWarnRTKTypeList().contains(WarningType.RTK_TILTWARN)) {
                rtkStatus.getWarnRTKTypeList().add(WarningType.RTK_TILTWARN);
                rtkStatus.getWarnRTKDescList().add(TXGLanguageResource.getString("fault_rtk_tilewarn"));
            }
        } else {
            if (rtkStatus.getWarnRTKTypeList().contains(WarningType.RTK_TILTWARN)) {
                rtkStatus.getWarnRTKTypeList().remove(WarningType.RTK_TILTWARN);
                rtkStatus.getWarnRTKDescList().remove(TXGLanguageResource.getString("fault_rtk_tilewarn"));
            }
        }
    }

    @Override
    public void onReceiveProgressData(final String channel, int size, int total) {
        // Forwards transfer progress, bytes done against total, to the tracker.
        commandTracker.onCommandSendProcess(size, total);
    }

    /**
     * Sets the data source first and sends the mode request only if that succeeded, so a failure
     * at the first step sends nothing more. Mode 2 goes through setFixedPos(0, 0, 0), which writes
     * those coordinates and mode "2" in one request. Other modes use setMode. Success at both
     * steps sets wokeMode and returns rtkStatus.
     */
    private void setDataSourceAndMode(final int dataSource, final int mode, final ApiCallback<RTKStatus> callback) {
        setDataSourceMode(dataSource, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result != null && result.getCode() == 0) {

                    if (mode == 2) {
                        setFixedPos(0, 0, 0, new ApiCallback() {
                            @Override
                            public void onResult(BaseResult result) {
                                if (result != null && result.getCode() == 0) {
                                    rtkStatus.wokeMode = mode;
                                    notifySuccessResult(rtkStatus, callback);
                                } else {
                                    notifyFailResult(callback);
                                }
                            }
                        });
                    } else {
                        setMode(mode, new ApiCallback() {
                            @Override
                            public void onResult(BaseResult result) {
                                if (result != null && result.getCode() == 0) {
                                    rtkStatus.wokeMode = mode;
                                    notifySuccessResult(rtkStatus, callback);
                                } else {
                                    notifyFailResult(callback);
                                }
                            }
                        });
                    }
                } else {
                    notifyFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setBaseToQXMode(ApiCallback<RTKStatus> callback) {
        // Base mode using data source 0.
        setDataSourceAndMode(0, 2, callback);
    }

    @Override
    public void setBaseToTXGMode(ApiCallback<RTKStatus> callback) {
        // Base mode using data source 1.
        setDataSourceAndMode(1, 2, callback);
    }

    @Override
    public void setBaseToSelfMode(ApiCallback<RTKStatus> callback) {
        // Only the mode is set here (1); the data source is left as it is on the device.
        setMode(1, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result != null && result.getCode() == 0) {
                    rtkStatus.wokeMode = 1;
                    notifySuccessResult(rtkStatus, callback);
                } else {
                    notifyFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setBaseToFixedPosMode(final ApiCallback<RTKStatus> callback) {
        // A value of -1 in any stored fixed coordinate is treated as not set, and the call then
        // fails with a params error before anything is sent.
        if (rtkStatus.fixedLat == -1 || rtkStatus.fixedLon == -1 || rtkStatus.fixedHeight == -1) {
            notifyParamsErrorResult(callback);
            return;
        }

        setFixedPos(rtkStatus.fixedLat, rtkStatus.fixedLon, rtkStatus.fixedHeight, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                // resetFixedPosData is called whatever the outcome, so the fixed coordinates must
                // be stored again before retrying.
                resetFixedPosData();
                if (result != null && result.getCode() == 0) {
                    rtkStatus.wokeMode = 2;
                    notifySuccessResult(rtkStatus, callback);
                } else {
                    notifyFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setInkerToQXMode(ApiCallback<RTKStatus> callback) {
        // Rover mode (0) using data source 0.
        setDataSourceAndMode(0, 0, callback);
    }

    @Override
    public void setInkerToTXGMode(ApiCallback<RTKStatus> callback) {
        // Rover mode (0) using data source 1.
        setDataSourceAndMode(1, 0, callback);
    }

    @Override
    public void setInkerToDataLinkMode(ApiCallback<RTKStatus> callback) {
        // Rover mode (0) using data source 3, which getDataSourceMode reports back as 5.
        setDataSourceAndMode(3, 0, callback);
    }

    @Override
    protected boolean isInkerMode() {
        // Mode 0 is the only rover value; these checks mirror the values written by setMode and
        // the setters above.
        return rtkStatus.wokeMode == 0;
    }

    @Override
    protected boolean isBaseMode() {
        // Modes 1 (self pole placement) and 2 (fixed position) both count as base.
        return rtkStatus.wokeMode == 2 || rtkStatus.wokeMode == 1;
    }

    @Override
    protected boolean isTargetBaseMode() {
        // Uses the target mode from the last work_status message instead of the current mode.
        return rtkStatus.targetWorkMode == 2 || rtkStatus.targetWorkMode == 1;
    }

    @Override
    protected boolean isBaseMode(int mode) {
        return mode == 2 || mode == 1;
    }

    @Override
    protected boolean isInkerMode(int mode) {
        return mode == 0;
    }

    public boolean isAligningPos() {
        // alignState comes from AbsCorAlignment in work_status. A value of 1 means alignment is in
        // progress and 2 means it is complete.
        return rtkStatus.alignState == 1;
    }

    public boolean isAlignedPos() {
        return rtkStatus.alignState == 2;
    }

    @Override
    public boolean canDispenseTelemetry() {
        // Returns true regardless of connection state or mode.
        return true;
    }

    @Override
    public String getRTKType() {
        // Also stamped onto each rtkLocation in the ubx_pvt branch.
        return "F9P";
    }
}
