/*
 * Base for speech engines: keeps a listener list, passes start and finish events to every
 * registered listener, and tracks whether speech is playing. The playing flag only follows events
 * after init, because init registers the internal listener that sets it true on start and false on
 * finish; stop and release clear it directly. Subclasses supply both batch-speak methods and call
 * notifyTtsStart and notifyTtsFinish from their engine callbacks.
 */
package com.nortetor.agservice.gcs.app.weight.tts;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class BaseTtsTool {
    /**
     * Read by subclasses through isPlaying to decide whether to interrupt or drop a batch.
     */
    private Boolean isPlaying = false;
    protected Context context;
    protected List<TtsInterface> ttsListeners = new ArrayList<>();

    /**
     * 语音正在播放
     * @return
     */
    public Boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 添加Tts的事件监听
     * @param ttsListener
     */
    public void addTtsListener(TtsInterface ttsListener){
        // Uses equals, so adding the same listener twice still yields one callback per event.
        if(!ttsListeners.contains(ttsListener)){
            ttsListeners.add(ttsListener);
        }
    }

    public void notifyTtsStart(){
        for(TtsInterface tts : ttsListeners){
            tts.onStart();
        }
    }

    public void notifyTtsFinish(){
        for(TtsInterface tts : ttsListeners){
            tts.onFinish();
        }
    }

    /**
     * 初始化
     * @param context
     */
    public void init(Context context){
        this.context = context;
        addTtsListener(new TtsInterface() {
            @Override
            public void onStart() {
                isPlaying = true;
            }

            @Override
            public void onFinish() {
                isPlaying = false;
            }
        });
    }

    /**
     * 开始播放语音
     * @param contents
     */
    public abstract void batchSpeak(Vector<String> contents);

    /**
     * 强制播放语音
     * @param contents
     */
    public abstract void strongBatchSpeak(Vector<String> contents);

    /**
     * 停止
     */
    public void stop(){
        isPlaying = false;
    }

    /**
     * 释放
     */
    public void release(){
        isPlaying = false;
    }

    /**
     * 语音引擎是否有效可用
     * @return
     */
    public boolean hasValidEngine() {
        return true;
    }
}
