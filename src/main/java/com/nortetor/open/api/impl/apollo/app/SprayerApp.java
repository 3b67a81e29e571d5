/*
 * Sends commands to sprayer and spreader devices over named command topics, and turns their status
 * messages into telemetry objects. Each public call builds an AppRequest from a command path and a
 * protobuf payload (or null) and hands it to the inherited sendRequest. The reply comes back in an
 * anonymous ApiCallback. Code 0 means the body is parsed into the matching protobuf type and
 * passed to checkDefaultSuccessResult; any other code goes to checkApolloResultCode, and a body
 * that fails to parse is reported as code -6. Incoming messages go the other way through
 * onReciverData, which picks a telemetry type by topic.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.model.TXGAtomizerSpeed;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.apollo.SprayStatusTelemetry;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerMsg;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerSrv;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderMsg;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderSrv;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no instance fields of its own, only static topic and command strings, so calls do not
 * depend on each other's order. Results reach the caller only through the supplied callbacks,
 * never through return values.
 */
public class SprayerApp extends BaseApolloApp {

    /// 遥测数据
    ///< @brief 喷洒无人机状态
    public static final String TOPIC_SPRAYER_STATE = "/sprayer/state";
    ///< @brief 播撒无人机状态
    public static final String TOPIC_SPREADER_STATE = "/spreader/state";
    ///< @brief 喷洒无人机泵校准状态
    public static final String TOPIC_PUMP_CALIBRATEP = "/sprayer/pump_calibrate_state";

    /// 通用从机操作（SprayerSrv，SpreaderSrv，FilghtSrv）
    ///< @brief 关闭设备开关
    public static final String CMD_SWITCH_OFF = "/sprayer/switch_off";
    ///< @brief 打开设备开关
    public static final String CMD_SWITCH_ON = "/sprayer/switch_on";
    ///< @brief 获取设备开关
    public static final String CMD_SWITCH_GET = "/sprayer/switch_get";
    ///< @brief 设置设备为非定制规格
    public static final String CMD_CUSTOM_SWITCH = "/spreader/param_custom_set";
    ///< @brief 获取是否有设备为定制规格
    public static final String CMD_GET_CUSTOM = "/spreader/param_custom_get";
    ///< @brief 获取称重传感器系数
    public static final String CMD_WEIGHT_SENSOR_K = "/spreader/weight_sensor_k_get";
    ///< @brief 获取喷洒无人机工作参数
    public static final String CMD_GET_WORK_PARAM = "/sprayer/work_param_get";
    ///< @brief 设置喷洒无人机工作参数
    public static final String CMD_SET_WORK_PARAM = "/sprayer/work_param_set";
    ///< @brief 获取喷洒播撒无人机的工作模式
    public static final String CMD_GET_WORK_MODE = "/sprayer/work_mode_get";
    ///< @brief 设置喷洒播撒无人机的工作模式
    public static final String CMD_SET_WORK_MODE = "/sprayer/work_mode_set";
    ///< @brief 设置泵参数
    public static final String CMD_SET_PUMP_PARAM = "/sprayer/pump_param_set";
    ///< @brief 获取泵参数
    public static final String CMD_GET_PUMP_PARAM = "/sprayer/pump_param_get";

