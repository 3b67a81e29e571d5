/*
 * Turns the byte stream from a TMark receiver into location, status and mark-request events, and
 * runs that receiver's firmware update. Incoming chunks enter handleData, which pulls an accuracy
 * value from any frame starting b5 62 and then feeds every byte to an M2 link parser and an NMEA
 * parser. Link packets become telemetry status, a mark request for markListener, or
 * acknowledgements for pending commands. NMEA fixes become location updates that use the stored
 * accuracy. updateFirmware checks the file header and then runs four steps in a fixed order:
 * prepare, set attributes, send 200-byte chunks, and done. Each step waits for the device's reply
 * before the next one starts.
 */
package com.nortetor.connection.rtk.tmark;

import android.content.Context;

import com.nortetor.connection.rtk.BaseRTKConnection;
import com.nortetor.connection.rtk.RTKStatus;
import com.nortetor.message.CRC;
import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.M2LinkParser;
import com.nortetor.message.gps.NMEA;
import com.nortetor.message.gps.NMEAParser;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.index.M2SettingDefine;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.TXGResultCode;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.m2.infoparams.M2MsgModuleVersion;
import com.nortetor.protocol.m2.system.M2MsgFirmwarePrepare;
import com.nortetor.protocol.m2.system.M2MsgFirmwareUpdateDone;
import com.nortetor.protocol.m2.system.M2MsgSetFirmwareAttribute;
import com.nortetor.protocol.m2.system.M2MsgUpdateFirmware;
import com.nortetor.protocol.m2.telemetry.M2BaseTelemetryMsg;
import com.nortetor.protocol.model.ModuleVersion;
import com.nortetor.protocol.tmark.TmarkMsgStatus;
import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;
import com.nortetor.utils.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Most base-class mode setters are answered as unsupported here. Location and status come only
 * from what the device streams, so calls that would change its working mode on the device are not
 * carried out.
 */
public class TMarkConnection extends BaseRTKConnection {

    /**
     * Number of firmware bytes per update chunk. calcIndexRange cuts the file into slices of this
     * size, and only the last slice may be shorter.
     */
    private static final int PACKAGE_SIZE = 200;
    /**
     * Parser state persists between handleData calls, so a link packet split across two chunks can
     * still be assembled.
     */
    M2LinkParser       m2LinkParser;  //创建parser解析数据
    /**
     * Receives the device's mark request. It may be null, in which case the request is only
     * logged.
     */
    private MarkListener markListener;
    /**
     * Accuracy value taken from bytes 26–29 of the latest 36-byte b5 62 frame. It survives across
     * calls, so fixes in chunks without such a frame reuse the previous value.
     */
    private int hacc;

    //是否返回ok
    public void sendMarkResponse(boolean isok){
        // The reply goes out on the same cmd 0x10 / did 0xC4 pair that handleData routes to
        // onMarkRequest. It can therefore serve as the answer to a request from the device.
        M2LinkPacket packet = new M2LinkPacket(4);
        // Status byte: 0x01 when isok is true and 0x03 otherwise. The assignment in the true
        // branch repeats the default.
        byte res = 0x01;
        if (isok) {
            res = 0x01;
        }else {
            res = 0x03;
        }
        packet.setCmd(0x10);
        packet.setDid(0xC4);
        // Payload layout is a leading 0x00 byte followed by the status byte. fillPayload is called
        // after both bytes are written.
        packet.getData().putByte((byte) 0x00);
        packet.getData().putByte(res);
        packet.getData().fillPayload();
        // Sent through sendAckPackage rather than sendMessage, so no Packetlistener waits for a
        // reply.
        sendAckPackage(packet);

    }


    /**
     * Callback raised from handleData whenever a non-telemetry packet with cmd 0x10 and did 0xC4
     * arrives. It runs on the thread that delivers the data.
     */
    public interface MarkListener {
        void onMarkRequest();
    }

    public MarkListener getMarkListener() {
        return markListener;
    }

    public void setMarkListener(MarkListener markListener) {
        this.markListener = markListener;
    }

    @Override
    public String getRTKType() {
        return "TMark";
    }

    /**
     * Worker values 0 and 1 both count as the Inker role. Only 2 counts as base, so any other
     * value is neither.
     */
    @Override
    protected boolean isInkerMode(int worker) {
        return (worker == 1 || worker == 0);
    }

    @Override
    protected boolean isBaseMode(int worker) {
        return worker == 2;
    }

