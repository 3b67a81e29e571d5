/*
 * Base for spray work control: subclasses implement asynchronous get and set commands for pump
 * flow, spray and spreader widths, atomization, dosage, speeds, heights, breakpoints and related
 * settings, reporting results through ApiCallback. It holds one shared WorkState that subclasses
 * update before calling notifyCallbackForWorkStateUpdate. That method posts to the UI thread via
 * the platform handler and passes that same object to the registered listeners.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.model.TXGSpreadMode;
import com.nortetor.open.api.model.WorkState;
import com.nortetor.open.api.type.VerticalFlySpeed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 喷洒
 */
public abstract class IWorkController extends BaseApi {

    /**
     * A concurrent queue, so listeners can be added or removed from other threads while a posted
     * notification iterates; duplicates are allowed, and a listener added twice is notified twice.
     */
    protected ConcurrentLinkedQueue<WorkStateListener> workStateListeners = new ConcurrentLinkedQueue<>();

    /**
     * Shared and changed in place; listeners receive this object, not a copy.
     */
    protected WorkState  workState = new WorkState();

    protected IPlatformHandler platformHandler;

    /**
     * Wall-clock time of the last posted notification in milliseconds; starting at 0 lets the
     * first call through.
     */
    private long lastWorkStateUpdateTime = 0;
    /**
     * The platform handler comes from the SDK singleton here and is later used to post
     * notifications.
     */
    public IWorkController(AircraftConnection connection){
        super(connection);
        platformHandler = TXGSDK.getInstance().getPlatformHandler();
    }

    public WorkState getWorkState(){
        return workState;
    }

    public void addWorkStateListener(WorkStateListener workStateListener){
        workStateListeners.add(workStateListener);
    }

    /**
     * Removes one occurrence, so a listener added twice stays registered once.
     */
    public void removeWorkStateListener(WorkStateListener workStateListener){
        workStateListeners.remove(workStateListener);
    }

