/*
 * Implements system operations for an M2 aircraft link. The version queries report the command as
 * unsupported, a firmware update runs as one ordered RxJava chain, and maintenance data is
 * gathered by four parameter reads in sequence. A firmware update reads the whole file into memory
 * and cuts it into 200-byte ranges. It then concatenates four stages: prepare, set attributes
 * (version, length and CRC), one data packet per range, and done. Because concat subscribes to
 * each stage only after the previous one completes, a failed stage stops all later sends. The
 * shared index field numbers the packets, and telemetry checking on the connection is switched off
 * for the run and back on at completion or error. Each private send helper wraps one M2 message,
 * unpacks the reply into that same message, and maps ACK_CMD_ACCEPTED to success through
 * checkM2ResultCode.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.message.CRC;
import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.BaseSystemApi;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.ModuleInfo;
import com.nortetor.open.api.model.TXGMaintainInfo;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.m2.system.M2MsgFirmwarePrepare;
import com.nortetor.protocol.m2.system.M2MsgFirmwareUpdateDone;
import com.nortetor.protocol.m2.system.M2MsgSetFirmwareAttribute;
import com.nortetor.protocol.m2.system.M2MsgUpdateFirmware;
import com.nortetor.protocol.m2.type.M2AckResult;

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
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class M2SystemApi extends BaseSystemApi {

    /**
     * Bytes per firmware data packet; e.g. a 450-byte file gives ranges [0,200), [200,400) and
     * [400,450).
     */
    private static final int PACKAGE_SIZE = 200;
    /**
     * Typed view of the base connection, needed for sendMessage and setCheckTelemetry; the
     * constructor's cast throws ClassCastException if it is given any other connection type.
     */
    private M2Connection m2Connection;
    /**
     * Packet counter shared by the packet stage and the onUpdate progress call; it is instance
     * state rather than per call, reset to 0 before each update and incremented before each send,
     * so the first packet id is 1.
     */
    private int index = 0;
    public M2SystemApi(AircraftConnection connection) {
        super(connection);
        m2Connection = (M2Connection) connection;
    }

    @Override
    public void getSystemVersion(ApiCallback<String> callback) {
        // Hands the callback to the base-class unsupported-command handling; no message is sent.
        checkCmdUnsupport(callback);
    }

    @Override
    public void getFcuParamsVersion(ApiCallback<String> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getSystemModuleVersion(ApiCallback<ModuleInfo> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public boolean updateFirmwareV2(String s, String s1, ISystemApi.FirmwareUpdateCallback firmwareUpdateCallback) {
        // Always returns false and never invokes the callback.
        return false;
    }

    @Override
    public void updateFirmware(final String version, final int moduleID, final File file, final ISystemApi.FirmwareUpdateCallback cb) {

        // A null path, a missing file or a directory fails at once through onFailed with the
        // localized firmware_data_error text, before any message reaches the aircraft.
        if(file == null || !file.exists() || !file.isFile()) {
            if(cb!=null) {
                cb.onFailed(TXGLanguageResource.getString("firmware_data_error"));
            }
            return;
        }

        // readFileToByteArray yields null on an IOException, and calcIndexRange passes that null
        // through; an empty file gives an empty list, so both cases are rejected by the check
        // below.
        final byte[] firmwareData = readFileToByteArray(file.getAbsolutePath());
        final List<Index> indexList = calcIndexRange(firmwareData);

        if (indexList == null || indexList.isEmpty()) {
            if(cb!=null) {
                cb.onFailed(TXGLanguageResource.getString("firmware_data_error"));
            }
            return;
        }

        // Observable.create is lazy: no prepare message goes out until the concat subscription
        // below. Type 1 is sent together with the target module ID.
        Observable<BaseResult> firmwarePrepareObservable = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                M2SystemApi.this.updateFirmwarePrepare(1,moduleID,new ApiCallback<Integer>() {
                    @Override
                    public void onResult(BaseResult<Integer> result) {
                        // Code 0 is success; onPrepare fires before the stage completes, so the
                        // caller hears of it before the attribute stage starts.
                        if (result.code == 0) {
                            if(cb!=null) cb.onPrepare();
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(result.getMessage()));
                        }
                    }
                });
            }
        });

        Observable<BaseResult> firmwareAttrObservable = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                // The CRC is accumulated over every firmware byte inside the subscription, so this
                // work runs on the io scheduler and not on the caller's thread.
                CRC crc = new CRC();
                for(int i = 0;i < firmwareData.length; i++) {
                    crc.update_checksum(firmwareData[i]);
                }
                final int mCrcL = crc.getLSB();
                final int mCrcH = crc.getMSB();

                // The version must have at least two dot-separated integers; "3.7.1" gives main 3
                // and sub 7, with later parts ignored, while "3" or "3.a" makes this stage throw.
                String[] versionArr = version.split("\\.");
                final int mainVersion = Integer.parseInt(versionArr[0]);
                final int subVersion = Integer.parseInt(versionArr[1]);
                // The length sent is the byte count of the whole file, and it is the same array
                // that was split into packets and checksummed.
                M2SystemApi.this.setFirmwareAttribute(mainVersion,
                        subVersion,
                        firmwareData.length,
                        mCrcL,
                        mCrcH,
                        moduleID,
                        new ApiCallback<Integer>() {
                            @Override
                            public void onResult(BaseResult<Integer> result) {
                                if (result.code == 0) {
                                    if(cb!=null) cb.onSetAttr();
                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Exception(result.getMessage()));
                                }
                            }
                        });
            }
        });

        // concatMap subscribes to each range's observable only after the previous one completes,
        // so packets go out strictly one at a time, each waiting for its acknowledgement; a
        // rejected packet errors the chain and no later packet is sent.
        Observable<BaseResult> firmwareUpdateObservable = Observable.from(indexList)
                .concatMap(new Func1<Index, Observable<? extends BaseResult>>() {
                    @Override
                    public Observable<? extends BaseResult> call(final Index indexRange) {
                        return Observable.create(new Observable.OnSubscribe<BaseResult>() {
                            @Override
                            public void call(final Subscriber<? super BaseResult> subscriber) {
                                int start = indexRange.start;
                                int end = indexRange.end;
                                // The end index is exclusive, which matches the half-open ranges
                                // built by calcIndexRange.
                                byte[] sendData = Arrays.copyOfRange(firmwareData, start, end);
                                // Incremented on subscription, before the send, so n ranges are
                                // sent with ids 1 to n.
                                index++;
                                M2SystemApi.this.updateFirmware(index,
                                        sendData,
                                        new ApiCallback<Integer>() {
                                            @Override
                                            public void onResult(BaseResult<Integer> result) {
                                                if (result.getCode() == 0) {
                                                    subscriber.onNext(result);
                                                    subscriber.onCompleted();
                                                    // Progress is reported after onCompleted, passing
                                                    // the total range count and whatever value the
                                                    // shared index holds at that moment.
                                                    if(cb!=null) cb.onUpdate(indexList.size(),index);
                                                } else {
                                                    subscriber.onError(new Exception(result.getMessage()));
                                                }
                                            }
                                        });
                            }
                        });
                    }
                });

        // Runs only after every packet has been acknowledged, since concat reaches it last.
        Observable<BaseResult> firmwareUpdateDoneObservable = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                M2SystemApi.this.updateFirmwareDone(new ApiCallback<Integer>() {
                    @Override
                    public void onResult(BaseResult<Integer> result) {
                        if (result.getCode() == 0) {
                            if(cb!=null) cb.onDone();
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(result.getMessage()));
                        }
                    }
                });
            }
        });

        // Resetting before subscribing restarts packet numbering at 1 for each update on this
        // instance.
        index = 0;
        // Telemetry checking stays off for the whole transfer; the doOnError, onCompleted and
        // onError paths below all turn it back on.
        m2Connection.setCheckTelemetry(false);
        // subscribeOn starts the chain on an io thread, and observeOn delivers only onCompleted
        // and onError on the platform UI scheduler; onPrepare, onSetAttr, onUpdate and onDone are
        // called inside the stages, on whichever thread delivers the acknowledgement.
        Observable.concat(firmwarePrepareObservable,firmwareAttrObservable,firmwareUpdateObservable,firmwareUpdateDoneObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        m2Connection.setCheckTelemetry(true);
                    }
                }).subscribe(new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                m2Connection.setCheckTelemetry(true);
                if(cb!=null) {
                    cb.onFinish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                m2Connection.setCheckTelemetry(true);
                if(cb!=null) {
                    cb.onFailed(throwable.getMessage());
                }
            }

            @Override
            public void onNext(BaseResult result) {

            }
        });
    }

    @Override
    public void getMaintain(ApiCallback<TXGMaintainInfo> callback) {
        // All four reads fill this one object, which is handed to the callback only after the last
        // read succeeds.
        final TXGMaintainInfo maintainInfo = new TXGMaintainInfo();
        Observable<BaseResult> flightTime = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                M2SystemApi.this.connection.getParamsApi().getMaintainInfo(2,new ApiCallback<Integer>() {
                    @Override
                    public void onResult(BaseResult<Integer> result) {

                        // A reply that arrives after the subscriber has unsubscribed is dropped,
                        // so it neither writes to maintainInfo nor signals the chain.
                        if(subscriber.isUnsubscribed()) {
                            return;
                        }

                        if(result.getCode() == 0) {
                            maintainInfo.flyTime = result.getData();
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(result.getMessage()));
                        }
                    }
                });
            }
        });

        Observable<BaseResult> powerTime = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                M2SystemApi.this.connection.getParamsApi().getMaintainInfo(3,new ApiCallback<Integer>() {
                    @Override
                    public void onResult(BaseResult<Integer> result) {

                        if(subscriber.isUnsubscribed()) {
                            return;
                        }

                        if(result.getCode() == 0) {
                            maintainInfo.powerTime = result.getData();
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(result.getMessage()));
                        }
                    }
                });
            }
        });

        Observable<BaseResult> maintainTime = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                M2SystemApi.this.connection.getParamsApi().getMaintainInfo(1,new ApiCallback<Integer>() {
                    @Override
                    public void onResult(BaseResult<Integer> result) {
                        if(subscriber.isUnsubscribed()) {
                            return;
                        }

                        if(result.getCode() == 0) {
                            maintainInfo.maintainTime = result.getData();
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(result.getMessage()));
                        }
                    }
                });
            }
        });

        Observable<BaseResult> maintainPeriod = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                M2SystemApi.this.connection.getParamsApi().getMaintainInfo(1,new ApiCallback<Integer>() {
                    @Override
                    public void onResult(BaseResult<Integer> result) {
                        if(subscriber.isUnsubscribed()) {
                            return;
                        }
                        if(result.getCode() == 0) {
                            maintainInfo.maintainPeriod = result.getData();
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(result.getMessage()));
                        }
                    }
                });
            }
        });

        // The reads run one after another in the order flight time, power time, maintain time,
        // maintain period; any failure ends the chain and reports checkDefaultFailResult with no
        // partial data.
        Observable.concat(flightTime,powerTime,maintainTime,maintainPeriod)
                .subscribeOn(Schedulers.io())
                .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        checkDefaultSuccessResult(maintainInfo,callback);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        checkDefaultFailResult(callback);
                    }

                    @Override
                    public void onNext(BaseResult result) {

                    }
                });
    }

    // Splits the firmware into PACKAGE_SIZE-byte ranges; the last range may be shorter.
    private List<Index> calcIndexRange(byte[] firmwareData) {
        // Null input gives null, which updateFirmware treats as a data error; an empty array gives
        // count 0 and so an empty list.
        if(firmwareData == null) {
            return null;
        }

        List<Index> indexList = new ArrayList<>();
        int length = firmwareData.length;
        // Ceiling division: 401 bytes gives count 2 and mod 1, so count becomes 3.
        int mod = length%PACKAGE_SIZE;
        int count = length/PACKAGE_SIZE;
        if (mod!=0) {
            count = count+1;
        }

        for(int i = 0;i < count;i++) {
            int start = i*PACKAGE_SIZE;
            int end = start + PACKAGE_SIZE;
            // Clamps only the final range when the length is not a multiple of PACKAGE_SIZE.
            if(end > length) {
                end = length;
            }
            Index index = new Index(start,end);
            indexList.add(index);
        }

        return indexList;
    }

    private byte[] readFileToByteArray(String filePath) {
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        try {
            randomAccessFile = new RandomAccessFile(filePath,"r");
            fileChannel = randomAccessFile.getChannel();
            // Maps the whole file read-only and asks for it to be loaded, then copies it into a
            // heap array so later stages can slice it freely.
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY,0,fileChannel.size()).load();
            System.out.println(mappedByteBuffer.isLoaded());
            byte[] result = new byte[(int) fileChannel.size()];
            // A zero-length file skips the copy and returns an empty array.
            if (mappedByteBuffer.remaining() > 0) {
                mappedByteBuffer.get(result, 0, mappedByteBuffer.remaining());
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getSystemState() {
        // Reports 1 when the connection is up and -1 otherwise; no message is sent.
        if(connection.hasConnected()) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * With no callback the message is sent without a listener. Otherwise the reply is unpacked
     * into the same msg, and an accepted result is passed on as success; any other device result
     * goes on as -1 with the device code attached. A timeout goes to checkTimeOut, and a link
     * failure passes its reason through as the code. Nothing is sent when checkConnection fails.
     */
    private void updateFirmwarePrepare(int type, int module_id, final ApiCallback<Integer> callback) {
        final M2MsgFirmwarePrepare msg = new M2MsgFirmwarePrepare(type,module_id);
        if(checkConnection(callback)) {
            if(callback == null) {
                m2Connection.sendMessage(msg,null);
            } else {
                m2Connection.sendMessage(msg, new Packetlistener() {
                    @Override
                    public void onSuccess(Object obj) {
                        M2LinkPacket m2Packet = (M2LinkPacket) obj;
                        msg.unpack(m2Packet);
                        if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null,callback);
                        } else {
                            checkM2ResultCode(-1,msg.getResultCode(),callback);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }

                    @Override
                    public void onFaild(int reason) {
                        super.onFaild(reason);
                        checkM2ResultCode(reason,null,callback);
                    }
                });
            }
        }
    }

    private void setFirmwareAttribute(final int mainVersion, final int subVersion, final int firmwareLength, final int lowCrc, final int highCrc, final int moduleID, final ApiCallback<Integer> callback) {
        final M2MsgSetFirmwareAttribute msg = new M2MsgSetFirmwareAttribute();
        msg.setMainVersionID(mainVersion);
        msg.setSubVersionID(subVersion);
        msg.setFirmwareLength(firmwareLength);
        msg.setLowCRC(lowCrc);
        msg.setHighCRC(highCrc);
        msg.setModuleID(moduleID);
        if(checkConnection(callback)) {
            if(callback == null) {
                m2Connection.sendMessage(msg,null);
            } else {
                // This is the only helper that passes 10000L to the listener constructor; the
                // other three use the no-argument form.
                m2Connection.sendMessage(msg, new Packetlistener(10000L) {
                    @Override
                    public void onSuccess(Object obj) {
                        M2LinkPacket m2Packet = (M2LinkPacket) obj;
                        msg.unpack(m2Packet);
                        if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null,callback);
                        } else {
                            checkM2ResultCode(-1,msg.getResultCode(),callback);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }

                    @Override
                    public void onFaild(int reason) {
                        super.onFaild(reason);
                        checkM2ResultCode(reason,null,callback);
                    }
                });
            }
        }
    }

    /**
     * packetId is the 1-based counter from updateFirmware, and data is one range of at most
     * PACKAGE_SIZE bytes.
     */
    private void updateFirmware(int packetId, byte[] data, final ApiCallback<Integer> callback) {
        final M2MsgUpdateFirmware msg = new M2MsgUpdateFirmware();
        msg.setIndex(packetId);
        msg.setData(data);
        if(checkConnection(callback)) {
            if(callback == null) {
                m2Connection.sendMessage(msg,null);
            } else {
                m2Connection.sendMessage(msg, new Packetlistener() {
                    @Override
                    public void onSuccess(Object obj) {
                        M2LinkPacket m2Packet = (M2LinkPacket) obj;
                        msg.unpack(m2Packet);
                        if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null,callback);
                        } else {
                            checkM2ResultCode(-1,msg.getResultCode(),callback);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }

                    @Override
                    public void onFaild(int reason) {
                        super.onFaild(reason);
                        checkM2ResultCode(reason,null,callback);
                    }
                });
            }
        }
    }

    /**
     * Sent last; the message carries no fields set here.
     */
    private void updateFirmwareDone(final ApiCallback<Integer> callback) {
        final M2MsgFirmwareUpdateDone msg = new M2MsgFirmwareUpdateDone();
        if(checkConnection(callback)) {
            if(callback == null) {
                m2Connection.sendMessage(msg,null);
            } else {
                m2Connection.sendMessage(msg, new Packetlistener() {
                    @Override
                    public void onSuccess(Object obj) {
                        M2LinkPacket m2Packet = (M2LinkPacket) obj;
                        msg.unpack(m2Packet);
                        if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null,callback);
                        } else {
                            checkM2ResultCode(-1,msg.getResultCode(),callback);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }

                    @Override
                    public void onFaild(int reason) {
                        super.onFaild(reason);
                        checkM2ResultCode(reason,null,callback);
                    }
                });
            }
        }
    }

    /**
     * A half-open range [start, end) into the firmware array; end is at most the array length.
     */
    private class Index {
        public Index(int start,int end) {
            this.start = start;
            this.end = end;
        }
        public int start;
        public int end;
    }
}