    /**
     * The base class is configured before any data arrives: check type 2, telemetry check off,
     * heartbeat command off. A fresh link parser is then created for this connection.
     */
    public TMarkConnection(TXGConnectionDelegate delegate) {
        super(delegate);

        setCheckConnectionType(2);
        setCheckTelemetry(false);
        setHeartCmdEnable(false);
        m2LinkParser = new M2LinkParser();
    }



    /**
     * Left empty on purpose, because the constructor turns the heartbeat command off.
     */
    @Override
    protected void sendHeartBeatCommand() {

    }

    @Override
    public boolean canDispenseTelemetry() {
        return true;
    }

    /**
     * Nothing is sent to the device. The connect handshake is reported as successful at once with
     * result code 1.
     */
    @Override
    protected void sendConnectCommand() {
        onConnectCommandSuccess(1);
    }

    /**
     * Answers on a new thread after a one-second pause. The mode is derived from the last
     * telemetry rather than asked of the device: markSource 2 gives mode 1, and any other value,
     * including the initial one, gives mode 0.
     */
    @Override
    public void getMode(final ApiCallback<Integer> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Overwrites rtkStatus.wokeMode as a side effect, so isInkerMode() and
                // isBaseMode() afterwards reflect this derived value.
                if(rtkStatus.markSource==2){
                    rtkStatus.wokeMode=1;
                }else{
                    rtkStatus.wokeMode=0;
                }
                notifySuccessResult(rtkStatus.wokeMode, callback);
            }
        }).start();
    }

    /**
     * The device takes no mode command. Every call is answered as unsupported, which also decides
     * the outcome of setInkerToQXMode and setInkerToDataLinkMode.
     */
    @Override
    public void setMode(int worker, ApiCallback callback) {
        notifyCmdUnsupportResult(callback);
    }

    /**
     * Only forwards to the base class's setRtcm with the same arguments. This class adds nothing
     * but a log line.
     */
    @Override
    public void startInputQxRtcm32(Context context,int source,String ip,String port,String username,String password) {
        Log.d("TMark","before configure Rtcm start");
        setRtcm(context,source,ip,port,username,password);
    }

    /**
     * Its state persists between chunks, so an NMEA sentence split across two handleData calls is
     * still completed.
     */
    private NMEAParser nmeaParser = new NMEAParser();

    /**
     * Each chunk is handled in two passes. The first extracts the accuracy field from a b5 62
     * frame, if there is one. The second walks every byte through both the link parser and the
     * NMEA parser.
     */
    @Override
    protected void handleData(final byte[] data) {
        Log.d("tmarkgg", "end" + data.length);
        if(data==null) return;
        // Semicolon-separated hex dump of the chunk, used only in the packet log below.
        StringBuilder sb1 = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb1.append(";").append(Integer.toHexString(data[i] & 0x0ff));
        }
        //将收到的数据转换为明文
        StringBuilder sb2 = new StringBuilder();
        for (byte datum : data) {
            sb2.append(";").append((char) datum);
        }
        List<String> pvtData = getPvtData(data);
        List<Byte> pvtDataByte = getPvtDataByte(data);
        // Only a complete 36-byte frame updates hacc. If the frame starts too close to the end of
        // the chunk, the list is shorter and the previous hacc is kept.
        if(pvtDataByte.size()==36){
            // Indexes 26–29 count from the b5 byte. If a chunk holds b5 62 at positions 10 and 11,
            // these are data[36] to data[39].
            byte[] haccByte = {pvtDataByte.get(26),pvtDataByte.get(27),pvtDataByte.get(28),pvtDataByte.get(29)};
            Log.d("catfish555", "16进制表示："+pvtData.get(26)+","+pvtData.get(27)+","+pvtData.get(28)+","+pvtData.get(29)+"java中的对应的byte："+pvtDataByte.get(25)+","+pvtDataByte.get(26)
                    +","+pvtDataByte.get(27)+","+pvtDataByte.get(28)+"hacc："+"="+CommonUtil.bytesToInt(haccByte,0));
            // hacc is set before the byte loop below. Every fix completed in this chunk therefore
            // uses the value from this chunk's frame.
            hacc = CommonUtil.bytesToInt(haccByte,0);
        }
        int length = data.length;
        for (int i = 0; i < length; i++) {
            // The parser is fed one position at a time. It returns a packet only when a whole link
            // packet ends at i, and null otherwise.
            M2LinkPacket packet = (M2LinkPacket) m2LinkParser.txglinkParse(i, data);
            if (packet != null) {
                Log.d("TMarkgg123", packet.getCmd() + ":" + packet.getDid()+"实际数据："+sb1.toString());
                // Telemetry packets never reach commandTracker. Only non-telemetry packets that
                // are not mark requests are treated as command acknowledgements, which completes
                // the listeners set up by sendMessage.
                if (packet.isTelemetryData()) {
                    processTelemetryData(packet);
                } else {
                    Log.d("TMarkgg33", packet.getCmd() + ":" + packet.getDid());
                    if (packet.getCmd() == 0x10 && packet.getDid() == 0xC4) {
                        if (markListener != null)
                            markListener.onMarkRequest();
                        Log.d("TMarkgg33", "mark request");
                    } else
                        commandTracker.onCommandAck(packet);
                }
            }
            // The same byte also goes to the NMEA parser, because link packets and NMEA sentences
            // are interleaved in one stream. A state is returned only when a sentence completes.
            NMEA.GpsState state = nmeaParser.parse(data[i]);
            if (state != null) {
                processGPSData(state, hacc);
                Log.d("tmarkgg", state.toString());
            }
        }
    }

    /**
     * 获取PVT数据
     * @param data
     * @return
     */
    public List<String> getPvtData(byte[] data) {
        // Scans for the first b5 byte that is followed by 62. From that b5 onward it collects up
        // to 36 bytes as two-digit hex strings, so 0x0a becomes "0a".
        StringBuilder pvtData = new StringBuilder();
        List<Byte> pvtDataByte = new ArrayList<>();//存储PVT数据
        //将收到的数据转换为16进制整型
        StringBuilder hexData = new StringBuilder();
        List<String> strings = new ArrayList<>();//存储PVT字节数组
        // Once set to 1, k stays set. Bytes after the first b5 62 are collected even if a later b5
        // appears, until 36 entries are reached.
        int k = 0;
        for (int i = 0; i < data.length; i++) {
            String hexString = Integer.toHexString(data[i] & 0xff);
            if (hexString.equals("b5")) {
                //判断下一个是不是62，是则传输的是PVT
                int j = i + 1;
                // The j bound keeps a b5 in the last position from reading past the array. That
                // final b5 then does not start a frame.
                if (j < data.length && Integer.toHexString(data[j] & 0xff).equals("62")) {
                    k = 1;
                }
            }
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            }
            if (k != 0) {
                //寻找PVT数据
                if (strings.size() < 36) {
                    strings.add(hexString);
                    pvtDataByte.add(data[i]);//如果以b5开头,就从数组中取出36个数据,用于解析PVT数据
                }
            }
            hexData.append(hexString).append(",");
        }
        //将PVT数据进行拼接显示在文本中
        for (String string1 : strings) {
            pvtData.append(",").append(string1);
        }
        // Returns fewer than 36 entries, or none, when the chunk has no b5 62 pair or ends before
        // 36 bytes.
        return strings;
    }
    /**
     * Same scan as getPvtData, but keeps the raw bytes and stops the loop once 36 have been taken.
     * handleData reads the accuracy bytes from this list.
     */
    public List<Byte> getPvtDataByte(byte[] data) {
        List<Byte> pvtDataList = new ArrayList<>();//存储PVT数据
        //将收到的数据转换为16进制整型
        List<String> hexList = new ArrayList<>();//存储PVT字节数组
        int k = 0;
        for (int i = 0; i < data.length; i++) {
            String hexString = Integer.toHexString(data[i] & 0xff);
            if (hexString.equals("b5")) {
                //判断下一个是不是62，是则传输的是PVT
                int j = i + 1;
                if (j < data.length && Integer.toHexString(data[j] & 0xff).equals("62")) {
                    k = 1;
                }
            }
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            }
            if (k != 0) {
                //寻找PVT数据
                if (hexList.size() < 36) {
                    hexList.add(hexString);
                    pvtDataList.add(data[i]);//如果以b5开头,就从数组中取出36个数据,用于解析PVT数据
                }else{
                    break;
                }
            }
        }
        return pvtDataList;
    }


    /**
     * Copies one completed NMEA state into the shared rtkLocation and publishes it. The hacc
     * argument, not the parsed state, supplies the horizontal accuracy.
     */
    private void processGPSData(NMEA.GpsState state,int hacc){
        rtkLocation.setType(getRTKType());
        rtkLocation.setLat(state.lat);
        rtkLocation.setLon(state.lon);
        rtkLocation.setAlt(state.altitude);
        rtkLocation.sethDop(state.hAcc);
        rtkLocation.sethAcc(hacc);
        // Fix quality is mapped as 0→0, 4→3 and 5→2. Every other value, such as 1 or 2, maps to 1.
        if (state.quality == 0)
            rtkLocation.setFixType(0f);
        else if (state.quality == 4)
            rtkLocation.setFixType(3f);
        else if (state.quality == 5)
            rtkLocation.setFixType(2f);
        else
            rtkLocation.setFixType(1f);
        rtkLocation.setdTime(state.dTime);
        rtkLocation.setSatNum(state.satNum);
        notifyLocationUpdate(rtkLocation);
        // A GGA position goes back toward the correction source only for GPGGA/GNGGA sentences
        // that have a fix (quality > 0) and only while canRquestRtcm is set. Other sentence types
        // update the location only.
        if ((state.type.equals("GPGGA") || state.type.equals("GNGGA"))
                && state.quality > 0 && canRquestRtcm) {
            sendGga(state.source);
        }
    }
    /**
     * Only packets matching both the telemetry cmd and the TmarkMsgStatus did are decoded. Other
     * telemetry packets are dropped silently.
     */
    private void processTelemetryData(M2LinkPacket packet){
        if (packet.getCmd() == M2BaseTelemetryMsg.T2_TELEMETRY_CMD_TYPE && packet.getDid() == TmarkMsgStatus.T2_MSG_DID) {
            TmarkMsgStatus msg_tmarkStatus = new TmarkMsgStatus();
            msg_tmarkStatus.unpack(packet);
            rtkStatus.markBattery = msg_tmarkStatus.getBattery();
            // markSource is what getMode later uses to derive the working mode.
            rtkStatus.markSource = msg_tmarkStatus.getRtcmSource();
            rtkStatus.markVoltage = msg_tmarkStatus.getTotalVolt();
            // State listeners are notified first, then the base class's telemetry hook runs with
            // the same rtkStatus object.
            notifyStateUpdate(rtkStatus);

            onReceiveTelemetryData(rtkStatus);
        }
    }

    @Override
    protected boolean isTargetBaseMode() {
        return isBaseMode();
    }

    @Override
    protected void onConnectCommandSuccess(int resultCode) {
        super.onConnectCommandSuccess(resultCode);
    }

    @Override
    public void close(boolean block) {
        super.close(block);
    }

    @Override
    public void setDataSourceMode(int mode, ApiCallback<Integer> callback) {
        notifyFailResult(callback);
    }

    @Override
    public void setDTMode(int mode, ApiCallback<Integer> callback) {
        notifyFailResult(callback);
    }

    @Override
    public void setFixedPos(double lat, double lon, float alt, ApiCallback callback) {
        notifyCmdUnsupportResult(callback);
    }

    @Override
    public void getDataSourceMode(ApiCallback<Integer> callback) {
        notifyCmdUnsupportResult(callback);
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
    public void setBaseToSelfMode(ApiCallback<RTKStatus> callback) {
        notifyCmdUnsupportResult(callback);
    }

    @Override
    public void setBaseToFixedPosMode(ApiCallback<RTKStatus> callback) {
        notifyCmdUnsupportResult(callback);
    }

    /**
     * The outcome depends entirely on setMode's reply. wokeMode is set to 0 and success reported
     * only if that reply carries code 0; otherwise the caller gets a failure.
     */
    @Override
    public void setInkerToQXMode(final ApiCallback<RTKStatus> callback) {
        setMode(0, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if(result!=null&&result.getCode()==0){
                    rtkStatus.wokeMode = 0;
                    notifySuccessResult(rtkStatus, callback);
                }else{
                    notifyFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setInkerToTXGMode(ApiCallback<RTKStatus> callback) {
        notifyCmdUnsupportResult(callback);
    }

    /**
     * Mirrors setInkerToQXMode with worker 1. On a code-0 reply it stores wokeMode 1.
     */
    @Override
    public void setInkerToDataLinkMode(final ApiCallback<RTKStatus> callback) {
        setMode(1, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if(result!=null&&result.getCode()==0){
                    rtkStatus.wokeMode = 1;
                    notifySuccessResult(rtkStatus, callback);
                }else{
                    notifyFailResult(callback);
                }
            }
        });
    }

    /**
     * Checks the stored wokeMode, not the device. The value comes from getMode or the setInker
     * callbacks, and 0 and 1 both count as Inker.
     */
    @Override
    protected boolean isInkerMode() {
        return (rtkStatus.wokeMode == 1|| rtkStatus.wokeMode == 0);
    }

    @Override
    protected boolean isBaseMode() {
        return rtkStatus.wokeMode == 2;
    }

    /**
     * Number of firmware chunks sent in the current update. It is reset to 0 just before the
     * update chain starts and raised before each chunk, so chunks are numbered from 1.
     */
    private int index = 0;

    /**
     * Reads the file's first 128 bytes as text and splits them on commas. Field 3 is returned when
     * there are at least 9 fields. Unlike updateFirmware, field 2 is not checked, and null is
     * returned for a missing or unreadable file.
     */
    public String getFirmwareVersion(File file) {
        if (file != null && file.exists() && file.isFile()) {
            byte[] bytes = readFileToByteArray(file.getAbsolutePath());
            if (bytes == null)
                return null;
            // Arrays.copyOf pads with zero bytes when the file is shorter than 128 bytes. The
            // header must therefore fit within the first 128 bytes.
            String str = new String(Arrays.copyOf(bytes, 128));
            String[] split = str.split(",");
            if (split.length >= 9 && !TextUtils.isEmpty(split[3])) {
                return split[3];
            }
        }
        return null;
    }

    /**
     * Asks the device for its module version. If the callback is null the request is sent without
     * waiting for a reply; otherwise success, failure, timeout and error codes are each turned
     * into a result for the callback.
     */
    public void getVersion(final ApiCallback<String> callback) {
        final M2MsgModuleVersion msg = new M2MsgModuleVersion(35, 2);
        if (checkConnection(callback)) {
            if (callback == null) {
                sendMessage(msg, null);
                return;
            }

            sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object obj) {
                    M2LinkPacket packet = (M2LinkPacket) obj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == 0) {
                        ModuleVersion moduleVersion = new ModuleVersion();
                        moduleVersion.mainVersionCode = msg.getMainVersionCode();
                        moduleVersion.subVersionCode = msg.getSubVersionCode();
                        // The sub version is padded to two digits. Main 1 and sub 5 give "1.05",
                        // and main 2 and sub 12 give "2.12".
                        String s = moduleVersion.mainVersionCode + "" + "." + String.format("%02d", moduleVersion.subVersionCode);
                        checkM2ResultCode(0, s, callback);
                    } else {
                        // A nonzero result code inside a received reply is reported as the generic
                        // failure (-1), not as that code.
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkM2ResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Validates the file, then chains four Rx steps with concat. Each step subscribes only after
     * the previous one completes, and any error ends the chain at once with cb.onFailed. Progress
     * hooks run in order: onPrepare, onSetAttr, onUpdate once per chunk, onDone, and finally
     * onFinish.
     */
    public void updateFirmware(final File file, final ISystemApi.FirmwareUpdateCallback cb) {
        if (file!=null&&file.exists()&&file.isFile()){
            final byte[] bytes = readFileToByteArray(file.getAbsolutePath());
            if (bytes == null) {
                if (cb!=null){
                    cb.onFailed(TXGLanguageResource.getString("firmware_data_error"));
                }
                return;
            }
            // Header check: the first 128 bytes must split into at least 9 comma fields, field 2
            // must equal TMARK ignoring case, and field 3 must be non-empty. Any other file falls
            // through to the firmware_data_error failure at the end.
            String str = new String(Arrays.copyOf(bytes, 128));
            String[] split = str.split(",");
            if (split.length >= 9 && !TextUtils.isEmpty(split[3])&&split[2].equalsIgnoreCase("TMARK")) {
                final String version = split[3];
                // An empty file gives an empty range list and is rejected here before anything is
                // sent.
                final List<Index> indexList = calcIndexRange(bytes);
                if (indexList==null||indexList.isEmpty()){
                    if (cb!=null){
                        cb.onFailed(TXGLanguageResource.getString("firmware_data_error"));
                    }
                    return;
                }

                // Step 1 sends the prepare message for modules 1 and 35. Reaching onCompleted is
                // what lets concat move to step 2.
                Observable<BaseResult> obTh1 = Observable.create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        updateFirmwarePrepare(1, 35, new ApiCallback<Integer>() {
                            @Override
                            public void onResult(BaseResult<Integer> baseResult) {
                                if (baseResult.getCode() == 0) {
                                    if (cb != null) cb.onPrepare();
                                    subscriber.onNext(baseResult);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Exception(baseResult.getMessage()));
                                }
                            }
                        });
                    }
                });

                Observable<BaseResult> obTh2 = Observable.create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        // The CRC covers the whole file, header included. Its low and high bytes
                        // are sent separately as attributes.
                        CRC crc = new CRC();
                        for (byte b : bytes) {
                            crc.update_checksum(b);
                        }
                        int lowCRC = crc.getLSB();
                        int highCRC = crc.getMSB();
                        // The first character of the version field is dropped before splitting on
                        // dots. "V1.05" yields main 1 and sub 5. A field without a dot, or with
                        // non-numeric parts, throws inside this step.
                        String substring = version.substring(1);
                        String[] split = substring.split("\\.");
                        int mainVersion = Integer.parseInt(split[0]);
                        int subVersion = Integer.parseInt(split[1]);
                        setFirmwareAttribute(mainVersion, subVersion, bytes.length, lowCRC, highCRC,
                                35, new ApiCallback<Integer>() {
                                    @Override
                                    public void onResult(BaseResult<Integer> baseResult) {
                                        if (baseResult.getCode() == 0) {
                                            if (cb != null) cb.onSetAttr();
                                            subscriber.onNext(baseResult);
                                            subscriber.onCompleted();
                                        } else {
                                            subscriber.onError(new Exception(baseResult.getMessage()));
                                        }
                                    }
                                });
                    }
                });

                // concatMap creates and subscribes to each chunk's observable only after the
                // previous chunk completes. Chunks therefore go out one at a time, each waiting
                // for the device's reply.
                Observable<BaseResult> obTh3 = Observable.from(indexList).concatMap(new Func1<Index, Observable<? extends BaseResult>>() {
                    @Override
                    public Observable<? extends BaseResult> call(final Index index) {
                        return
                                Observable.create(new Observable.OnSubscribe<BaseResult>() {
                                    @Override
                                    public void call(final Subscriber<? super BaseResult> subscriber) {
                                        // end is exclusive, matching copyOfRange. For a 450-byte
                                        // file the slices are [0,200), [200,400) and [400,450).
                                        int start = index.start;
                                        int end = index.end;
                                        byte[] subArray = Arrays.copyOfRange(bytes, start, end);
                                        // The shared counter is raised and captured before
                                        // sending, so the index in the message is the chunk's
                                        // 1-based position.
                                        ++TMarkConnection.this.index;
                                        final int i = TMarkConnection.this.index;
                                        updateFirmware(i, subArray, new ApiCallback<Integer>() {
                                            @Override
                                            public void onResult(BaseResult<Integer> baseResult) {
                                                if (baseResult.getCode() == 0) {
                                                    subscriber.onNext(baseResult);
                                                    subscriber.onCompleted();
                                                    // Progress is reported as total chunks and chunks
                                                    // sent so far. For a 450-byte file it runs (3,1),
                                                    // (3,2), (3,3).
                                                    if (cb != null) cb.onUpdate(indexList.size(), TMarkConnection.this.index);
                                                } else {
                                                    subscriber.onError(new Exception(baseResult.getMessage()));
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                });

                // Step 4 sends the done message once every chunk has been acknowledged. cb.onDone
                // fires only on a code-0 reply.
                Observable<BaseResult> obTh4 = Observable.create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        updateFirmwareDone(new ApiCallback<Integer>() {
                            @Override
                            public void onResult(BaseResult<Integer> baseResult) {
                                if (baseResult.getCode() == 0) {
                                    if (cb != null) cb.onDone();
                                    subscriber.onNext(baseResult);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Exception(baseResult.getMessage()));
                                }
                            }
                        });
                    }
                });

                // The counter must be reset before subscribing. Otherwise chunk numbering and
                // progress would continue from a previous update.
                index = 0;
                Observable ob = Observable.concat(obTh1, obTh2, obTh3, obTh4);
                // Work starts on the io scheduler. The final Observer callbacks, onFinish or
                // onFailed, are delivered on the platform's Rx UI scheduler.
                ob.subscribeOn(Schedulers.io()).observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler()).
                        subscribe(new Observer<BaseResult>() {
                            @Override
                            public void onCompleted() {
                                if (cb != null) {
                                    cb.onFinish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // OnError 会把定义的subscriber给释放掉，且后面不会再接收到onNext调用。
                                if (cb != null) {
                                    // The message is the one wrapped by the failing step, such as
                                    // a result message or a parse error. The rest of the chain is
                                    // not run.
                                    cb.onFailed(e.getMessage());
                                }
                            }

                            @Override
                            public void onNext(BaseResult result) {

                            }
                        });

                return;
            }
        }
        if (cb!=null){
            cb.onFailed(TXGLanguageResource.getString("firmware_data_error"));
        }
    }

    /**
     * Half-open byte range [start, end) of one firmware chunk.
     */
    private class Index {
        public int start;
        public int end;

        public Index(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Splits the byte count into PACKAGE_SIZE slices and rounds up for a remainder. 450 bytes
     * gives 2 full slices plus a remainder of 50, so 3 ranges; 400 bytes gives exactly 2 ranges.
     * Zero bytes gives an empty list, and null input gives null.
     */
    private List<Index> calcIndexRange(byte[] bytes) {
        if (bytes == null)
            return null;
        List<Index> indexList = new ArrayList<>();
        int length = bytes.length;
        int packNum = length / PACKAGE_SIZE;
        int offset = length % PACKAGE_SIZE;
        if (offset != 0)
            ++packNum;
        for (int i = 0; i < packNum; i++) {
            int startIndex = i * PACKAGE_SIZE;
            int endIndex = (i + 1) * PACKAGE_SIZE;
            // Only the last range is clipped to the file length. All earlier ranges are exactly
            // PACKAGE_SIZE long.
            if (endIndex > length)
                endIndex = length;

            indexList.add(new Index(startIndex, endIndex));
        }
        return indexList;
    }

    /**
     * Maps the whole file read-only and copies it into an array sized to the channel. It returns
     * null on any IOException and closes the file in every case.
     */
    private byte[] readFileToByteArray(String fileName) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(fileName, "r");
            FileChannel channel = randomAccessFile.getChannel();
            MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0,
                    channel.size())
                    .load();
            System.out.println(mappedByteBuffer.isLoaded());
            // The size is cast to int, so the array can only hold files whose size fits in an int.
            byte[] bytearray = new byte[(int) channel.size()];
            if (mappedByteBuffer.remaining() > 0) {
                mappedByteBuffer.get(bytearray, 0, mappedByteBuffer.remaining());

            }
            return bytearray;
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (randomAccessFile != null) randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends the prepare message and turns the reply into a result. Code 0 means success. A nonzero
     * device code goes out as -1 with the device code attached as data. Link-level error codes
     * pass through checkM2ResultCode unchanged.
     */
    private void updateFirmwarePrepare(int moduleID, final int resolveModuleId, final ApiCallback<Integer> callback) {
        final M2MsgFirmwarePrepare msg = new M2MsgFirmwarePrepare(moduleID, resolveModuleId);
        if (checkConnection(callback)) {
            if (callback == null) {
                sendMessage(msg, null);
                return;
            }
            sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object obj) {
                    M2LinkPacket packet = (M2LinkPacket) obj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == 0) {
                        checkM2ResultCode(0, null, callback);
                    } else {
                        checkM2ResultCode(-1, msg.getResultCode(), callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int resultCode) {
                    super.onFaild(resultCode);
                    checkM2ResultCode(resultCode, null, callback);
                }
            });
        }
    }

    /**
     * Packs version, length, CRC bytes and module id into one message. Its listener is built with
     * 10000, unlike the other senders here. The reply is handled the same way as in
     * updateFirmwarePrepare.
     */
    private void setFirmwareAttribute(int mainVersionID, int subVersionID,
                                      int firmwareLength, int lowCRC,
                                      int highCRC, int moduleID, final ApiCallback<Integer> callback) {
        final M2MsgSetFirmwareAttribute msg = new M2MsgSetFirmwareAttribute();
        msg.setMainVersionID(mainVersionID);
        msg.setSubVersionID(subVersionID);
        msg.setFirmwareLength(firmwareLength);
        msg.setLowCRC(lowCRC);
        msg.setHighCRC(highCRC);
        msg.setModuleID(moduleID);

        if (checkConnection(callback)) {
            if (callback == null) {
                sendMessage(msg, null);
                return;
            }
            sendMessage(msg, new Packetlistener(10000) {

                @Override
                public void onSuccess(Object obj) {
                    M2LinkPacket packet = (M2LinkPacket) obj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == 0) {
                        checkM2ResultCode(0, null, callback);
                    } else {
                        checkM2ResultCode(-1, msg.getResultCode(), callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int resultCode) {
                    super.onFaild(resultCode);
                    checkM2ResultCode(resultCode, null, callback);
                }
            });
        }
    }

    /**
     * Sends one firmware chunk tagged with its 1-based index. The result is mapped as in the other
     * firmware senders, and a null callback sends without waiting.
     */
    private void updateFirmware(int index, byte[] data, final ApiCallback<Integer> callback) {
        final M2MsgUpdateFirmware msg = new M2MsgUpdateFirmware();
        msg.setIndex(index);
        msg.setData(data);

        if (checkConnection(callback)) {
            if (callback == null) {
                sendMessage(msg, null);
                return;
            }
            sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object obj) {
                    M2LinkPacket packet = (M2LinkPacket) obj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == 0) {
                        checkM2ResultCode(0, null, callback);
                    } else {
                        checkM2ResultCode(-1, msg.getResultCode(), callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int resultCode) {
                    super.onFaild(resultCode);
                    checkM2ResultCode(resultCode, null, callback);
                }
            });
        }
    }

    /**
     * Final firmware message, with no payload fields set. The caller only continues to onFinish
     * after this reply carries code 0.
     */
    private void updateFirmwareDone(final ApiCallback<Integer> callback) {
        final M2MsgFirmwareUpdateDone msg = new M2MsgFirmwareUpdateDone();

        if (checkConnection(callback)) {
            if (callback == null) {
                sendMessage(msg, null);
                return;
            }
            sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object obj) {
                    M2LinkPacket packet = (M2LinkPacket) obj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == 0) {
                        checkM2ResultCode(0, null, callback);
                    } else {
                        checkM2ResultCode(-1, msg.getResultCode(), callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int resultCode) {
                    super.onFaild(resultCode);
                    checkM2ResultCode(resultCode, null, callback);
                }
            });
        }
    }

    /**
     * Each sender calls this first. When not connected, the callback at once gets the -4
     * not-connected result and nothing is sent.
     */
    protected boolean checkConnection(ApiCallback callback) {
        if (hasConnected()) {
            return true;
        }
        if (callback != null) {
            callback.onResult(packNotConnectResult());
        }
        return false;
    }

    /**
     * Codes with a common message in TXGResultCode are answered there, as success for 0 and
     * failure otherwise. Any other code becomes a failure whose text comes from
     * M2SettingDefine.getAckMessage for that code.
     */
    protected void checkM2ResultCode(int resultCode, String msg, Object data, ApiCallback callback) {
        if (resultCode == 0)
            resultCode = 0;
        if (!checkCommonCode(resultCode, msg, data, callback)) {
            if (callback != null) {
                callback.onResult(packCustomFailResult(resultCode, M2SettingDefine.getAckMessage(resultCode)));
            }
        }
    }

    /**
     * Shortcut that passes a null message, so the common text for the code is used when one
     * exists.
     */
    protected void checkM2ResultCode(int resultCode, Object data, ApiCallback callback) {
        checkM2ResultCode(resultCode, null, data, callback);
    }

    private BaseResult packSuccessResult(Object data) {
        return packResult(0,
                TXGResultCode.getCommonResultMessage(0), data);
    }

    private BaseResult packCustomSuccessResult(String msg, Object data) {
        return packResult(0, msg, data);
    }

    private BaseResult packCustomFailResult(int code, String msg) {
        return packResult(code, msg, null);
    }

    private BaseResult packDefaultFailResult() {
        return packResult(-1,
                TXGResultCode.getCommonResultMessage(-1), null);
    }

    private BaseResult packTimeoutResult() {
        return packResult(-2,
                TXGResultCode.getCommonResultMessage(-2), null);
    }

    @Override
    protected BaseResult packNotConnectResult() {
        return packResult(-4,
                TXGResultCode.getCommonResultMessage(-4), null);
    }

    /**
     * All result helpers go through here. The codes used in this class are 0 success, -1 generic
     * failure, -2 timeout, -3 parameter error, -4 not connected and -5 unsupported.
     */
    private BaseResult packResult(int code, String msg, Object data) {
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(code);
        baseResult.setMessage(msg);
        baseResult.setData(data);
        return baseResult;
    }

    /**
     * Returns false without calling the callback when the code has no common message. This leaves
     * checkM2ResultCode to build the device-specific failure. A caller-supplied msg takes
     * precedence over the common text.
     */
    private boolean checkCommonCode(int resultCode, String msg, Object data, ApiCallback callback) {
        String tempMsg = TXGResultCode.getCommonResultMessage(resultCode);
        if (!TextUtils.isEmpty(tempMsg)) {
            if (TextUtils.isEmpty(msg))
                msg = tempMsg;
            if (callback != null) {
                if (resultCode == 0)
                    callback.onResult(packCustomSuccessResult(msg, data));
                else
                    callback.onResult(packCustomFailResult(resultCode, msg));
            }
            return true;
        }

        return false;
    }

    /**
     * Called from every listener's onTimeout. It turns a missing reply into the -2 result so that
     * a waiting firmware step fails instead of hanging.
     */
    protected void checkTimeOut(ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packTimeoutResult());
        }
    }

    /**
     * Builds the -5 result with the localized cmd_unsupported text. Null callbacks are ignored, as
     * in all the check helpers.
     */
    protected void checkCmdUnsupport(ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packCustomFailResult(-5,
                    TXGLanguageResource.getString("cmd_unsupported")));
        }
    }

    /**
     * Reports the -3 parameter-error result with its common message text.
     */
    protected void checkParamsError(ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packCustomFailResult(-3,
                    TXGResultCode.getCommonResultMessage(-3)));
        }
    }

    /**
     * Reports the generic -1 failure. getVersion uses it when the device's reply carries a nonzero
     * result code.
     */
    protected void checkDefaultFailResult(ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packDefaultFailResult());
        }
    }
}