    // throttled to at most one notification every 500 ms
    protected void notifyCallbackForWorkStateUpdate(){
        // For example with the last post at 1000, calls at 1300 and 1499 are dropped and a call at
        // 1500 posts; dropped updates are not replayed, so the newest state reaches listeners only
        // on a later call.
        long currentTime = System.currentTimeMillis();
        if(currentTime-lastWorkStateUpdateTime >= 500){
            // The runnable reads workState when it runs, so listeners see the values at that time.
            platformHandler.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for(WorkStateListener listener : workStateListeners){
                        listener.onWorkStateUpdate(workState);
                    }
                }
            });
            // The timestamp is updated when posting, not after the listeners run, so the window is
            // measured between calls.
            lastWorkStateUpdateTime = currentTime;
        }

    }

    /**
     *  获取喷洒流量
     * @param callback
     */
    public abstract void getPumpPower(int pumPeed, ApiCallback<Integer> callback);

    /**
     *  设置喷洒流量
     * @param pumPeed 喷洒流量
     * @param callback
     */
    public abstract void setPumpPower(int pumPeed,int interval, ApiCallback callback);

    /**
     * 设置喷洒作业宽度
     * @param sprayWidth 作业宽度，单位:m
     * @param callback
     */
    public abstract void setSprayWidth(float sprayWidth, ApiCallback callback);
    public abstract void setSprayWidth(float sprayWidth, int type, ApiCallback callback);

    /**
     * 获取喷洒作业宽度
     * @param callback
     */
    public abstract void getSprayerWidth(ApiCallback<Float> callback);

    /**
     * 设置喷洒盘参数
     * @param index 对应喷洒参数索引
     * @param value 要设置的值
     * @param callback
     */
    public abstract void setSpreaderParam(int index, int value, ApiCallback callback);

    /**
     * 获取喷洒盘参数
     * @param index 对应喷洒盘参数索引
     * @param callback
     */
    public abstract void getSpreaderParam(int index,  ApiCallback<Integer> callback);

    /**
     * 获取喷洒盘宽度
     * @param callback
     */
    public abstract void getSpreaderWidth(ApiCallback<Float> callback);

    /**
     * 设置喷洒雾化等级
     * @param level  雾化等级
     * @param callback
     */
    public abstract void setParticle( int level, ApiCallback callback);

    /**
     * 获取喷洒雾化等级
     * @param callback
     */
    public abstract void getParticle(ApiCallback<Integer> callback);


    /**
     * 获取作业喷洒模式
     */
    public abstract void getSpreadMode(ApiCallback<TXGSpreadMode> callback);


    /**
     * 设置作业喷洒模式
     */
    public abstract void setSpreadMode(TXGSpreadMode sprayMode, ApiCallback callback);


    /**
     * 设置雾化
     * @param callback
     */
    public abstract void setAllatomize(int atomizePower, ApiCallback callback);

    /**
     * 获取雾化功率
     * @param callback
     */
    public abstract void getAtomizePower(ApiCallback<Integer> callback);

    /**
     * 设置雾化速度
     * @param callback
     */
    public abstract void setAtomizeSpeed(int atomizeSpeed, ApiCallback callback);

    /**
     * 获取亩用量
     * @param callback
     */
    public abstract void getMuDosage(ApiCallback<Integer> callback);

    /**
     * 设置亩用量
     * @param callback
     */
    public abstract void setMuDosage(int dosage, ApiCallback callback);
    public abstract void getJetVelocity(int index, ApiCallback<Integer> callback);
    /**
     * Returns a boolean besides reporting through the callback, as setVerticalFlySpeed does.
     */
    public abstract boolean setJetVelocity(int index, int value, ApiCallback callback);

    /**
     *  设置喷洒速率
     * @param speed
     */
    public abstract void setWorkSpraySpeed(int speed, ApiCallback callback);

    /**
     *  设置喷洒速率的最大值和最小值
     */
    public abstract void setMaxAndMinSpraySpeed(int maxSpeed, int minSpeed, ApiCallback callback);

    /**
     *  获取喷洒速率
     * @param resultCallback
     */
    public abstract void getWorkSpraySpeed(ApiCallback<Integer> resultCallback);

    /**
     * 查询断点信息
     * @param callback
     */
    public abstract void queryPesticideBreakPoint(ApiCallback callback);


    public abstract void cleanPesticideBreakPoint(ApiCallback callback);

    public abstract void setHeightType(int heightType, ApiCallback callback);

    public abstract void getHeightType(ApiCallback<Integer> callback);


    public abstract void setTakeoffHeight(float height, ApiCallback callback);

    public abstract void getTakeoffHeight(ApiCallback<Float> callback);

    public abstract void getSpeedHLimit(ApiCallback<Float> callback);

    public abstract void setSpeedHLimit(float min, float max, ApiCallback callback);


    public abstract void getBreakPointAction(ApiCallback<Integer> callback);

    public abstract void setBreakPointAction(int action, ApiCallback callback);


    public abstract void getTurnType(ApiCallback<Integer> callback);

    public abstract void setTurnType(int type, ApiCallback callback);

    public abstract void clearWorkArea(ApiCallback callback);

    public abstract void getVerticalFlySpeed(ApiCallback<VerticalFlySpeed> callback);

    public abstract boolean setVerticalFlySpeed(VerticalFlySpeed verticalFlySpeed, ApiCallback<VerticalFlySpeed> callback);

    public abstract void getWorkHeight(ApiCallback<Float> callback);

    public abstract void setWorkHeight(float height, ApiCallback callback);

    public abstract void getWorkSpeed(ApiCallback<Float> callback);

    public abstract void setWorkSpeed(float speed, ApiCallback callback);

    public abstract void getWorkSprayWidth(ApiCallback<Float> callback);
    public abstract void setWorkWidth(float width, ApiCallback callback);

    public abstract void setAutoObSwitch(boolean enable, ApiCallback callback);



    /**
     * Called on the UI thread with the shared WorkState.
     */
    public interface WorkStateListener{
        void onWorkStateUpdate(WorkState workState);
    }
}
