/*
 * Schedules spoken messages in four priority levels on top of the BdTtsTool singleton. push files
 * a message into its level's queue, subject to per-level switches and cool-down windows, then
 * starts playback or preempts what is playing; speak plays the highest non-empty queue as one
 * batch. When a batch ends, the onFinish callback records the finish time for levels 1 and 4 and
 * calls speak again, so queued batches play back to back until every queue is empty. push and that
 * callback synchronize on this object, which guards the queues and playback state they share. init
 * must run first.
 */
package com.nortetor.agservice.gcs.app.weight.baidu_voice.tts;

import android.content.Context;

import com.nortetor.agservice.gcs.app.service.CacheManager;

import java.util.Locale;
import java.util.Vector;

public class TXGSpeaker {
    private static TXGSpeaker instance = null;
    /**
     * init sets this singleton's listener, replacing any listener set there before.
     */
    private BdTtsTool bdTtsTool = BdTtsTool.getInstance();
    private Context context;
    /**
     * True from the moment a batch is handed to BdTtsTool until speak finds every queue empty.
     * speakLevel holds the level being played.
     */
    private Boolean isSpeak = false;
    private int speakLevel = 0;
    /**
     * Milliseconds after a level-1 batch finishes during which new level-1 messages are dropped.
     * Levels 2 to 4 wait 50 ms longer.
     */
    private long level1_interval = 3000;
    private long level1_lasttime = 0;
    /**
     * The switches and the level-4 interval are read from CacheManager once, when the singleton is
     * created. The setters below change only these fields.
     */
    private long level4_interval = CacheManager.getInstace().getVoiceInterval4();
    private long level4_lasttime = 0;
    private Boolean tg_level_1 = CacheManager.getInstace().getVoiceSwitch1();
    private Boolean tg_level_2 = CacheManager.getInstace().getVoiceSwitch2();
    private Boolean tg_level_3 = CacheManager.getInstace().getVoiceSwitch3();
    private Boolean tg_level_4 = CacheManager.getInstace().getVoiceSwitch4();
    private Vector<String> speak_level_1 = new Vector<>();
    private Vector<String> speak_level_2 = new Vector<>();
    private Vector<String> speak_level_3 = new Vector<>();
    private Vector<String> speak_level_4 = new Vector<>();

    public static synchronized TXGSpeaker getInstance() {
        if (instance == null)
            instance = new TXGSpeaker();
        return instance;
    }

