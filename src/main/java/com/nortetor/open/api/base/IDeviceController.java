/*
 * Shared base for device controllers: it holds the latest pump, flowmeter, spreader, liquid, GSM,
 * obstacle-avoidance, lidar, SD, lamp and system state objects, and declares the abstract requests
 * that subclasses implement. A subclass updates a state field, then calls the matching notify
 * method, which posts a task to the UI thread through the platform handler; that task hands the
 * field's current object to every registered listener in queue order. The constructor first
 * registers an internal listener that mirrors pump on/off changes onto the remote controller's LED
 * mode.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.model.ActivatedState;
import com.nortetor.open.api.model.DiscSpreaderParams;
import com.nortetor.open.api.model.FlowmeterState;
import com.nortetor.open.api.model.GSMState;
import com.nortetor.open.api.model.LidarState;
import com.nortetor.open.api.model.LiquidState;
import com.nortetor.open.api.model.ObAvoidState;
import com.nortetor.open.api.model.PumpCalibrateState;
import com.nortetor.open.api.model.PumpState;
import com.nortetor.open.api.model.PushParams;
import com.nortetor.open.api.model.RCConfig;
import com.nortetor.open.api.model.SDState;
import com.nortetor.open.api.model.SetParams;
import com.nortetor.open.api.model.SimCardStatus;
import com.nortetor.open.api.model.SpreadMaterial;
import com.nortetor.open.api.model.SpreaderState;
import com.nortetor.open.api.model.SysState;
import com.nortetor.open.api.model.TXGAtomizerSpeed;
import com.nortetor.open.api.model.TXGLampState;
import com.nortetor.open.api.model.TXGLiquidScale;
import com.nortetor.open.api.model.TXGPumpParams;
import com.nortetor.open.api.model.TXGRCLedMode;
import com.nortetor.open.api.model.TXGRadarSensitivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class IDeviceController extends BaseApi {

    /**
     * Callbacks arrive on the UI thread through the notify methods below, and each receives the
     * controller's own field object or collection rather than a separate snapshot, so it reflects
     * whatever the controller changes later.
     */
    public interface DeviceStateListener {
        /**
         * 流量计状态更新
         * @param state
         */
        void onFlowmeterStateUpdate(FlowmeterState state);

        /**
         * 微泵状态更新
         * @param state
         */
        void onPumpStateUpdate(PumpState state);

        /**
         * 箱门状态更新
         * @param state
         */
        void onSpreaderStateUpdate(SpreaderState state);

        /**
         * 液位状态更新
         * @param state
         */
        void onLiquidStateUpdate(LiquidState state);

        /**
         * 避障状态改变
         * @param states
         */
        void onObAvoidStateUpdate(List<ObAvoidState> states);

        /**
         * 雷达状态更新
         * @param map
         */
        void onLidarStateUpdate(HashMap<Integer, LidarState> map);

        /**
         * 微泵标定参数状态更新
         * @param list
         */
        void onPumpCalibrateState(List<PumpCalibrateState> list);

        /**
         * 四代信号状态更新
         * @param state
         */
        void onGSMStateUpdate(GSMState state);

        /**
         * 组件激活状态更新
         * @param list
         */
        void onActivatedStates(List<ActivatedState> list);

        /**
         * @param sdstate
         */
        //SD卡状态更新
        void onSDStateStateUpdate(SDState sdstate);

        /**
         * @param flState 新灯光状态
         */
        // 灯状态更新
        void onLampStateUpdate(TXGLampState flState);

        /**
         * @param sysState
         */
        // 设备系统状态更新
        void onSysStateUpdate(SysState sysState);
    }

    /**
     * Subclasses mutate or replace these before calling the matching notify method; sysState and
     * lampState have no getter here and reset leaves them as they are.
     */
    protected SysState sysState = new SysState();
    protected TXGLampState lampState = new TXGLampState();

    protected FlowmeterState flowmeterState = new FlowmeterState();
    protected PumpState pumpState = new PumpState();
    /**
     * spreaderState has no getter and reset does not replace it.
     */
    protected SpreaderState spreaderState = new SpreaderState();
    protected LiquidState liquidState = new LiquidState();
    protected GSMState gsmState = new GSMState();
    protected List<ObAvoidState> obAvoidStateList = new ArrayList<>();
    protected HashMap<Integer, LidarState> lidarStateMap = new HashMap<>();
    protected SDState sdState = new SDState();
    /**
     * pumpCalibrateStateList, activatedStateList and simStatus are neither exposed by getters nor
     * touched by reset.
     */
    protected List<PumpCalibrateState> pumpCalibrateStateList = new ArrayList<>();
    protected List<ActivatedState> activatedStateList = new ArrayList<>();
    protected SimCardStatus simStatus = new SimCardStatus();

    /**
     * A concurrent queue lets listeners be added or removed while a notify task is iterating,
     * without ConcurrentModificationException; the iteration sees a weakly consistent view.
     * Duplicates are kept, so a listener added twice is called twice.
     */
    protected ConcurrentLinkedQueue<DeviceStateListener> deviceStateListeners = new ConcurrentLinkedQueue<>();

    /**
     * Read from the SDK singleton once, when the instance is built; a handler set on the SDK later
     * is not picked up, and every notify method posts through this reference.
     */
    protected IPlatformHandler platformHandler = TXGSDK.getInstance().getPlatformHandler();

    /**
     * super runs first, then the internal pump-to-LED listener is added, so it heads the queue and
     * runs before any listener added later. No reference to it is kept, so
     * removeDeviceStateListener cannot remove it.
     */
    public IDeviceController(AircraftConnection aircraftConnection) {
        super(aircraftConnection);

        addDeviceStateListener(new DeviceStateListener() {
            // Last pump state this listener has seen; it starts false, so the first update
            // reporting the pump on counts as a change.
            boolean pumpIsOn;

            // Every callback of this listener except onPumpStateUpdate does nothing.
            @Override
            public void onFlowmeterStateUpdate(FlowmeterState state) {

            }

            @Override
            public void onPumpStateUpdate(PumpState state) {
                // Only on/off transitions reach the remote controller. Example: updates on, on,
                // off send pumpMode 2 once, skip the second, then send 0.
                if ( state.isOn() != pumpIsOn ){
                    BaseRCConnection rcConn = TXGSDK.getInstance().getRcConnection();
                    // Returning here skips the pumpIsOn update below, so the same transition is
                    // tried again on the next pump update once a remote controller connection
                    // exists.
                    if ( rcConn == null ){
                        return;
                    }
                    // Edits only the pumpMode field of the object getLedMode returns, then sends
                    // that object back.
                    TXGRCLedMode rcLedMode = rcConn.getLedMode();
                    // 2 while the pump is on, 0 while it is off.
                    rcLedMode.pumpMode = state.isOn() ? 2 : 0;
                    rcConn.sendSetLedMode(rcLedMode);
                }
                pumpIsOn = state.isOn();
            }

            @Override
            public void onSpreaderStateUpdate(SpreaderState state) {

            }

            @Override
            public void onLiquidStateUpdate(LiquidState state) {

            }

            @Override
            public void onObAvoidStateUpdate(List<ObAvoidState> states) {

            }

            @Override
            public void onLidarStateUpdate(HashMap<Integer, LidarState> map) {

            }

            @Override
            public void onPumpCalibrateState(List<PumpCalibrateState> list){}

            @Override
            public void onGSMStateUpdate(GSMState state) {

            }

            @Override
            public void onActivatedStates(List<ActivatedState> list){}

            @Override
            public void onSDStateStateUpdate(SDState sdstate){}

            @Override
            public void onLampStateUpdate(TXGLampState flState){}

            @Override
            public void onSysStateUpdate(SysState sysState){

            }
        });
    }

    /**
     * Getters hand out the field objects themselves; once reset or a subclass replaces a field, a
     * previously returned object is no longer what listeners receive.
     */
    public FlowmeterState getFlowmeterState() {
        return flowmeterState;
    }

    public PumpState getPumpState() {
        return pumpState;
    }

    public LiquidState getLiquidState() {
        return liquidState;
    }

    public GSMState getGsmState() {
        return gsmState;
    }

    /**
     * The list and map returned here are the ones reset clears in place, so a caller's reference
     * stays current but can become empty.
     */
    public List<ObAvoidState> getObAvoidStateList() {
        return obAvoidStateList;
    }

    public HashMap<Integer, LidarState> getLidarStateMap() {
        return lidarStateMap;
    }

    public SDState getSdState() {
        return sdState;
    }

    /**
     * Replaces the flowmeter, pump, liquid, GSM and SD objects and empties the obstacle and lidar
     * collections without notifying anyone; spreader, system, lamp, calibration, activation and
     * SIM state are kept.
     */
    public void reset() {
        flowmeterState = new FlowmeterState();
        pumpState = new PumpState();
        liquidState = new LiquidState();
        gsmState = new GSMState();
        obAvoidStateList.clear();
        lidarStateMap.clear();
        sdState = new SDState();
    }

    /**
     * No duplicate check; ConcurrentLinkedQueue rejects a null listener with NullPointerException.
     */
    public void addDeviceStateListener(DeviceStateListener listener) {
        this.deviceStateListeners.add(listener);
    }

    /**
     * Removes one entry equal to the argument; an unregistered listener is ignored.
     */
    public void removeDeviceStateListener(DeviceStateListener listener) {
        this.deviceStateListeners.remove(listener);
    }

    /**
     * Every notify method follows this pattern: it returns at once and the listeners run later on
     * the UI thread. The field is read when the task runs, not when it is posted, so a reset in
     * between delivers the new object.
     */
    protected void notifyCallbackForLidarStateUpdate() {
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onLidarStateUpdate(lidarStateMap);
                }
            }
        });
    }

    protected void notifyCallbackForFlowmeterStateUpdate() {
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onFlowmeterStateUpdate(flowmeterState);
                }
            }
        });
    }

    /**
     * The constructor's internal listener is first in the queue, so it sends any LED change before
     * listeners added by callers see this update.
     */
    protected void notifyCallbackForPumpStateUpdate() {
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onPumpStateUpdate(pumpState);
                }
            }
        });
    }

    /**
     * Delivers spreaderState, which reset never replaces, so listeners may get values set before a
     * reset.
     */
    protected void notifyCallbackForSpreaderStateUpdate() {
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onSpreaderStateUpdate(spreaderState);
                }
            }
        });
    }

    /**
     * Passes the stored list itself; a listener that modifies it changes the controller's
     * calibration list.
     */
    protected void notifyCallbackForPumpCalibrateStateUpdate() {
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onPumpCalibrateState(pumpCalibrateStateList);
                }
            }
        });
    }

    protected void notifyCallbackForGSMStateUpdate() {
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onGSMStateUpdate(gsmState);
                }
            }
        });
    }

    /**
     * Like the calibration list, the activation list is passed without copying.
     */
    protected void notifyCallbackForActivatedStates() {
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onActivatedStates(activatedStateList);
                }
            }
        });
    }

    protected void notifyCallbackForLiquidStateUpdate() {
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onLiquidStateUpdate(liquidState);
                }
            }
        });
    }

    /**
     * reset clears this same list in place, so a listener that kept it from an earlier
     * notification will see it emptied.
     */
    protected void notifyCallbackForObAvoidStateUpdate() {
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onObAvoidStateUpdate(obAvoidStateList);
                }
            }
        });
    }

    protected void notifyCallbackForSDStateUpdate() {
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onSDStateStateUpdate(sdState);
                }
            }
        });
    }

    /**
     * Nothing in this class replaces sysState or lampState; only subclasses change them before
     * calling these two methods.
     */
    protected void notifyCallbackForSysStateUpdate(){
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onSysStateUpdate(sysState);
                }
            }
        });
    }

    protected void notifyCallbackForLampStateUpdate(){
        this.platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (DeviceStateListener listener : deviceStateListeners) {
                    listener.onLampStateUpdate(lampState);
                }
            }
        });
    }

    /**
     * 设置点喷参数
     * @param pushParams
     * @param callback
     */
    public abstract void pushParams(PushParams pushParams, ApiCallback callback);

    /**
     * 设置点喷参数第二版接口
     * @param params
     * @param callback
     */
    public abstract void setParams(List<SetParams> params, ApiCallback callback);

    /**
     * 获取流量校准值
     * @param callback
     */
    public abstract void flowCalibrate(ApiCallback<Integer> callback);

    /**
     * 获取GSM状态
     * @param callback
     */
    public abstract void getGSMState(ApiCallback<GSMState> callback);

    /**
     * The result comes through the callback, while getSdState returns the stored field without
     * issuing any request.
     */
    public abstract void getSDState(ApiCallback<SDState> callback);

    //获取SIM卡状态
    public abstract void getSimCardStatus(ApiCallback<SimCardStatus> callback);

    /**
     * 进入/退出皮重标定
     * @param callback
     */
    public abstract void tareCalibrate(ApiCallback callback);

    /**
     * 都进称重标定
     * weight<-0，称重标定
     * weight>0，投重标定
     * @param callback
     */
    public abstract void weightCalibrate(int weight, ApiCallback callback);

    // 称重重置标定

    /**
     * @param sw   : 1-开启定量控制，0-关闭定量控制
     * @param mode : 1,投重控制，2称重控制 3转速控制
     * @param speed ：转速rpm（20~300）
     * @param weight_kg :重量目标值
     * @param callback
     */

    public abstract void weightResetCalibrate(int sw, int mode, int speed, int weight_kg, ApiCallback callback);

    /**
     * Unlike the other requests it takes no callback and returns nothing, so the caller gets
     * neither a result nor completion from this call.
     */
    public abstract void getUpsSwitch();

    // 获取称重系数
    public abstract void weightGetweightsensorK(ApiCallback<List<Integer>> callback);

    /**
     * 投料测试
     * @param hold 1-闭包；0-开包
     */
    public abstract void jetSeedsCalibrate(int hold, ApiCallback callback);

    /**
     * 退出投料测试状态
     * @param callback
     */
    public abstract void SeedsCalibrateCancel(ApiCallback callback);

    /**
     * 微泵测试
     * @param pumpId
     * @param power
     * @param callback
     */
    public abstract void testPump(int pumpId, int power, ApiCallback callback);


    /**
     * 组件开关(灭蚊器、地图传输、外置雷达)
     * @param moduleId
     * @param status :1-开启，0-关闭
     * @param callback
     */
    public abstract void activateModule(int moduleId, int status, ApiCallback callback);

    /**
     * 清除流量参数
     * @param callback
     */
    public abstract void clearFlowCap(ApiCallback<Integer> callback);

    /**
     * 撒料或农药盘自动调档
     * @param callback
     */
    public abstract void setAllowanceMode(int mode, ApiCallback<Integer> callback);

    /**
     * 获取当前自动调档开关 0-关闭 1-开启
     * @param callback
     */
    public abstract void getAllowanceMode( ApiCallback<Integer> callback);

    /**
     * 获取转速(空闲转速，档位转速)参数
     * @param callback
     */
    public abstract void getPumpParams(ApiCallback<TXGPumpParams> callback);

    /**
     * 手动调节转速
     * @param pt 要调节的数据
     * @param callback
     */
    public abstract void setPumpParams(TXGPumpParams pt, ApiCallback callback);

    /**
     * Overload of setPumpParams that takes the values as separate arguments instead of a
     * TXGPumpParams object.
     */
    public abstract void setPumpParams(String pt, int value, float valueTotal, int index, float fq, ApiCallback callback);
    /**
     * 排空药液
     * @param callback
     */
    public abstract void emptyLiquid(int time, ApiCallback callback);

    /**
     * 获取撒料或农药开关
     * @param callback
     */
    public abstract void getSpreaderType(ApiCallback<String > callback);

    /**
     * 灭蚊器转速
     * @param index
     * @param callback
     */
    public abstract void atomizeTest(int index, ApiCallback callback);

    /**
     * 获取雷达灵敏度
     * @param callback
     */
    public abstract void getRadarSensitivity(ApiCallback<TXGRadarSensitivity> callback);

    /**
     * 设置雷达灵敏度
     * @param sensitivity
     * @param callback
     */
    public abstract void setRadarSensitivity(TXGRadarSensitivity sensitivity, ApiCallback callback);

    /**
     * 获取ESC的工作状态
     * @param callback
     */
    public abstract void getEscWorkMode(ApiCallback<Integer> callback);

    /**
     * 设置ESC工作模式
     * @param mode
     * @param callback
     */
    public abstract void setEscWorkMode(int mode, ApiCallback<Integer> callback);

    /**
     * 设置FC 用户自定义开关
     * @param openClose
     * @param callback
     */
    public abstract void customSwitch(boolean openClose, ApiCallback callback);

    /**
     * 获取FC 用户自定义开关打开关闭
     * @param callback
     */
    public abstract void getCustomSwitch(ApiCallback<Boolean> callback);

    /**
     * 获取当前药品名称
     * @param callback
     */
    public abstract void getCurrentSpreadMaterial(ApiCallback<SpreadMaterial> callback);

    /**
     * 撒播器开关
     * @param openClose
     * @param callback
     */
    public abstract void spreaderSwitch(boolean openClose, ApiCallback callback);

    /**
     * 获取当前的作业模式   0: 点喷， 1: 面喷
     * @param callback
     */
    public abstract void getWorkMode(final ApiCallback<Integer> callback);

    /**
     * 设置当前的作业模式   0: 点喷， 1: 面喷
     * @param mode
     * @param callback
     */
    public abstract void setWorkMode(int mode, ApiCallback<Integer> callback);

    /**
     * 获取当前的作业模式 0: 点喷， 1: 面喷  立即返回
     */
    public abstract int getWorkMode();

    /**
     * 设置药品名称和ID
     *
     * @param id       药品ID id为3的值退出点喷和面喷模式
     * @param name     药品名字
     *                 其中1,2是默认药品
     *                 注意，切换药品只会切换当前任务对应的药品，默认药品不会更改。
     * @param callback
     */
    public abstract void setSpreadMaterial(int id, int index, String name, ApiCallback callback);

    /**
     * 设置FC Rc手控器返回配置
     *
     * @param c
     * @param callback
     */
    public abstract void setRomterConfig(RCConfig c, ApiCallback callback);

    /**
     * Returns the full list through the callback; getCurrentSpreadMaterial and setSpreadMaterial
     * deal with single entries.
     */
    public abstract void getSpreadMaterialList(ApiCallback<List<SpreadMaterial>> callback);

    /**
     * Liquid scale entries are addressed by the same int index that the getter methods below take.
     */
    public abstract void setLiquidScale(int index, String name, float speed, ApiCallback callback);

    public abstract void getLiquidScale(int index, ApiCallback<TXGLiquidScale> callback);

    public abstract void getAllLiquidScale(ApiCallback<List<TXGLiquidScale>> callback);

    /**
     * Reads, and the next method sets, which liquid scale index is current; both report through
     * Integer callbacks.
     */
    public abstract void getCurLinquidScaleIndex(ApiCallback<Integer> callback);

    public abstract void setCurLinquidScaleIndex(int index, ApiCallback<Integer> callback);

    /**
     * 设置雾化器转速
     * @param index
     * @param speed
     * @param callback value返回0：设置下发成功 ，返回1：参数错误，返回2：Esc不在线。其他错误。
     */
    public abstract void setAtomizerSpeed(int index, int speed, ApiCallback<Integer> callback);

    /**
     * Read counterpart of setAtomizerSpeed for the same index, reporting a TXGAtomizerSpeed.
     */
    public abstract void getAtomizerSpeed(int index, ApiCallback<TXGAtomizerSpeed> callback);

    /**
     * Switches are keyed by an int deviceId, and getDeviceSwitch reports the state for that id as
     * a Boolean.
     */
    public abstract void setDeviceSwitch(int deviceId, boolean value, ApiCallback callback);

    public abstract void getDeviceSwitch(int deviceId, ApiCallback<Boolean> callback);

    public abstract void setDiscSpreaderParams(DiscSpreaderParams params, ApiCallback callback);

    public abstract void getDiscSpreaderParams(ApiCallback<DiscSpreaderParams> callback);

    /**
     * These lamp requests do not touch lampState in this class; listeners learn of changes only
     * when a subclass updates it and calls notifyCallbackForLampStateUpdate.
     */
    public abstract void lampOn(ApiCallback callback);

    public abstract void lampOff(ApiCallback callback);

    /**
     * No range is enforced at this level; any checking of percent is left to the implementation.
     */
    public abstract void lampBright(int percent, ApiCallback callback);

    public abstract void getLampState(ApiCallback<TXGLampState> callback);

    public abstract void pumpSwitch(boolean start, int value, ApiCallback callback);

    public abstract void clearAllSow(ApiCallback<Integer> callback);

    /**
     * Paired with getUpsSwitch, which takes no callback.
     */
    public abstract void upsSwitch(boolean isOpen, ApiCallback callback);

    /**
     * Reports its answer only through the Boolean callback.
     */
    public abstract void getLiquidOnline(ApiCallback<Boolean> callback);
}
