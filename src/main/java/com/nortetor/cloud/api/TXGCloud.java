/*
 * Connects one aircraft link to the data center and collects a snapshot of aircraft details for
 * it. A listener copies every request sent to the flight controller and every reply it returns to
 * the data center as encoded packets, skipping file read and file write commands, and passes
 * telemetry through as objects. On the first connect event a chain of asynchronous queries runs in
 * a fixed order: unique ID, module list, firmware version, then seven work-parameter queries. Each
 * step fills the shared CloudFccInfo, and the last hands it to the data center. Call order: init
 * creates the manager, setConnection registers the listeners, and startDataCenterWhenConnected
 * starts the manager.
 */
package com.nortetor.cloud.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nortetor.cloud.EnvironmentalVariable;
import com.nortetor.cloud.cloud.DataCenterManager;
import com.nortetor.cloud.cloud.IDataCenter;
import com.nortetor.cloud.cloud.bean.ClientUserInfo;
import com.nortetor.cloud.cloud.bean.CloudFccInfo;
import com.nortetor.cloud.cloud.bean.ModuleDetailInfo;
import com.nortetor.cloud.cloud.bean.MessageType;
import com.nortetor.cloud.cloud.datacenter.DataCenterFileUploader;
import com.nortetor.cloud.http.model.WorkData;
import com.nortetor.message.TXGLinkMessage;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.message.apollo.ApolloRequestMessage;
import com.nortetor.message.apollo.ApolloResponsePacket;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.impl.TXGFlightController;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.api.impl.apollo.ApolloDeviceController;
import com.nortetor.open.api.impl.apollo.ApolloFlightController;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.model.ApolloPresetInfo;
import com.nortetor.open.api.model.ModuleInfo;
import com.nortetor.open.api.model.SimCardStatus;
import com.nortetor.open.api.model.TXGModuleInfo;
import com.nortetor.open.api.model.TXGSensitivity;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.protocol.model.PlanePresetInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TXGCloud {

    /**
     * Log tag used by the disconnect callback in cloudListener.
     */
    public static final String Tag_Debug = "TXGCloud";

    /**
     * Software type codes that can be passed as appType; the field starts at the agriculture value
     * and the constructor sets it again.
     */
    public static final int SOFT_TYPE_ANDROID_GCS = 0x02;
    public static final int SOFT_TYPE_ANDROID_AGRI = 0x06;
    /**
     * Static, so activateProduceEnv can set it before the singleton is used; isProduceEnv reports
     * it back.
     */
    private static boolean sUseProduceEnv;
    private Context context = null;
    private int appType = SOFT_TYPE_ANDROID_AGRI; //软件类型 定义见SOFT_TYPE_ANDROID_AGRI
    private int dataCenterVersionCode = 0x00002;  // 数据中心版本号
    private ClientUserInfo clientUserInfo = new ClientUserInfo();
    /**
     * Public and mutable; written by setPlaneRtkSwitch. It is separate from
     * cloudFccInfo.rtk_option, which recordAppData sets.
     */
    public int planeRtkSwitich = 0;
    private AircraftConnection connection = null;   // 与飞控建立的连接句柄
    /**
     * Changed only through compareAndSet in cloudListener, so repeated connect or disconnect
     * callbacks act once per transition. Every work-parameter step also checks it before querying.
     */
    private AtomicBoolean connectStatus = new AtomicBoolean(false); // 飞控连接状态
    private IDataCenter dataCenterManager = null;   // 数据中心管理者
    /**
     * One object kept for the life of the singleton. Each fetch step overwrites only the fields it
     * read successfully, so a failed query leaves the value from an earlier connection in place.
     * recordAppData also changes span, rtk_option and net_state here.
     */
    private CloudFccInfo cloudFccInfo = new CloudFccInfo(); // 飞机相关信息
    /**
     * LinkedHashMap keeps module entries in the order they were received; fetchModuleOnlineStatus
     * clears and refills it.
     */
    private HashMap<String, Integer> moduleOnlineStatus = new LinkedHashMap<>();
    /**
     * Becomes true when the work-parameter chain completes and goes back to false on disconnect.
     */
    private AtomicBoolean fccInfoFetchStatus = new AtomicBoolean(false);

    /**
     * Public flag written by setNet_state; it is separate from cloudFccInfo.net_state, which
     * recordAppData sets.
     */
    public boolean net_state;
    public void setNet_state(boolean state){
        net_state = state;
    }


    /**
     * Registered on the connection by setConnection. Each callback does nothing until init has
     * created dataCenterManager, so traffic before init is not recorded.
     */
    private AircraftConnection.MessageListener messageListener = new AircraftConnection.MessageListener() {

        @Override
        public void onSendMessage(TXGLinkMessage packet) {
            if(dataCenterManager != null) {
                if (packet == null)
                    return;
                // Apollo requests whose command is file read or file write are dropped before
                // packing, so file transfer traffic never reaches the data center.
                if (packet instanceof ApolloRequestMessage) {
                    String cmd = ((ApolloRequestMessage)packet).getWorkRequest().getCmd();
                    if (CMD_FILE_READ.equals(cmd) || CMD_FILE_WRITE.equals(cmd))
                        return;
                }
                // If pack returns null there is nothing to encode, and the request is skipped.
                TXGLinkPacket txgPacket = packet.pack();
                if (txgPacket == null)
                    return;
                // 发送给飞控的请求
                dataCenterManager.pushData(MessageType.DATA_TYPE_REQUEST, txgPacket.encodePacket());
            }
        }

        @Override
        public void onAckMessage(TXGLinkPacket packet) {
            if(dataCenterManager != null) {
                if (packet == null)
                    return;
                // Applies the same file read and file write filter to responses. Responses arrive
                // already packed, so they are encoded directly without a pack step.
                if (packet instanceof ApolloResponsePacket) {
                    String cmd = ((ApolloResponsePacket)packet).getWorkResponse().getCmd();
                if (CMD_FILE_READ.equals(cmd) || CMD_FILE_WRITE.equals(cmd))
                        return;
                }
                // 飞控返回的应答
                dataCenterManager.pushData(MessageType.DATA_TYPE_RESPONSE, packet.encodePacket());
            }
        }

        @Override
        public void onReceiveTelemetryData(TXGTelemetryBase telemetry) {
            if(dataCenterManager != null){
                if (telemetry == null)
                    return;
                // Telemetry goes to the manager as an object rather than as encoded bytes.
                dataCenterManager.onReceiveTelemetryData(telemetry);
            }
        }
    };

    /**
     * Returns the value stored by the two-argument init; it stays 0 if only init(Context) was
     * used.
     */
    public int getType() {
        return type;
    }

    public int type;

    /**
     * Private constructor, so sInstance, created when the class loads, is the only instance. It
     * sets the same appType and version code as the field initializers.
     */
    private TXGCloud() {
        appType = SOFT_TYPE_ANDROID_AGRI;
        this.dataCenterVersionCode = 2;
    }

    /**
     * The environment flag is passed to setEnvironmental negated: useProduceEnv true sends false.
     * The host URL is stored as given.
     */
    public static void activateProduceEnv(boolean useProduceEnv, String apiHostUrl) {
        sUseProduceEnv = useProduceEnv;
        EnvironmentalVariable.setEnvironmental(!sUseProduceEnv);
        EnvironmentalVariable.setApiHostUrl(apiHostUrl);
    }

    public static boolean isProduceEnv() {
        return sUseProduceEnv;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static TXGCloud sInstance = new TXGCloud();

    public static TXGCloud getInstance() {
        return sInstance;
    }

    /**
     * Returns null until init succeeds.
     */
    public IDataCenter getDataCenterManager() {
        return dataCenterManager;
    }

    /**
     * 初始化
     * @param context
     * @return
     */
    public boolean init(Context context) {
        // A null context returns false and changes nothing. Otherwise each call creates a new
        // DataCenterManager, so a reference taken earlier from getDataCenterManager still points
        // at the old manager.
        if(context == null)
            return false;
        this.context = context;
        dataCenterManager = new DataCenterManager(this);
        return true;
    }

    /**
     * Works like init(Context) but also stores type, which getType returns.
     */
    public boolean init(Context context, int type){
        if (context == null)
            return false;
        this.context = context;
        this.type = type;
        dataCenterManager = new DataCenterManager(this);
        return true;
    }

    /**
     * @return 程序上下文
     */
    public Context getContext() {
        // Null until an init call succeeds.
        return context;
    }

    /***
     * 设置AppType和数据版本号
     * @param appType          软件类型 定义见SOFT_TYPE_ANDROID_AGRI
     * @param dataVersionCode  数据中心版本号
     */
    public void setClientInfo(int appType, int dataVersionCode) {
        // The new version code is read by startDataCenterWhenConnected, so it only reaches the
        // manager on the next onStart call.
        this.appType = appType;
        this.dataCenterVersionCode = dataVersionCode;
    }

    /**
     * 设置用户信息
     * @param clientUserInfo 用户信息
     */
    public void setUserInfo(ClientUserInfo clientUserInfo) {
        // Stores the reference as given, which may be null; recordAppData checks for null before
        // changing team or user name fields.
        this.clientUserInfo = clientUserInfo;
    }

    /**
     * 设置飞机RTK开关
     * @param planeRtkSwitich
     */
    public void setPlaneRtkSwitch(int planeRtkSwitich) {
        this.planeRtkSwitich = planeRtkSwitich;
    }

    /**
     * 获取用户信息
     * @return 获取用户信息
     */
    public ClientUserInfo getClientUserInfo() {
        return clientUserInfo;
    }

    /**
     * 连接飞控成功后开始使用数据中心
     */
    public void startDataCenterWhenConnected() {
        // Does nothing unless init has succeeded, because both the manager and the context are set
        // only there.
        if(dataCenterManager != null && context != null) {
            dataCenterManager.onStart(context, dataCenterVersionCode);
        }
    }

    /**
     * Compared with the command of Apollo requests and responses in messageListener to keep file
     * transfers out of the data center.
     */
    public final String CMD_FILE_READ = "/file/read";
    public final String CMD_FILE_WRITE = "/file/write";

    /**
     * 获取唯一ID
     */
    private void fetchFcuID(){
        // First step of the fetch chain, started by cloudListener.onConnected; with no connection
        // the chain never starts. fccId and the manager's onGetFccId are updated only when the
        // code is 0 and the data is non-empty, but the callback always moves on to the module
        // query, so one failure does not stop the rest.
        if(connection != null) {
            connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                @Override
                public void onResult(BaseResult<String> success) {
                    if(success.code == 0 && !TextUtils.isEmpty(success.data)){
                        cloudFccInfo.fccId = success.data;
                        Log.d("TXG_FCCID", cloudFccInfo.fccId  + "");
                        if(dataCenterManager != null){
                            dataCenterManager.onGetFccId(success.data);
                        }
                    }
                    fetchModuleTypeAndVersion(); //获取模块类型与版本
                }
            });
        }
    }

    /**
     * 获取模块连接状态
     */
    private void fetchModuleOnlineStatus(){
        // Clears the map before querying, so a failed query leaves it empty. A success with code 0
        // copies every entry from the returned map.
        if(connection != null) {
            moduleOnlineStatus.clear();
            TXGFlightController flightController = (TXGFlightController)connection.getFlightController();
            flightController.getModuleOnlineStatus(new ApiCallback<HashMap<String, Integer>>() {
                @Override
                public void onResult(BaseResult<HashMap<String, Integer>> success) {
                    if(success.code == 0){
                        moduleOnlineStatus.putAll(success.data);
                    }
                    try {
                        // Blocks whichever thread delivered the callback for 50 ms before the
                        // module query starts.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Continues into the same module, firmware and work-parameter chain that
                    // fetchFcuID feeds.
                    fetchModuleTypeAndVersion(); //获取模块类型与版本
                }
            });

        }
    }

    /**
     * 获取模块类型与版本
     */
    private void fetchModuleTypeAndVersion(){

        // Only Apollo connections are asked for the module list. Any other connection, or none,
        // goes straight to the firmware step, so the chain always continues.
        if (connection != null) {
            if (connection instanceof ApolloConnection) {
                ((ApolloFlightController)(connection.getFlightController())).getOnlineModuleInfo(new ApiCallback<List<TXGModuleInfo>>() {
                    @Override
                    public void onResult(BaseResult<List<TXGModuleInfo>> success) {
                        if (success.code == 0) {
                            // The list is cleared only on success, so a failed query keeps the
                            // previous connection's modules. Each TXGModuleInfo becomes one
                            // ModuleDetailInfo with its id, bomId, firmware version and hardware
                            // version copied over.
                            cloudFccInfo.modules.clear();
                            for (TXGModuleInfo module : success.data) {
                                ModuleDetailInfo moduleDetailInfo = new ModuleDetailInfo();
                                moduleDetailInfo.id = module.id;
                                moduleDetailInfo.bomId = module.bomId;
                                moduleDetailInfo.fw_version = module.getFwVersion();
                                moduleDetailInfo.hw_version = module.getHwVersion();
                                cloudFccInfo.modules.add(moduleDetailInfo);
                            }
                        }
                        fetchFirmwareVersion();     //获取固件版本
                    }
                });
            }else{
                fetchFirmwareVersion();     //获取固件版本
            }
        }else{
            fetchFirmwareVersion();     //获取固件版本
        }
    }

    /**
     * 获取固件版本
     */
    private void fetchFirmwareVersion(){
        // Firmware and parameter versions are read only from Apollo connections that expose a
        // system API; every other case goes straight to the work parameters.
        if(connection != null && connection instanceof ApolloConnection) {
            if (connection.getSystemApi() != null) {
                ((ApolloSystemApi) (connection.getSystemApi())).getSystemModuleVersion(new ApiCallback<ModuleInfo>() {
                                                                                           @Override
                                                                                           public void onResult(BaseResult<ModuleInfo> success) {
                                                                                               // With a non-zero code, firmwareVer and paramsVer
                                                                                               // keep their earlier values.
                                                                                               if (success.code == 0) {
                                                                                                   cloudFccInfo.firmwareVer = success.data.getFirmVersion();
                                                                                                   cloudFccInfo.paramsVer = success.data.getFcuParamsversion();
                                                                                               }
                                                                                               fetchWorkParameters();      //获取相关工作参数
                                                                                           }
                                                                                       }
                );
            } else {
                fetchWorkParameters();      //获取相关工作参数
            }
        }else{
            fetchWorkParameters();      //获取相关工作参数
        }
    }

    /**
     * 获取相关工作参数
     */
    private void fetchWorkParameters() {

        // concat subscribes to each source only after the one before it completes, so the seven
        // queries run one at a time in order. The work runs on the io scheduler, and results are
        // delivered on the UI scheduler supplied by TXGSDK.
        Observable.concat(
                Observable.<BaseResult>create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        // If the link has dropped or there is no connection, this step emits
                        // nothing and never completes. The later steps and the final onCompleted
                        // then do not run for this round.
                        if (!connectStatus.get() || connection == null) {
                            return;
                        }
                        //获取喷洒速度
                        connection.getWorkController().getWorkSpeed(new ApiCallback<Float>() {
                            @Override
                            public void onResult(BaseResult<Float> success) {
                                // Speed is stored only with code 0. The result is still emitted
                                // and the step completed, so the next query runs even after a
                                // failure.
                                if (success.code == 0) {
                                    cloudFccInfo.speed = success.data.floatValue();
                                }
                                subscriber.onNext(success);
                                subscriber.onCompleted();
                            }
                        });
                    }
                }),
                Observable.<BaseResult>create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        if (!connectStatus.get() || connection == null) {
                            return;
                        }
                        //获取幅宽
                        connection.getWorkController().getWorkSprayWidth(new ApiCallback<Float>() {
                            @Override
                            public void onResult(BaseResult<Float> success) {
                                if (success.code == 0) {
                                    // Spray width is stored only on success. A later
                                    // SetSpanParameter sent through recordAppData can overwrite
                                    // it.
                                    cloudFccInfo.span = success.data.floatValue();
                                }
                                subscriber.onNext(success);
                                subscriber.onCompleted();
                            }
                        });
                    }
                }),
                Observable.<BaseResult>create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        if (!connectStatus.get() || connection == null) {
                            return;
                        }
                        //获取喷洒高度
                        connection.getWorkController().getWorkHeight(new ApiCallback<Float>() {
                            @Override
                            public void onResult(BaseResult<Float> success) {
                                if (success.code == 0) {
                                    cloudFccInfo.height = success.data.floatValue();
                                }
                                subscriber.onNext(success);
                                subscriber.onCompleted();
                            }
                        });
                    }
                }),
                Observable.<BaseResult>create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        if (!connectStatus.get() || connection == null) {
                            return;
                        }
                        //获取飞机的轴距
                        connection.getParamsApi().getWheelbase(new ApiCallback<Integer>() {
                            @Override
                            public void onResult(BaseResult<Integer> success) {
                                if (success.code == 0) {
                                    // The wheelbase Integer is unboxed into an int field only when
                                    // the code is 0.
                                    cloudFccInfo.wheelbase = success.data.intValue();
                                }
                                subscriber.onNext(success);
                                subscriber.onCompleted();
                            }
                        });
                    }
                }),
                Observable.<BaseResult>create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        if (!connectStatus.get() || connection == null) {
                            return;
                        }
                        //获取灵敏度信息
                        connection.getParamsApi().getSensitivity(new ApiCallback<TXGSensitivity>() {
                            @Override
                            public void onResult(BaseResult<TXGSensitivity> success) {
                                // Needs code 0 and a non-null result. Otherwise sensitivity keeps
                                // its previous value, and only a missing M2 block clears it to an
                                // empty string.
                                if (success.code == 0 && success.data != null) {
                                    TXGSensitivity.M2Sensitivity sensitivity = success.data.getM2Sensitivity();
                                    if (sensitivity != null) {
                                        // Joins ten scale values into one comma-separated string
                                        // in this fixed order: rate RP, PP, YP, attitude RP, PP,
                                        // YP, rate RD, PD, accel Z P, velocity Z P. Ten values
                                        // give nine commas.
                                        cloudFccInfo.sensitivity = sensitivity.getRateRPScale() + "," +
                                                sensitivity.getRatePPScale() + "," + sensitivity.getRateYPScale() + "," +
                                                sensitivity.getAttiRPScale() + "," + sensitivity.getAttiPPScale() + "," +
                                                sensitivity.getAttiYPScale() + "," + sensitivity.getRateRDScale() + "," +
                                                sensitivity.getRatePDScale() + "," + sensitivity.getAccZPScale() + "," +
                                                sensitivity.getVelZPScale();
                                    } else {
                                        cloudFccInfo.sensitivity = "";
                                    }
                                }
                                subscriber.onNext(success);
                                subscriber.onCompleted();
                            }
                        });
                    }
                }),
                Observable.<BaseResult>create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        if (!connectStatus.get() || connection == null) {
                            return;
                        }
                        // A non-Apollo connection completes this step without emitting a value, so
                        // the chain moves on with sn unchanged.
                        if(connection instanceof ApolloConnection) {
                            ((ApolloSystemApi)(connection.getSystemApi())).readPresetInfo("plane_model_detail", new ApiCallback<ApolloPresetInfo>() {
                                @Override
                                public void onResult(BaseResult<ApolloPresetInfo> success) {
                                    if (success.code == 0) {
                                        // The preset value is JSON text parsed with Gson into
                                        // PlanePresetInfo, and only its sn is kept.
                                        String value = success.data.value;
                                        if (value != null && (!value.isEmpty())) {
                                            Gson gson = new Gson();
                                            PlanePresetInfo planePresetInfo = null;
                                            try {
                                                // Any exception while parsing or reading sn,
                                                // including a null parse result, is caught and
                                                // leaves sn as an empty string.
                                                planePresetInfo = gson.fromJson(success.data.value, PlanePresetInfo.class);
                                                cloudFccInfo.sn = planePresetInfo.sn;
                                            } catch (Exception e) {
                                                cloudFccInfo.sn = "";
                                            }
                                        } else {
                                            cloudFccInfo.sn = "";
                                        }
                                    } else
                                    {
                                        // A failed read also clears sn. Unlike most other steps,
                                        // this one does not keep the old value.
                                        cloudFccInfo.sn = "";
                                    }

                                    subscriber.onNext(success);
                                    subscriber.onCompleted();
                                }
                            });
                        } else {
                            subscriber.onCompleted();
                        }
                    }
                }),
                Observable.<BaseResult>create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        if (!connectStatus.get() || connection == null) {
                            return;
                        }
                        // SIM details are read only from Apollo connections. The imei, imsi and
                        // number fields are copied only on success, so a failure keeps the old
                        // values.
                        if(connection instanceof ApolloConnection) {
                            ((ApolloDeviceController)(connection.getDeviceController())).getSimCardStatus(new ApiCallback<SimCardStatus>() {
                                @Override
                                public void onResult(BaseResult<SimCardStatus> success) {
                                    if (success.code == 0) {
                                        cloudFccInfo.simCardStatus.imei = success.data.imei;
                                        cloudFccInfo.simCardStatus.imsi = success.data.imsi;
                                        cloudFccInfo.simCardStatus.number = success.data.number;
                                    }
                                    subscriber.onNext(success);
                                    subscriber.onCompleted();
                                }
                            });
                        } else {
                            subscriber.onCompleted();
                        }
                    }
                })
        )
        .subscribeOn(Schedulers.io())
        .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
        .subscribe(new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                // Runs once, after all seven steps have completed. It marks the snapshot as
                // fetched and passes the filled cloudFccInfo to the data center on the UI
                // scheduler.
                fccInfoFetchStatus.set(true);
                if (dataCenterManager != null) {
                    dataCenterManager.onGetCloudFccInfo(cloudFccInfo);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResult baseResult) {

            }
        });
    }

    private AircraftConnection.CloudListener cloudListener = new AircraftConnection.CloudListener() {

        @Override
        public void onConnected(TXGConnection txgConnection, int connectType) {
            // Only the false-to-true transition acts. The manager is told first, then fetchFcuID
            // starts the fetch chain, so a second connect callback does not start a second chain.
            if (connectStatus.compareAndSet(false, true)) {
                // 连接建立
                if (dataCenterManager != null) {
                    dataCenterManager.onConnectWithFccSuccess();
                }
                fetchFcuID();        //获取FCUID
            }
        }

        @Override
        public void onDisconnect(TXGConnection txgConnection) {
            Log.d(Tag_Debug, "cloud will disconnect");
            // Only the true-to-false transition notifies the manager. fccInfoFetchStatus is reset
            // inside the manager null check, so without a manager it keeps its last value.
            if (connectStatus.compareAndSet(true, false)) {
                // 连接断开
                if (dataCenterManager != null) {
                    Log.d(Tag_Debug, "cloud disconnecting");
                    dataCenterManager.onConnectWithFccFailure();
                    fccInfoFetchStatus.set(false);
                }
            }
        }
    };

    /**
     * Overrides appType directly without changing the data-center version code; getAppType returns
     * the stored value.
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * Like setClientInfo, the new code takes effect the next time startDataCenterWhenConnected
     * calls onStart.
     */
    public void setDataCenterVersionCode(int dataCenterVersionCode) {
        this.dataCenterVersionCode = dataCenterVersionCode;
    }

    /**
     * Returns null until setConnection has been called.
     */
    public TXGConnection getConnection() {
        return connection;
    }

    // 设置当前连接
    public void setConnection(@NonNull AircraftConnection connection) {
        // Both listeners must be registered: without the cloud listener onConnected never starts
        // the fetch chain, and without the message listener no traffic reaches the data center.
        this.connection = connection;
        this.connection.setMessageListener(messageListener);
        this.connection.setCloudListener(cloudListener);
    }

    // 获取AppType
    public int getAppType() {
        return this.appType;
    }

    // 记录APP产生的数据
    public void recordAppData(int KEY, String value) {
        // Pushes the value under the caller's key as given. Before init it is dropped silently.
        if(dataCenterManager != null)
            dataCenterManager.pushData(KEY, value);
    }

    // 记录APP产生的数据
    public boolean recordAppData(WorkData<?> data) {
        // Returns false for null input, an unknown type, or a payload of the wrong class.
        // Otherwise it returns true, even when there is no manager to push to.
        if (data == null) {
            return false;
        }
        switch (data.getType()) {
            // Task and ground records change no local state and are pushed unchanged.
            case WorkData.TaskParameter.TYPE:
                break;
            case WorkData.ChangeTeamParameter.TYPE:
                // A team change updates the team id, team name and leader id on clientUserInfo;
                // this is skipped if clientUserInfo was set to null.
                if (data.getData() instanceof WorkData.ChangeTeamParameter) {
                    WorkData.ChangeTeamParameter parameter = (WorkData.ChangeTeamParameter)data.getData();
                    if (clientUserInfo != null && parameter != null) {
                        clientUserInfo.setTeam_id(parameter.team_id);
                        clientUserInfo.setTeam_name(parameter.team_name);
                        clientUserInfo.setLeader_id(parameter.leader_id);
                    }
                }
                else
                    return false;
                break;
            case WorkData.ModifyUserNameParameter.TYPE:
                if (data.getData() instanceof WorkData.ModifyUserNameParameter) {
                    WorkData.ModifyUserNameParameter parameter = (WorkData.ModifyUserNameParameter) data.getData();
                    if (clientUserInfo != null && parameter != null) {
                        clientUserInfo.setUsername(parameter.username);
                    }
                }
                else
                    return false;
                break;
            case WorkData.SetSpanParameter.TYPE:
                if (data.getData() instanceof WorkData.SetSpanParameter) {
                    WorkData.SetSpanParameter parameter = (WorkData.SetSpanParameter) data.getData();
                    if (cloudFccInfo != null && parameter != null) {
                        // The span set by the app replaces the spray width read from the aircraft
                        // until the next fetch round overwrites it.
                        cloudFccInfo.span = parameter.span;
                    }
                }
                else
                    return false;
                break;
            case WorkData.GroundParameter.TYPE:
                break;
            case WorkData.SetPlaneRtkParameter.TYPE:
                if (data.getData() instanceof WorkData.SetPlaneRtkParameter) {
                    WorkData.SetPlaneRtkParameter parameter = (WorkData.SetPlaneRtkParameter) data.getData();
                    if (cloudFccInfo != null && parameter != null) {
                        // Stores the RTK choice in the snapshot; it is separate from the
                        // planeRtkSwitich field.
                        cloudFccInfo.rtk_option = parameter.switchRtk;
                    }
                }
                else
                    return false;
                break;
            case WorkData.SetNetStateParameter.TYPE:
                if (data.getData() instanceof WorkData.SetNetStateParameter) {
                    WorkData.SetNetStateParameter parameter = (WorkData.SetNetStateParameter) data.getData();
                    if (cloudFccInfo != null && parameter != null) {
                        // Stores the network state in the snapshot, not in the public net_state
                        // field of this class.
                        cloudFccInfo.net_state = parameter.net_state;
                        Log.d("StateTrace", "设置了" + cloudFccInfo.net_state);

                    }
                }
                else
                    return false;
                break;
            default:
                return false;
        }
        // The whole record, not only the payload, is serialized with WorkData.toJsonStr and pushed
        // as a user business entry.
        String dataStr = WorkData.toJsonStr(data);
        if (dataCenterManager != null) {
            // APP产生的请求数据
            dataCenterManager.pushData(MessageType.DATA_TYPE_USER_BUSSINESS, dataStr);
        }

        return true;
    }
    /**
     * 手动离线文件数据上传
     */
    public void startOfflineDataFileUpdate() {
        // Casts the manager to DataCenterManager. Init always creates that class, so the cast
        // holds for any manager set there. The upload starts only if the manager has an uploader.
        if(dataCenterManager != null){
            DataCenterFileUploader dataCenterFileUploader =((DataCenterManager)dataCenterManager).getDataCenterFileUploader();
            if(dataCenterFileUploader != null) {
                dataCenterFileUploader.onStart();
            }
        }
    }

    /**
     * Returns -1 when there is no manager or uploader, so callers can tell "unknown" apart from a
     * real timestamp.
     */
    public long getLastOfflineFileUploadTimestamp() {
        if(dataCenterManager != null){
            DataCenterFileUploader dataCenterFileUploader =((DataCenterManager)dataCenterManager).getDataCenterFileUploader();
            if(dataCenterFileUploader != null) {
                return dataCenterFileUploader.getLastOfflineFileUploadTimestamp();
            }
        }
        return -1;
    }


    /**
     * Returns 0 when there is no manager or uploader, which callers cannot tell apart from an
     * empty pending upload.
     */
    public long getPreUploadOfflineFileSize() {
        if(dataCenterManager != null){
            DataCenterFileUploader dataCenterFileUploader =((DataCenterManager)dataCenterManager).getDataCenterFileUploader();
            if(dataCenterFileUploader != null) {
                return dataCenterFileUploader.getPreUploadOfflineFileSize();
            }
        }
        return 0;
    }
}
