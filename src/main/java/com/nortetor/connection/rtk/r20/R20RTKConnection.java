/*
 * Drives an R20 RTK receiver over a packet connection. Incoming bytes go through the parser; each
 * parsed message is offered to the command tracker as a reply, and GPGGA fixes become location
 * updates, which are also forwarded with sendGga while RTCM requests are enabled. Every setting
 * change is a CRLF-separated command script. configRTK splits the script into lines, maps each
 * line to a message type, and sends the messages strictly one after another, so each waits for its
 * reply or timeout before the next starts. The outcome is stored in rtkStatus.wokeMode, which the
 * isInkerMode and isBaseMode checks read back; connecting reads the mode from the receiver's
 * COMCONFIG log.
 */
package com.nortetor.connection.rtk.r20;

import android.content.Context;
import android.text.TextUtils;

import com.nortetor.connection.rtk.BaseRTKConnection;
import com.nortetor.connection.rtk.RTKStatus;
import com.nortetor.message.rtk.r20.R20ErrorExcepion;
import com.nortetor.message.rtk.r20.R20Message;
import com.nortetor.message.rtk.r20.R20MessageConfig;
import com.nortetor.message.rtk.r20.R20MessageGpgga;
import com.nortetor.message.rtk.r20.R20MessageLogComConfigRes;
import com.nortetor.message.rtk.r20.R20MessageLogRequest;
import com.nortetor.message.rtk.r20.R20MessageMircoConfig;
import com.nortetor.message.rtk.r20.R20MessageMircoConfigStart;
import com.nortetor.message.rtk.r20.R20MessageStartUartConfig;
import com.nortetor.message.rtk.r20.R20MessageUartConfig;
import com.nortetor.message.rtk.r20.R20MessageUartConfigSave;
import com.nortetor.message.rtk.r20.R20MsgParser;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.utils.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class R20RTKConnection extends BaseRTKConnection {
    R20MsgParser r20MsgParser;

    public R20RTKConnection(TXGConnectionDelegate connectionDelegate) {
        super(connectionDelegate);
        // Heartbeats and telemetry checks are turned off here, so connection health rests on the
        // COMCONFIG query in sendConnectCommand. The parser is created once and kept for the life
        // of the connection.
        setCheckConnectionType(1);
        setCheckTelemetry(false);
        setHeartCmdEnable(false);
        r20MsgParser = new R20MsgParser();
    }

    /**
     * Left without a body; setHeartCmdEnable(false) in the constructor switches heartbeat commands
     * off.
     */
    @Override
    protected void sendHeartBeatCommand() {

    }

    @Override
    protected void sendConnectCommand() {
        // Connecting succeeds only if the mode query returns code 0; on any other code the
        // connection reports failure and disconnects itself.
        getRTKStatusFromComConfig(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> result) {
                if (result.getCode() == 0){
                    onConnectCommandSuccess(1);
                }else{
                    onConnectCommandFailed(false);
                    disconnect();
                }
            }
        });
    }

    @Override
    protected void handleData(byte[] data) {
        if (data == null || data.length==0){
            return;
        }
        int len = data.length;
        // The parser is called once for every byte index, with the whole buffer; positions that do
        // not yield a message return null and are skipped.
        for (int i=0;i<len;i++){
            R20Message msg = r20MsgParser.parse(i, data);
            if (msg != null) {
                Log.d("RTK",  "receive:" + msg.msg);
                // The tracker sees the message before location handling does, so any pending
                // sendMessage listener waiting on this reply is resolved even when the message is
                // a GPGGA fix.
                commandTracker.onCommandAck(msg);
                handleR20Message(msg);
            }
        }
    }

    @Override
    protected void onConnectCommandSuccess(int checkType) {
        super.onConnectCommandSuccess(checkType);
    }

    /**
     * Output intervals for RTCM messages, formatted into the ONTIME arguments of setFixedPos. They
     * match the literal values in the mode 2 script, but float concatenation prints them with a
     * fraction, so 10 is sent as "10.0".
     */
    private float rtcm1005B=10, rtcm1008B=15;
    private float rtcm1074B=1, rtcm1084B=1, rtcm1124B=1;
    private float rtcm1033B=15;
    private void handleR20Message(R20Message msg){
        if (msg instanceof R20MessageGpgga){
            R20MessageGpgga gga = (R20MessageGpgga) msg;
            rtkLocation.setType(getRTKType());
            rtkLocation.setLat(gga.getLat());
            rtkLocation.setLon(gga.getLon());
            rtkLocation.setAlt(gga.aerialAlt);
            rtkLocation.sethDop(gga.hdop);
            // Maps the GGA quality field to the app's fix type: 0 gives 0, 4 gives 3 and 5 gives
            // 2. Every other non-zero value, for example 1 or 2, falls to 1.
            if (gga.gpsStatus==0){
                rtkLocation.setFixType(0);  //未定位
            }else if (gga.gpsStatus==4){
                rtkLocation.setFixType(3);  //固定解
            }else if (gga.gpsStatus==5){
                rtkLocation.setFixType(2);  //浮点解
            }else{
                rtkLocation.setFixType(1);  //单点解
            }
            rtkLocation.setSatNum(gga.gpsSatNum);
            notifyLocationUpdate(rtkLocation);

            // The raw GGA sentence is passed on only when the receiver reports some position
            // (status above 0) and canRquestRtcm is set. setMode(0) sets that flag and setFixedPos
            // clears it.
            if (gga.gpsStatus>0) {
                if (canRquestRtcm) {
                    sendGga(gga.msg);
                }
            }
        }
    }

    /**
     * Routes the UART with CONCOM25 and CONCOM34 and saves, but ignores whether that script
     * succeeded. It then asks for the COMCONFIG log and caches the reported station type in
     * wokeMode before answering. A reply of any other message type counts as failure.
     */
    private void getRTKStatusFromComConfig(final ApiCallback<Integer> listener){
        configRTK("SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n", new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                R20MessageLogRequest request = new R20MessageLogRequest("COMCONFIG");
                sendMessage(request,new Packetlistener() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object instanceof R20MessageLogComConfigRes){
                            R20MessageLogComConfigRes comConfigRes = (R20MessageLogComConfigRes)object;
                            rtkStatus.wokeMode = comConfigRes.getStationType();
                            if (comConfigRes.getStationType() == 0) {
                                // Mode 0 keeps the CONCOM35 routing that setMode(0) saved.
                                configRTK("SET UART CONFIG\r\nCONCOM35\r\nSAVE LIST\r\n", new ApiCallback() {
                                    @Override
                                    public void onResult(BaseResult result) {
                                        notifySuccessResult(0, listener);
                                    }
                                });
                            } else {
                                notifySuccessResult(comConfigRes.getStationType(), listener);
                            }
                        }else{
                            notifyFailResult(listener);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        notifyTimeoutResult(listener);
                    }

                    @Override
                    public void onFaild(int errorcode) {
                        super.onFaild(errorcode);
                        notifyFailResult(listener);
                    }
                });
            }
        });

    }

    private void configRTK(String cmds, ApiCallback listener){
        // String.split drops trailing empty strings, so a script ending in CRLF yields no empty
        // command. For example, "SET UART CONFIG\r\nCONCOM35\r\nSAVE LIST\r\n" becomes three
        // entries.
        List<String> cmdList = Arrays.asList(cmds.split("\r\n"));
        configRTK(cmdList, listener);
    }

    private void configRTK(List<String> cmds, final ApiCallback listener)  {
        // concatMap subscribes to the next command only after the previous one completes. This
        // keeps the script in order on the wire, and the first error stops the remaining commands.
        Observable.from(cmds).concatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String s) {
                // Every line except "+++" gets its CRLF back. The escape sequence is sent bare.
                if (!s.equals("+++") && !s.endsWith("\r\n")) {
                    s = s + "\r\n";
                }
                // Order matters: "SET UART CONFIG" is tested with contains and before the prefix
                // checks. Lines such as "ATA", "ATS101=0" and "AT&W" all take the "AT" branch.
                // Unmatched lines, such as "SAVECONFIG " with its trailing space, go out as
                // generic config messages with the default timeout.
                if (s.contains("SET UART CONFIG")){
                    return sendMessageForRx(new R20MessageStartUartConfig());
                }else if (s.startsWith("CONCOM")) {
                    return sendMessageForRx(new R20MessageUartConfig(s));
                }else if (s.startsWith("SAVE LIST")) {
                    return sendMessageForRx(new R20MessageUartConfigSave(), 1500);
                }else if (s.startsWith("+++")) {
                    return sendMessageForRx(new R20MessageMircoConfigStart(), 2500);
                }else if (s.startsWith("AT")) {
                    return sendMessageForRx(new R20MessageMircoConfig(s));
                }else {
                    return sendMessageForRx(new R20MessageConfig(s));
                }
            }
        })
        .toList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.d("RTK", "error:" + throwable.getMessage());
            }
        })
        .subscribe(new Observer<List<Object>>() {
            // Completion is reached only after every command has replied. The collected replies
            // are discarded and the caller receives a success result with null data.
            @Override
            public void onCompleted() {
                //退出回调
                notifySuccessResult(null,listener);
            }

            // Reached when any single command times out or fails. No later command in the script
            // is sent.
            @Override
            public void onError(Throwable throwable) {
                notifyFailResult(listener);
            }

            @Override
            public void onNext(List<Object> objects) {

            }
        });
    }

    private Observable<R20Message> sendMessageForRx(R20Message msg){
        // Messages with msgType 16 wait 2000 ms for a reply and all others wait 500 ms. Explicit
        // timeouts are used instead for SAVE LIST (1500 ms) and "+++" (2500 ms).
        if (msg.msgType == 16) {
            return sendMessageForRx(msg, 2000);
        } else {
            return sendMessageForRx(msg, 500);
        }
    }

    /**
     * Wraps one send as a cold Observable: nothing is sent until concatMap subscribes. The
     * Observable emits the reply and completes, or errors with R20ErrorExcepion (code -2 on
     * timeout, the transport code on failure).
     */
    private Observable<R20Message> sendMessageForRx(final R20Message msg, final long timeout){
        return Observable.create(new Observable.OnSubscribe<R20Message>() {

            @Override
            public void call(final Subscriber<? super R20Message> subscriber) {
                if (!subscriber.isUnsubscribed()){
                    subscriber.onStart();
                }
                Log.d("RTK",  "send:" + msg.msg);
                // The timeout is passed to the listener itself, so the wait limit is set per
                // command.
                sendMessage(msg, new Packetlistener(timeout) {
                    @Override
                    public void onSuccess(Object object) {
                        if (!subscriber.isUnsubscribed()){
                            subscriber.onNext((R20Message)object);
                            subscriber.onCompleted();
                        }
                        //成功回调
                    }

                    @Override
                    public void onTimeout() {
                        // For ATA lines, a timeout is not an error: the step emits null and
                        // completes, so the script carries on.
                        if (msg.msg.startsWith("ATA")){
                            //ata 无回复
                            if (!subscriber.isUnsubscribed()){
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                                //成功回调
                            }
                        }else {
                            //超时回调
                            if (!subscriber.isUnsubscribed()){
                                subscriber.onError(new R20ErrorExcepion(-2, "TimeOut"));
                            }
                        }
                    }

                    @Override
                    public void onFaild(int errorcode) {
                        super.onFaild(errorcode);
                        // Failures of ATA lines are treated the same way as their timeouts.
                        if (msg.msg.startsWith("ATA")){
                            //ata 无回复
                            if (!subscriber.isUnsubscribed()){
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                                //成功回调
                            }
                        }else {
                            if (!subscriber.isUnsubscribed()){
                                subscriber.onError(new R20ErrorExcepion(errorcode, ""));
                            }
                        }
                        //失败回调
                    }
                });
            }
        }).delay(50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close(boolean shutDown) {
        super.close(shutDown);
    }

    @Override
    public void setMode(final int mode, final ApiCallback callback) {
        // In the mode 1 and mode 2 scripts, receiver commands are sent under CONCOM25/CONCOM34
        // routing and saved. The routing then switches to CONCOM45, where the ATA/+++ sequence
        // writes the ATS registers, and is restored to CONCOM25/CONCOM34 at the end.
        String cmd = "";
        if (mode == 2) {//基站
            cmd = "SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\nCOM COM3 38400\r\nUNLOGALL\r\nINTERFACEMODE COM3 NONE RTCMV3 ON\r\n" +
                  "INTERFACEMODE COM2 NOVATEL NOVATEL ON\r\nLOG COM2 GPGGA ONTIME 0.5\r\nPOSAVE ON 0.02 1 2\r\n" +
                  "LOG COM3 RTCM1005B ONTIME 10\r\nLOG COM3 RTCM1008B ONTIME 15\r\n" +
                  "LOG COM3 RTCM1074B ONTIME 1\r\nLOG COM3 RTCM1084B ONTIME 1\r\n" +
                  "LOG COM3 RTCM1124B ONTIME 1\r\nLOG COM3 RTCM1033B ONTIME 15\r\n" +
                  "SAVECONFIG \r\nSET UART CONFIG\r\nCONCOM45\r\nSAVE LIST\r\nATA\r\n+++\r\nATS101=0\r\nATS105=1\r\nATS140=65535\r\nAT&W\r\nATA\r\n" +
                  "SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n";
        } else if (mode == 1) {
            cmd =  "SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\nCOM COM3 38400\r\nUNLOGALL\r\nFIX NONE \r\nPOSAVE OFF\r\n" +
                    "INTERFACEMODE COM2 NOVATEL NOVATEL ON\r\nINTERFACEMODE COM3 RTCMV3 NONE ON\r\nLOG COM2 GPGGALONG ONTIME 0.5\r\n" +
                    "SAVECONFIG\r\nSET UART CONFIG\r\nCONCOM45\r\nSAVE LIST\r\nATA\r\n+++\r\nATS101=2\r\nATS105=2\r\nATS140=1\r\n" +
                    "AT&W\r\nATA\r\nSET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n";
        } else if (mode == 0) {
            // The mode 0 script ends with CONCOM35 routing, unlike modes 1 and 2.
            cmd =  "SET UART CONFIG\r\nCONCOM25\r\nSAVE LIST\r\nFIX NONE \r\nPOSAVE OFF\r\nUNLOGALL COM3\r\n" +
                    "INTERFACEMODE COM2 NOVATEL NOVATEL ON\r\nINTERFACEMODE COM3 RTCMV3 NOVATEL ON\r\n" +
                    "LOG COM3 GPGGALONG ONTIME 0.5\r\nSAVECONFIG\r\nSET UART CONFIG\r\nCONCOM35\r\nSAVE LIST\r\n";
            // The flag is set before the script runs and stays set even if the script fails.
            canRquestRtcm = true;
        }
        // Any mode other than 0, 1 or 2 leaves cmd empty; that path reports through
        // notifyConnectFailed and never calls the callback.
        if (TextUtils.isEmpty(cmd)){
            notifyConnectFailed();
            return;
        }
        configRTK(cmd,new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result.getCode() == 0) {
                    // wokeMode changes only after the whole script has been acknowledged.
                    rtkStatus.wokeMode = mode;
                    notifySuccessResult(null,callback);
                } else {
                    notifyFailResult(callback);
                }
            }
        });

    }

    @Override
    public void setDataSourceMode(int mode, ApiCallback<Integer> callback) {
        // Always reports failure for this receiver.
        notifyFailResult(callback);
    }

    @Override
    public void setDTMode(int mode, ApiCallback<Integer> callback) {
        notifyFailResult(callback);
    }

    @Override
    public void setFixedPos(double lat, double lon, float alt, final ApiCallback callback) {
        // RTCM forwarding is stopped before the reconfiguration starts, whatever its outcome.
        canRquestRtcm = false;
        releaseRtcm();
        // Values are inserted through string concatenation. For example, lat 22.5 becomes "22.5"
        // and rtcm1005B becomes "10.0", so the line reads "LOG COM3 RTCM1005B ONTIME 10.0".
        String cmd = String.format("SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\nUNLOGALL\r\nINTERFACEMODE COM3 NONE RTCMV3 ON\r\nINTERFACEMODE COM2 NOVATEL NOVATEL ON\r\nPOSAVE OFF\r\nFIX POSITION %1$s %2$s %3$s\r\nLOG COM3 RTCM1005B ONTIME %4$s\r\nLOG COM3 RTCM1008B ONTIME %5$s\r\nLOG COM3 RTCM1074B ONTIME %6$s\r\nLOG COM3 RTCM1084B ONTIME %7$s\r\nLOG COM3 RTCM1124B ONTIME %8$s\r\nLOG COM3 RTCM1033B ONTIME %9$s\r\nSAVECONFIG\r\nSET UART CONFIG\r\nCONCOM45\r\nSAVE LIST\r\nATA\r\n+++\r\nATS101=0\r\nATS105=1\r\nATS140=65535\r\nAT&W\r\nATA\r\nSET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n",
                (""+lat).trim(),
                (""+lon).trim(),
                (""+alt).trim(),
                ""+rtcm1005B,
                ""+rtcm1008B,
                ""+rtcm1074B,
                ""+rtcm1084B,
                ""+rtcm1124B,
                ""+rtcm1033B);

        configRTK(cmd,new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result.getCode() == 0) {
                    // A fixed position counts as base mode (2).
                    rtkStatus.wokeMode = 2;
                    notifySuccessResult(null,callback);
                } else {
                    notifyFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getDataSourceMode(ApiCallback<Integer> callback) {
        // Reports the command as unsupported rather than as a failure, unlike setDataSourceMode.
        notifyCmdUnsupportResult(callback);
    }

    @Override
    public void getMode(final ApiCallback<Integer> callback) {
        // Goes through the same UART routing and COMCONFIG query as connecting, so it re-caches
        // wokeMode as a side effect.
        getRTKStatusFromComConfig(callback);

    }

    @Override
    public void getDTMode(ApiCallback<Integer> callback) {
        notifyCmdUnsupportResult(callback);
    }

    @Override
    public void restartMode(int mode, ApiCallback callback) {
        notifyCmdUnsupportResult(callback);
    }

    @Override
    public void setBaseToQXMode(ApiCallback<RTKStatus> callback) {
        notifyCmdUnsupportResult(callback);
    }

    @Override
    public void setBaseToTXGMode(ApiCallback<RTKStatus> callback) {
        notifyCmdUnsupportResult(callback);
    }

    @Override
    public void setBaseToSelfMode(final ApiCallback<RTKStatus> callback) {
        // Wraps setMode(2) and, on success, returns the whole rtkStatus instead of null data. A
        // null result is treated as failure.
        setMode(2, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result!=null && result.getCode()==0){
                    rtkStatus.wokeMode = 2;
                    notifySuccessResult(rtkStatus, callback);
                }else{
                    notifyFailResult(callback);
                }
            }
        });

    }

    @Override
    public void setBaseToFixedPosMode(final ApiCallback<RTKStatus> listener) {
        // A value of -1 in any of the three cached fields counts as unset and yields a params
        // error without sending anything.
        if (rtkStatus.fixedLat != -1 && rtkStatus.fixedLon != -1 && rtkStatus.fixedHeight != -1) {
            setFixedPos(rtkStatus.fixedLat, rtkStatus.fixedLon, rtkStatus.fixedHeight, new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                    // The cached fixed position is cleared after every attempt, successful or not,
                    // so a retry needs new coordinates.
                    resetFixedPosData();
                    if (result!=null && result.getCode()==0){
                        rtkStatus.wokeMode = 2;
                        notifySuccessResult(rtkStatus, listener);
                    }else{
                        notifyFailResult(listener);
                    }
                }
            });
        } else {
            notifyParamsErrorResult(listener);
        }
    }

    @Override
    public void setInkerToQXMode(final ApiCallback<RTKStatus> listener) {
        // Network rover: the mode 0 script also enables GGA forwarding through canRquestRtcm.
        setMode(0, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result!=null && result.getCode()==0){
                    rtkStatus.wokeMode = 0;
                    notifySuccessResult(rtkStatus, listener);
                }else{
                    notifyFailResult(listener);
                }
            }
        });
    }

    @Override
    public void setInkerToTXGMode(final ApiCallback<RTKStatus> listener) {
        // Reported as unsupported; only mode 0 (setInkerToQXMode) and mode 1
        // (setInkerToDataLinkMode) are rover modes here.
        notifyCmdUnsupportResult(listener);
    }

    @Override
    public void setInkerToDataLinkMode(final ApiCallback<RTKStatus> listener) {
        setMode(1, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result!=null && result.getCode()==0){
                    rtkStatus.wokeMode = 1;
                    notifySuccessResult(rtkStatus, listener);
                }else{
                    notifyFailResult(listener);
                }
            }
        });
    }

    @Override
    public void startInputQxRtcm32(final Context context, final int type, final String appKey, final String appSecret, final String deviceType,final String deviceId) {
        Log.d("RTK2019", "before configure Rtcm start");
        // RTCM input starts only after the CONCOM35 routing is acknowledged. If that step fails,
        // the only trace is a log line and setRtcm is not called.
        configRTK("SET UART CONFIG\r\nCONCOM35\r\nSAVE LIST\r\n", new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result.getCode() == 0) {
                    Log.d("RTK2019", "before configure Rtcm success");
                    setRtcm(context, type, appKey, appSecret,deviceType,deviceId);
                } else {
                    Log.d("RTK2019", "before configure Rtcm failure");
                }
            }
        });
    }

    @Override
    protected boolean isInkerMode() {
        // Modes 0 and 1 are rover modes and 2 is base. A station type outside these, as read from
        // COMCONFIG, matches neither check.
        return this.rtkStatus.wokeMode == 1 || this.rtkStatus.wokeMode == 0;
    }

    @Override
    protected boolean isBaseMode() {
        return this.rtkStatus.wokeMode == 2;
    }

    @Override
    protected boolean isTargetBaseMode() {
        return isBaseMode();
    }

    @Override
    public boolean canDispenseTelemetry() {
        // Always true: telemetry is handled by this connection, and setCheckTelemetry(false) in
        // the constructor turns the separate check off.
        return true;
    }

    @Override
    public String getRTKType() {
        // Also stamped as the type on every location built from GPGGA.
        return "R20";
    }

    @Override
    protected boolean isBaseMode(int mode) {
        // Same mapping as the no-argument checks, applied to an explicit mode value.
        return mode == 2;
    }

    @Override
    protected boolean isInkerMode(int mode) {
        return mode == 1 || mode == 0;
    }

}