    public void init(Context appContext) {
        this.context = appContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread because BdTtsTool.init copies files and sets up the SDK.
                bdTtsTool.init(appContext);
            }
        }).start();
        this.bdTtsTool.setBdTtsListener(new BdTtsTool.BdTtsListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Uses the same monitor as push, so recording the finish and starting the next
                // batch cannot interleave with a push.
                synchronized (TXGSpeaker.this) {
                    if (speakLevel == 1)
                        level1_lasttime = System.currentTimeMillis();
                    if (speakLevel == 4)
                        level4_lasttime = System.currentTimeMillis();
                    speak();
                }
            }
        });

    }

    public void release() {
        if (bdTtsTool != null) {
            bdTtsTool.release();
        }
    }

    /**
     * 按等级加入播报队列，等级1优先级最高，等级4优先级最低
     * 等级1播报结束后的间隔时间内，其它等级的语音不会加入队列
     */
    public synchronized void push(String value, int level) {
        // When the default locale is Japan, messages are dropped entirely.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            return;
        }
        long time = System.currentTimeMillis();
        if (level == 1 && tg_level_1 && time - level1_lasttime > level1_interval) {
            // A new level-1 message is also dropped while a level-1 batch is playing.
            if (isSpeak && speakLevel == 1)
                return;
            speak_level_1.add(value);
        } else if (level == 2 && tg_level_2 && time - level1_lasttime > level1_interval + 50) {
            speak_level_2.add(value);
        } else if (level == 3 && tg_level_3 && time - level1_lasttime > level1_interval + 50) {
            speak_level_3.add(value);
        } else if (level == 4 && tg_level_4 && time - level4_lasttime > level4_interval && !isSpeak && time - level1_lasttime > level1_interval + 50) {
            level4_lasttime = time;
            speak_level_4.add(value);
        }

        // When idle, play at once. Otherwise preempt if a higher level than the current one has
        // anything queued: the other queues are cleared, and speak's strongBatchSpeak stops the
        // current audio. For example, with level 3 playing, a level-2 push clears queues 1, 3 and
        // 4 and starts level 2.
        if (!isSpeak)
            speak();
        else if (isSpeak && speakLevel != 1 && speak_level_1.size() > 0) {
            speak_level_2.clear();
            speak_level_3.clear();
            speak_level_4.clear();
            speak();
        } else if (isSpeak && speakLevel != 1 && speakLevel != 2 && speak_level_2.size() > 0) {
            speak_level_1.clear();
            speak_level_3.clear();
            speak_level_4.clear();
            speak();
        } else if (isSpeak && speakLevel != 1 && speakLevel != 2 && speakLevel != 3 && speak_level_3.size() > 0) {
            speak_level_1.clear();
            speak_level_2.clear();
            speak_level_4.clear();
            speak();
        } else if (isSpeak && speakLevel == 1)
            return;
    }

    /**
     * Must run with this object's monitor held, as push and onFinish do. It copies the highest
     * non-empty queue, hands the copy to BdTtsTool, then empties that queue; with every queue
     * empty it marks the speaker idle.
     */
    private void speak() {
        isSpeak = true;
        if (speak_level_1.size() > 0) {
            speakLevel = 1;
            Vector<String> temp_voice = new Vector<>();
            temp_voice.addAll(speak_level_1);
            bdTtsTool.strongBatchSpeak(temp_voice);
            speak_level_1.clear();
        } else if (speak_level_2.size() > 0) {
            speakLevel = 2;
            Vector<String> temp_voice = new Vector<>();
            temp_voice.addAll(speak_level_2);
            bdTtsTool.strongBatchSpeak(temp_voice);
            speak_level_2.clear();
        } else if (speak_level_3.size() > 0) {
            speakLevel = 3;
            Vector<String> temp_voice = new Vector<>();
            temp_voice.addAll(speak_level_3);
            bdTtsTool.strongBatchSpeak(temp_voice);
            speak_level_3.clear();
        } else if (speak_level_4.size() > 0) {
            speakLevel = 4;
            Vector<String> temp_voice = new Vector<>();
            temp_voice.addAll(speak_level_4);
            // Level 4 uses the non-forcing batchSpeak, so the batch is ignored if BdTtsTool still
            // reports playback.
            bdTtsTool.batchSpeak(temp_voice);
            speak_level_4.clear();
        } else
            isSpeak = false;
    }

    public Boolean getTg_level_1() {
        return tg_level_1;
    }

    public void setTg_level_1(Boolean tg_level_1) {
        this.tg_level_1 = tg_level_1;
    }

    public Boolean getTg_level_2() {
        return tg_level_2;
    }

    public void setTg_level_2(Boolean tg_level_2) {
        this.tg_level_2 = tg_level_2;
    }

    public Boolean getTg_level_3() {
        return tg_level_3;
    }

    public void setTg_level_3(Boolean tg_level_3) {
        this.tg_level_3 = tg_level_3;
    }

    public Boolean getTg_level_4() {
        return tg_level_4;
    }

    public void setTg_level_4(Boolean tg_level_4) {
        this.tg_level_4 = tg_level_4;
    }

    public long getLevel4_interval() {
        return level4_interval;
    }

    /**
     * Takes effect on the next level-4 push; the value is not written back to CacheManager.
     */
    public void setLevel4_interval(long level4_interval) {
        this.level4_interval = level4_interval;
    }
}