    /// 喷洒机从机操作（SprayerSrv）
    ///< @brief 泵打开
    public static final String CMD_PUMP_ON = "/sprayer/pump_on";
    ///< @brief 泵关闭
    public static final String CMD_PUMP_OFF = "/sprayer/pump_off";
    ///< @brief 设置雾化
    public static final String CMD_SET_ATOMIZE = "/sprayer/atomize_set";
    ///< @brief 获取雾化
    public static final String CMD_GET_ATOMIZE = "/sprayer/atomize_get";
    ///< @brief 液体校准
    public static final String CMD_LIQUID_CALIBRATE = "/sprayer/liquid_calibrate";
    ///< @brief 获取液体列表
    public static final String CMD_LIQUID_LIST_GET = "/sprayer/liquid_list_get";
    ///< @brief 设置当前液体索引
    public static final String CMD_LIQUID_SET = "/sprayer/liquid_set";
    ///< @brief 获取当前液体索引
    public static final String CMD_LIQUID_GET = "/sprayer/liquid_get";
    ///< @brief 流量传感器清零
    public static final String CMD_FLOW_EMPTY = "/sprayer/flow_empty";
    ///< @brief 流量传感器校准
    public static final String CMD_FLOW_CALIBRATE = "/sprayer/flowmeter_calibrate";
    ///< @brief 无人机静止时喷洒无效区域
    public static final String CMD_AREA_EMPTY = "/sprayer/area_empty";
    ///< @brief 开始排空液体
    public static final String CMD_START_EMPTY_LIQUID = "/sprayer/empty_start";
    ///< @brief 停止排空液体
    public static final String CMD_STOP_EMPTY_LIQUID = "/sprayer/empty_stop";
    ///< @brief 开始测试雾化
    public static final String CMD_ATOMIZE_ON = "/sprayer/test_atomize_on";
    ///< @brief 停止测试雾化
    public static final String CMD_ATOMIZE_STOP = "/sprayer/test_atomize_off";
    ///< @brief 设置没有喷洒液体时的动作
    public static final String CMD_NO_LIQUID_ACTION_SET = "/sprayer/nlaction_set";
    ///< @brief 获取没有喷洒液体时的动作
    public static final String CMD_NO_LIQUID_ACTION_GET = "/sprayer/nlaction_get";
    ///< @brief 开始泵测试
    public static final String CMD_START_PUMP_TEST = "/sprayer/test_start";
    ///< @brief 停止泵测试
    public static final String CMD_STOP_PUMP_TEST = "/sprayer/test_stop";

    /// 播撒机从机操作（SpreaderSrv）
    ///< @brief 获取播撒无人机播撒参数
    public static final String CMD_GET_SPREADER = "/spreader/param_get";
    ///< @brief 设置播撒无人机播撒参数
    public static final String CMD_SET_SPREADER = "/spreader/param_set";
    ///< @brief 开始测试播撒
    public static final String CMD_SPREADER_ON = "/spreader/test_on";
    ///< @brief 停止测试播撒
    public static final String CMD_SPREADER_OFF = "/spreader/test_off";
    ///< @brief 播撒无人机播撒口清 0
    public static final String CMD_SOW_EMPTY = "/spreader/cycles_empty";
    ///< @brief 校准称重传感器清零
    public static final String CMD_TARE_CALIBRATE = "/spreader/tare_calibrate";
    ///< @brief 获取播撒机类型
    public static final String CMD_GET_SPRAYER_TYPE = "/spreader/model_get";
    ///< @brief 设置播撒机类型
    public static final String CMD_SET_SPRAYER_TYPE = "/spreader/model_set";
    ///< @brief 称重传感器校准重称链接
    public static final String CMD_WEIGHT = "/spreader/weight_calibrate";
    ///< @brief 称重传感器校准恢复默认
    public static final String CMD_W_SENSOR_CALIBRATE = "/spreader/weight_sensor_reset";
    ///< @brief 获取物料列表
    public static final String CMD_GET_SEEDS_LIST = "/spreader/seeds_list_get";
    ///< @brief 设置/删除/更新物料
    public static final String CMD_SET_SEEDS_LIST = "/spreader/seeds_list_set";
    ///< @brief 物料校准
    public static final String CMD_SPREADER_CALIBRATE = "/spreader/calibrate";
    ///< @brief 播撒设备取消物料校准
    public static final String CMD_SPREADER_CALIBRATE_CANCEL = "/spreader/calibrate_cancel";
    ///< @brief 设置播撒模式
    public static final String CMD_SPREADER_MODE_SET = "/spreader/mode_set";
    ///< @brief 获取播撒模式
    public static final String CMD_SPREADER_MODE_GET = "/spreader/mode_get";

    /**
     * Picks the telemetry type by comparing the message topic with the three TOPIC constants, and
     * parses the body carried in key rather than the data array. Sprayer state becomes a
     * SprayStatusTelemetry and spreader state a plain ApolloTelemetryBase. The pump calibration
     * topic, any unknown topic and a body that fails to parse all give null, so callers must
     * handle a null result.
     */
    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage key, byte[] data) {
        // Stays null unless one of the two parsing branches completes.
        ApolloTelemetryBase telemetryBase = null;
        try
        {
            // Exact string match; a topic that matches none of the constants falls through with
            // the result still null.
            if(key.getTopic().equals(TOPIC_SPRAYER_STATE))
            {
                // If parseFrom throws, the assignment below is skipped and the method returns
                // null.
                ProtoSprayerMsg.SprayState state = ProtoSprayerMsg.SprayState.parseFrom(key.getBody());
                telemetryBase = new SprayStatusTelemetry(key.getTopic(),state);
            }
            else if(key.getTopic().equals(TOPIC_SPREADER_STATE))
            {
                ProtoSpreaderMsg.SpreaderState state = ProtoSpreaderMsg.SpreaderState.parseFrom(key.getBody());
                // Spreader state has no dedicated subclass here, so the base telemetry type wraps
                // the parsed message together with its topic.
                telemetryBase = new ApolloTelemetryBase(key.getTopic(),state);
            }
            else if(key.getTopic().equals(TOPIC_PUMP_CALIBRATEP))
            {
                // pump calibrate state is not parsed
            }
        }
        catch (InvalidProtocolBufferException e)
        {
            // Parse failures are only printed, not rethrown; the caller sees just the null return.
            e.printStackTrace();
        }
        return telemetryBase;
    }

    /**
     * Returns null for every incoming request, whatever its contents.
     */
    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest request, byte[] data) {
        return null;
    }

    /**
     * Shared path for commands whose reply carries nothing the caller needs. Success is reported
     * with null data, so the callbacks of set-style methods never receive a parsed value. A null
     * data array goes straight into AppRequest for commands that take no payload.
     */
    private void sendSetRequest(String command, byte[] data, final ApiCallback callback){
            AppRequest request = new AppRequest(command,data);
            sendRequest(request, new ApiCallback<AppRespose>() {
                @Override
                public void onResult(BaseResult<AppRespose> result) {
                    // Code 0 is the only success value, and the reply body is ignored in that
                    // case.
                    if(result.getCode() == 0){
                        checkDefaultSuccessResult(null, callback);
                    }else {
                        // Any non-zero code is forwarded together with the whole reply object to
                        // build the failure result.
                        checkApolloResultCode(result.getCode(), result.getData(), callback);
                    }
                }
            });
    }

    public void setSprayerType(){
        // TODO: 待添加

    }

    /**
     * param must be non-null because toByteArray is called on it directly. The same holds for
     * every setter below that serialises its argument without a null check.
     */
    public void setWorkParam(ProtoSprayerSrv.WorkParam param, ApiCallback callback){
        sendSetRequest(CMD_SET_WORK_PARAM, param.toByteArray(),callback);
    }

    /**
     * The requested WorkParamType is sent as the payload. The reply body is always parsed as a
     * full WorkParam, whichever type was asked for.
     */
    public void getWorkParam(ProtoSprayerSrv.WorkParamType type, final ApiCallback<ProtoSprayerSrv.WorkParam> callback){
        AppRequest request = new AppRequest(CMD_GET_WORK_PARAM,type.toByteArray());
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        // On code 0 the reply's body is expected to hold the serialised WorkParam.
                        ProtoSprayerSrv.WorkParam paramData = ProtoSprayerSrv.WorkParam.parseFrom( result.getData().getBody());
                        checkDefaultSuccessResult(paramData, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        // -6 is the code this class reports for any reply body that cannot be
                        // parsed, with no data attached; every getter below uses it the same way.
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Serialises the mode and goes through the shared set path, so success carries no data.
     */
    public void setWorkMode(ProtoSprayerSrv.WorkMode mode, ApiCallback callback){
        sendSetRequest(CMD_SET_WORK_MODE, mode.toByteArray(),callback);
    }

    /**
     * Sends no payload; the reply body is decoded as a WorkMode.
     */
    public void getWorkMode(final ApiCallback<ProtoSprayerSrv.WorkMode> callback){
        AppRequest request = new AppRequest(CMD_GET_WORK_MODE,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSprayerSrv.WorkMode paramData = ProtoSprayerSrv.WorkMode.parseFrom( result.getData().getBody());
                        checkDefaultSuccessResult(paramData, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Sends the spreader model get command with no payload. Unlike the other getters it catches
     * every Exception around parsing, so any failure while decoding the SpreaderModel, not only a
     * malformed message, is reported as code -6.
     */
    public void getSparyerType(final ApiCallback<ProtoSpreaderSrv.SpreaderModel> callback){
        AppRequest request = new AppRequest(CMD_GET_SPRAYER_TYPE,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSpreaderSrv.SpreaderModel paramData = ProtoSpreaderSrv.SpreaderModel.parseFrom( result.getData().getBody());
                        checkDefaultSuccessResult(paramData, callback);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Serialised PumpParam goes through the shared set path.
     */
    public void setPumpParam(ProtoSprayerSrv.PumpParam param, ApiCallback callback){
        sendSetRequest(CMD_SET_PUMP_PARAM, param.toByteArray(),callback);
    }

    /**
     * The callback is raw-typed. On success it receives a ProtoSprayerSrv.PumpParam, so callers
     * have to cast.
     */
    public void getPumpParam(final ApiCallback callback){
        AppRequest request = new AppRequest(CMD_GET_PUMP_PARAM,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSprayerSrv.PumpParam paramData = ProtoSprayerSrv.PumpParam.parseFrom( result.getData().getBody());
                        checkDefaultSuccessResult(paramData, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Unwraps the ParamCustom reply to its isParamCustom flag, so the callback gets a Boolean
     * rather than the message.
     */
    public void getCustom(final ApiCallback<Boolean> callback){
        AppRequest request = new AppRequest(CMD_GET_CUSTOM,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSpreaderSrv.ParamCustom custom = ProtoSpreaderSrv.ParamCustom.parseFrom( result.getData().getBody());
                        boolean data = custom.getIsParamCustom();
                        checkDefaultSuccessResult(data, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Flattens the WeightSensors reply into a list of K values in sensor order; for example,
     * sensors with K 10, 12, 11, 13 give [10, 12, 11, 13]. Indexes 0 to 3 are read without a size
     * check, so the reply is expected to hold at least four sensors, and entries past the fourth
     * are not included.
     */
    public void getWeightSensorK(final ApiCallback<List<Integer>> callback){
        AppRequest request = new AppRequest(CMD_WEIGHT_SENSOR_K,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSpreaderSrv.WeightSensors custom = ProtoSpreaderSrv.WeightSensors.parseFrom( result.getData().getBody());
                        int K1 = custom.getWeightSensor(0).getK();
                        int K2 = custom.getWeightSensor(1).getK();
                        int K3 = custom.getWeightSensor(2).getK();
                        int K4 = custom.getWeightSensor(3).getK();
                        List<Integer> data = new ArrayList<>();
                        data.add(K1);data.add(K2);data.add(K3);data.add(K4);
                        checkDefaultSuccessResult(data, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * mode doubles as the speed. Zero or a negative value selects WORK_SPEED with no speed field
     * set; a positive value selects FIXED_SPEED and uses that value as the speed. For example,
     * pumpOn(0) sends WORK_SPEED, and pumpOn(60) sends FIXED_SPEED with speed 60.
     */
    public void pumpOn(int mode, ApiCallback callback){
        ProtoSprayerSrv.PumpMode.Builder pumpMode = ProtoSprayerSrv.PumpMode.newBuilder();
        if(mode <= 0)
        {
            pumpMode.setValue(ProtoSprayerSrv.PumpMode.Type.WORK_SPEED);
        }
        else
        {
            pumpMode.setValue(ProtoSprayerSrv.PumpMode.Type.FIXED_SPEED);
            pumpMode.setSpeed(mode);
        }
        byte[] data = pumpMode.build().toByteArray();
        sendSetRequest(CMD_PUMP_ON,data,callback);
    }

    /**
     * Takes no payload, so it stops the pump whichever mode pumpOn chose.
     */
    public void pumpOff(ApiCallback callback){
        sendSetRequest(CMD_PUMP_OFF,null,callback);
    }

    /**
     * The SpreaderParam is serialised whole and goes through the shared set path.
     */
    public void setSpreader(ProtoSpreaderSrv.SpreaderParam param, ApiCallback callback){
        sendSetRequest(CMD_SET_SPREADER,param.toByteArray(),callback);
    }

    /**
     * Works like getWorkParam: the requested SpreaderParamType is the payload, and the reply is
     * parsed as a complete SpreaderParam.
     */
    public void getSpreader(ProtoSpreaderSrv.SpreaderParamType type, final ApiCallback<ProtoSpreaderSrv.SpreaderParam> callback){
        AppRequest request = new AppRequest(CMD_GET_SPREADER,type.toByteArray());
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSpreaderSrv.SpreaderParam param = ProtoSpreaderSrv.SpreaderParam.parseFrom( result.getData().getBody());
                        checkDefaultSuccessResult(param, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Starting and stopping test spreading are two separate commands without payloads; this class
     * keeps no record of whether a test is running.
     */
    public void spreaderOn(ApiCallback callback){
        sendSetRequest(CMD_SPREADER_ON,null,callback);
    }

    /**
     * Counterpart of spreaderOn, sent through the shared set path with no payload.
     */
    public void spreaderOff(ApiCallback callback){
        sendSetRequest(CMD_SPREADER_OFF,null,callback);
    }

    /**
     * Sends the Atomize message as given, including whatever speed it holds.
     */
    public void setAtomize(ProtoSprayerSrv.Atomize atomize, ApiCallback callback){
        sendSetRequest(CMD_SET_ATOMIZE,atomize.toByteArray(),callback);
    }

    /**
     * The index is not sent to the device, since the request has no payload; it is only copied
     * into the result. It is final so the anonymous callback can capture it. For example,
     * getAtomize(2) with a reply speed of 80 gives index 2 and speedPercent 80.
     */
    public void getAtomize(final int index, final ApiCallback<TXGAtomizerSpeed> callback){
        AppRequest request = new AppRequest(CMD_GET_ATOMIZE,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSprayerSrv.Atomize atomize = ProtoSprayerSrv.Atomize.parseFrom( result.getData().getBody());
                        TXGAtomizerSpeed data = new TXGAtomizerSpeed();
                        data.index = index;
                        data.speedPercent = atomize.getSpeed();
                        checkDefaultSuccessResult(data, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Starts emptying the liquid; it continues until stopEmptyLiquid sends its own command,
     * because neither call waits for the other.
     */
    public void startEmptyLiquid(ApiCallback callback){
        sendSetRequest(CMD_START_EMPTY_LIQUID,null,callback);
    }

    /**
     * Stops emptying the liquid, using a command without a payload.
     */
    public void stopEmptyLiquid(ApiCallback callback){
        sendSetRequest(CMD_STOP_EMPTY_LIQUID,null,callback);
    }

    /**
     * Atomizer test on and off are separate commands without payloads, like the spreader test
     * pair.
     */
    public void atomizeOn(ApiCallback callback){
        sendSetRequest(CMD_ATOMIZE_ON,null,callback);
    }

    /**
     * Ends the atomizer test started by atomizeOn.
     */
    public void atomizeStop(ApiCallback callback){
        sendSetRequest(CMD_ATOMIZE_STOP,null,callback);
    }

    /**
     * A null param is allowed here and sends no payload, unlike most setters, which call
     * toByteArray without a guard.
     */
    public void customSwitch(ProtoSpreaderSrv.ParamCustom param, ApiCallback callback){
        sendSetRequest(CMD_CUSTOM_SWITCH,param==null ? null : param.toByteArray(),callback);
    }

    /**
     * A null param is allowed and sends the start command without a payload.
     */
    public void startPumpTest(ProtoSprayerSrv.TestPump param, ApiCallback callback){
        sendSetRequest(CMD_START_PUMP_TEST,param==null ? null : param.toByteArray(),callback);
    }

    /**
     * Accepts a TestPump just like the start call, and null is handled the same way.
     */
    public void stopPumpTest(ProtoSprayerSrv.TestPump param, ApiCallback callback){
        sendSetRequest(CMD_STOP_PUMP_TEST,param == null ? null : param.toByteArray(),callback);
    }

    /**
     * The calibration data travels in the payload; param must be non-null.
     */
    public void liquidCalibrate(ProtoSprayerSrv.LiquidCalibrate param, ApiCallback callback){
        sendSetRequest(CMD_LIQUID_CALIBRATE,param.toByteArray(),callback);
    }

    /**
     * Returns the whole Liquidlist message, not a converted Java list.
     */
    public void getLiquidList(final ApiCallback<ProtoSprayerSrv.Liquidlist> callback){
        AppRequest request = new AppRequest(CMD_LIQUID_LIST_GET,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSprayerSrv.Liquidlist liquidlist = ProtoSprayerSrv.Liquidlist.parseFrom( result.getData().getBody());
                        checkDefaultSuccessResult(liquidlist, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Sets the current liquid through the shared set path; the reply carries no data.
     */
    public void setLiquid(ProtoSprayerSrv.LiquidIndex param, ApiCallback callback){
        sendSetRequest(CMD_LIQUID_SET,param.toByteArray(),callback);
    }

    /**
     * The reply is passed on as the LiquidIndex message, not unwrapped to a number.
     */
    public void getLiquid(final ApiCallback<ProtoSprayerSrv.LiquidIndex> callback){
        AppRequest request = new AppRequest(CMD_LIQUID_GET,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSprayerSrv.LiquidIndex index = ProtoSprayerSrv.LiquidIndex.parseFrom( result.getData().getBody());
                        checkDefaultSuccessResult(index, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Zeroes the flow sensor; the command has no payload.
     */
    public void emptyFlow(ApiCallback callback){
        sendSetRequest(CMD_FLOW_EMPTY,null,callback);
    }

    /**
     * The flow sensor calibration command has no payload, so any calibration values come from the
     * device side.
     */
    public void flowCalibrate(ApiCallback callback){
        sendSetRequest(CMD_FLOW_CALIBRATE,null,callback);
    }

    /**
     * Clears the spreader outlet count; the command has no payload.
     */
    public void emptySow(ApiCallback callback){
        sendSetRequest(CMD_SOW_EMPTY,null,callback);
    }

    /**
     * The meter switches reuse the generic device switch. FLOWMETER or LIQUIDMETER is wrapped in a
     * DeviceType and sent through deviceSwitchOn or deviceSwitchOff, so they share CMD_SWITCH_ON
     * and CMD_SWITCH_OFF with every other device type.
     */
    public void flowMeterOn(ApiCallback callback){
        ProtoSprayerSrv.DeviceType.Builder depiceType = ProtoSprayerSrv.DeviceType.newBuilder();
        depiceType.setValue(ProtoSprayerSrv.DeviceType.Type.FLOWMETER);
        deviceSwitchOn(depiceType.build(),callback);
    }

    /**
     * Same DeviceType as flowMeterOn, routed to the off command.
     */
    public void flowMeterOff(ApiCallback callback){
        ProtoSprayerSrv.DeviceType.Builder depiceType = ProtoSprayerSrv.DeviceType.newBuilder();
        depiceType.setValue(ProtoSprayerSrv.DeviceType.Type.FLOWMETER);
        deviceSwitchOff(depiceType.build(),callback);
    }

    /**
     * Same pattern as flowMeterOn with the LIQUIDMETER type.
     */
    public void liquidMeterOn(ApiCallback callback){
        ProtoSprayerSrv.DeviceType.Builder depiceType = ProtoSprayerSrv.DeviceType.newBuilder();
        depiceType.setValue(ProtoSprayerSrv.DeviceType.Type.LIQUIDMETER);
        deviceSwitchOn(depiceType.build(),callback);
    }

    /**
     * LIQUIDMETER type routed to the generic off command.
     */
    public void liquidMeterOff(ApiCallback callback){
        ProtoSprayerSrv.DeviceType.Builder depiceType = ProtoSprayerSrv.DeviceType.newBuilder();
        depiceType.setValue(ProtoSprayerSrv.DeviceType.Type.LIQUIDMETER);
        deviceSwitchOff(depiceType.build(),callback);
    }

    /**
     * Resets the sprayed area counted while the drone is stationary; the command has no payload.
     */
    public void emptyArea(ApiCallback callback){
        sendSetRequest(CMD_AREA_EMPTY,null,callback);
    }

    /**
     * param selects which device the generic switch command applies to and must be non-null.
     */
    public void deviceSwitchOn(ProtoSprayerSrv.DeviceType param,ApiCallback callback){
        sendSetRequest(CMD_SWITCH_ON,param.toByteArray(),callback);
    }

    /**
     * Mirror of deviceSwitchOn using the off command.
     */
    public void deviceSwitchOff(ProtoSprayerSrv.DeviceType param,ApiCallback callback){
        sendSetRequest(CMD_SWITCH_OFF,param.toByteArray(),callback);
    }

    /**
     * Decodes a Switch reply and passes on only its isOn flag.
     */
    public void deviceSwitchGet(ProtoSprayerSrv.DeviceType param, final ApiCallback<Boolean> callback){
        AppRequest request = new AppRequest(CMD_SWITCH_GET,param.toByteArray());
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSprayerSrv.Switch sw = ProtoSprayerSrv.Switch.parseFrom( result.getData().getBody());
                        boolean bool = sw.getIsOn();
                        checkDefaultSuccessResult(bool, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * The NoLiquidAction message is serialised as given; nla must be non-null.
     */
    public void setNoLiquidAction(ProtoSprayerSrv.NoLiquidAction nla, ApiCallback callback){
        sendSetRequest(CMD_NO_LIQUID_ACTION_SET, nla.toByteArray(),callback);
    }

    /**
     * The reply is passed on as the NoLiquidAction message, not unwrapped.
     */
    public void getNoLiquidAction(final ApiCallback<ProtoSprayerSrv.NoLiquidAction> callback){
        AppRequest request = new AppRequest(CMD_NO_LIQUID_ACTION_GET,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSprayerSrv.NoLiquidAction nla = ProtoSprayerSrv.NoLiquidAction.parseFrom( result.getData().getBody());
                        checkDefaultSuccessResult(nla, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Asks for the material list with a GET SeedsOperate whose seed index is 0, sent on the
     * seeds-list get command, and returns the whole SeedsList.
     */
    public void getSpreadMaterialList(final ApiCallback<ProtoSpreaderSrv.SeedsList> callback){
        ProtoSpreaderSrv.SeedsOperate.Builder seedsOperate = ProtoSpreaderSrv.SeedsOperate.newBuilder();
        seedsOperate.setOperate(ProtoSpreaderSrv.SeedsOperate.OperateType.GET);
        seedsOperate.setSeedIndex(0);
        AppRequest request = new AppRequest(CMD_GET_SEEDS_LIST,seedsOperate.build().toByteArray());
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSpreaderSrv.SeedsList seedsList = ProtoSpreaderSrv.SeedsList.parseFrom( result.getData().getBody());
                        checkDefaultSuccessResult(seedsList, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Same request as getSpreadMaterialList except that the seed index is 9999. Only the first
     * material in the reply is passed on.
     */
    public void getCurSpreadMaterial(final ApiCallback<ProtoSpreaderSrv.SeedsList.Material> callback){
        ProtoSpreaderSrv.SeedsOperate.Builder seedsOperate = ProtoSpreaderSrv.SeedsOperate.newBuilder();
        seedsOperate.setOperate(ProtoSpreaderSrv.SeedsOperate.OperateType.GET);
        seedsOperate.setSeedIndex(9999);
        AppRequest request = new AppRequest(CMD_GET_SEEDS_LIST,seedsOperate.build().toByteArray());
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSpreaderSrv.SeedsList seedsList = ProtoSpreaderSrv.SeedsList.parseFrom( result.getData().getBody());
                        // An empty materials list is reported through checkDefaultFailResult, not
                        // as a success with null data.
                        if(seedsList.getMaterialsList().size() > 0){
                            checkDefaultSuccessResult(seedsList.getMaterials(0), callback);
                        }else{
                            checkDefaultFailResult(callback);
                        }

                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Zeroes the weighing sensor; the command has no payload.
     */
    public void tareCalibrate(ApiCallback callback){
        sendSetRequest(CMD_TARE_CALIBRATE,null,callback);
    }

    /**
     * The WeightCalibrate payload is serialised and sent through the shared set path.
     */
    public void weightCalibrate(ProtoSpreaderSrv.WeightCalibrate param, ApiCallback callback){
        sendSetRequest(CMD_WEIGHT,param.toByteArray(),callback);
    }

    /**
     * Takes a WeightSensors message, the same type that getWeightSensorK reads, and sends it on
     * the sensor reset command.
     */
    public void weightResetCalibrate(ProtoSpreaderSrv.WeightSensors param, ApiCallback callback){
        sendSetRequest(CMD_W_SENSOR_CALIBRATE,param.toByteArray(),callback);
    }

    /**
     * One command covers setting, deleting and updating materials; the SeedsOperate fields in
     * param decide which happens.
     */
    public void setSpreadMaterial(ProtoSpreaderSrv.SeedsOperate param, ApiCallback callback){
        sendSetRequest(CMD_SET_SEEDS_LIST, param.toByteArray(),callback);
    }

    /**
     * The JetSeedsCalibrate payload starts a material calibration, which calibrateSpreaderCancel
     * can stop.
     */
    public void calibrateSpreader(ProtoSpreaderSrv.JetSeedsCalibrate param, ApiCallback callback){
        sendSetRequest(CMD_SPREADER_CALIBRATE, param.toByteArray(),callback);
    }

    /**
     * Cancels the material calibration with a command that has no payload.
     */
    public void calibrateSpreaderCancel(ApiCallback callback){
        sendSetRequest(CMD_SPREADER_CALIBRATE_CANCEL, null,callback);
    }

    /**
     * Serialised SpreadMode goes through the shared set path; mode must be non-null.
     */
    public void setSpreaderMode(ProtoSpreaderSrv.SpreadMode mode, ApiCallback callback){
        sendSetRequest(CMD_SPREADER_MODE_SET, mode.toByteArray(),callback);
    }

    /**
     * Builds the request inline, but otherwise follows the same parse-or-report path as the other
     * getters.
     */
    public void getSpreaderMode(final ApiCallback<ProtoSpreaderSrv.SpreadMode> callback){
        sendRequest(new AppRequest(CMD_SPREADER_MODE_GET,null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode() == 0){
                    try
                    {
                        ProtoSpreaderSrv.SpreadMode mode = ProtoSpreaderSrv.SpreadMode.parseFrom( result.getData().getBody());
                        checkDefaultSuccessResult(mode, callback);
                    }
                    catch (InvalidProtocolBufferException e)
                    {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }
}
