/*
 * Singleton that chooses a speech engine from a stored preference and the locale, then queues text
 * in four priority levels and feeds it to that engine. push files text into a level queue under
 * per-level switches and time gates, and may discard lower queues and interrupt; speak sends the
 * highest non-empty queue as one batch. The finish listener added in init stamps level 1 and 4
 * times and calls speak again, so batches chain until every queue is empty. push and that listener
 * share the instance lock. init must run before getSpeakerIndex or push, which need context and
 * ttsTool.
 */
package com.nortetor.agservice.gcs.app.weight.tts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.agservice.gcs.app.util.GoToMarketUtils;
import com.nortetor.agservice.gcs.app.weight.tts.baidu_voice.tts.BdTtsTool;
import com.nortetor.agservice.gcs.app.weight.tts.google_voice.tts.GoogleTtsTool;
import com.nortetor.commonres.dialog.CustomConfirmDialog;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.LanguageUtil;
import com.nortetor.open.api.TXGSDK;

import java.util.Vector;

public class TXGSpeaker {
    public static final String PACKAGENAME_GOOGLETTS = "com.google.android.tts";
    public final static int TTS_BAIDU = 0;//百度
    public final static int TTS_GOOGLE = 1;
    private Context context;
    private static TXGSpeaker instance;

    private BaseTtsTool ttsTool = null;

    private Boolean isSpeak = false;//语音播放标志

    private int speakLevel = 0;//当前播放语音的等级

    /**
     * Read from CacheManager once, when the singleton is built; later changes reach this object
     * only through the setters. Level 1 text is accepted only when more than this many
     * milliseconds have passed since the last level 1 batch finished.
     */
    private long level1_interval = CacheManager.getInstace().getVoiceInterval1();//第一等语音所需间隔
    private long level1_lasttime = 0;//上次播放第一等语音时间

    /**
     * Measured from level4_lasttime, which push sets when it accepts level 4 text and the finish
     * listener sets again when a level 4 batch ends.
     */
    private long level4_interval = CacheManager.getInstace().getVoiceInterval4();//第四等级语音所需间隔
    private long level4_lasttime = 0;//上次播放第四等语音时间

    /**
     * Switches gate only new pushes; text already queued at a level still plays after its switch
     * turns off.
     */
    private Boolean tg_level_1 = CacheManager.getInstace().getVoiceSwitch1();//第一等语音的开关
    private Boolean tg_level_2 = CacheManager.getInstace().getVoiceSwitch2();//第二等语音的开关
    private Boolean tg_level_3 = CacheManager.getInstace().getVoiceSwitch3();//第三等语音的开关
    private Boolean tg_level_4 = CacheManager.getInstace().getVoiceSwitch4();//第四等语音的开关

    private Vector<String> speak_level_1 = new Vector<>();//第一等语音内容
    private Vector<String> speak_level_2 = new Vector<>();//第二等语音内容
    private Vector<String> speak_level_3 = new Vector<>();//第三等语音内容
    private Vector<String> speak_level_4 = new Vector<>();//第四等语音内容

    //是否已经跳转到google tts的下载界面
    private boolean isGoDownloadTts = false;

    /**
     * Created on first call; synchronized so concurrent first calls get the same object.
     */
    public static synchronized TXGSpeaker getInstance() {
        if (instance == null) {
            instance = new TXGSpeaker();
        }
        return instance;
    }

    /**
     * 是否为谷歌的Tts
     * @return  true:谷歌;false:Baidu
     */
    public boolean isGoogleTts(){
        return getSpeakerIndex() == TTS_GOOGLE;
    }

    /**
     * 是否为百度的Tts
     * @return true:Baidu;false:谷歌
     */
    public boolean isBaiduTts(){
        return getSpeakerIndex() == TTS_BAIDU;
    }

    public BaseTtsTool getTtsTool() {
        return ttsTool;
    }

    public void init(Context context){
        this.init(context, null);
    }

    /**
     * 获取语音合成使用的Tts引擎
     * @return
     */
    public int getSpeakerIndex(){
        // The stored choice is combined with the locale: whenever isZh is false, Google is chosen,
        // and isChinaLand with Chinese overrides a stored Google choice to Baidu. Example: stored
        // 1, isChina and isZh true, isChinaLand false, so the first two branches fail and the
        // third returns 1; the same locale with nothing stored (-1) falls to the fourth branch and
        // returns 0.
        int ttsIndex = -1;//语言播放服务的下标
        // Value saved by switchTtsTool, or -1 when nothing has been saved; needs the context set
        // by init.
        ttsIndex = ACache.get(context).getAsObject("tts_switch", Integer.valueOf(-1)).intValue();
        // 如果系统语言为中文，则使用百度语音服务
        if (ttsIndex == TTS_BAIDU && LanguageUtil.isChina(context) && LanguageUtil.isZh(context)) {
            ttsIndex = TTS_BAIDU;
        } else if (LanguageUtil.isChinaLand(context) && LanguageUtil.isZh(context)) {
            ttsIndex = TTS_BAIDU;
        } else if (ttsIndex == TTS_GOOGLE && LanguageUtil.isChina(context) && LanguageUtil.isZh(context)) {
            ttsIndex = TTS_GOOGLE;
        } else if (LanguageUtil.isChina(context) && LanguageUtil.isZh(context)) {
            ttsIndex = TTS_BAIDU;
        } else {
            ttsIndex = TTS_GOOGLE;
        }
        return ttsIndex;
    }

    /**
     * The engine is picked synchronously, so ttsTool is non-null on return, but the engine's own
     * init runs on a new thread; callers that need it ready should wait for initListener.
     */
    public void init(final Context c, final OnInitListener initListener){
        context = c;
        if(getSpeakerIndex() == TTS_BAIDU){
            ttsTool = new BdTtsTool();
        } else {
            ttsTool = new GoogleTtsTool();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ttsTool.init(c);
                if (initListener != null){
                    // The result is posted to the UI thread: 0 when hasValidEngine is true, 1
                    // otherwise.
                    TXGSDK.getInstance().getPlatformHandler().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            initListener.onInit(ttsTool.hasValidEngine() ? 0 : 1);
                        }
                    });
                }
            }
        }).start();
        // Registered on every new engine object; its finish callback stamps level 1 and 4 times
        // and chains the next queued batch.
        ttsTool.addTtsListener(new TtsInterface() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Same lock as push, so queue and timestamp updates never interleave with a push.
                synchronized (TXGSpeaker.this) {
                    if (TXGSpeaker.this.speakLevel == 1) {//当前播放的是第一等语音
                        TXGSpeaker.this.level1_lasttime = System.currentTimeMillis();
                    }
                    if (TXGSpeaker.this.speakLevel == 4) {//当前播放的是第四等语音
                        TXGSpeaker.this.level4_lasttime = System.currentTimeMillis();
                    }
                    speak();
                }
            }
        });
    }

    /**
     * 是否点击google_tts的下载
     * @return
     */
    public boolean isGoDownloadTts() {
        return isGoDownloadTts;
    }

    /**
     * 设置是否点击google_tts的下载
     * @param goDownloadTts
     */
    public void setGoDownloadTts(boolean goDownloadTts) {
        isGoDownloadTts = goDownloadTts;
    }


    /**
     * 设置Tts的语言合成引擎
     * @param ttsType
     */
    public void switchTtsTool(int ttsType){
        // Saves the preference, stops and releases the current engine, then builds a new one;
        // getSpeakerIndex may still override the saved value by locale, so the engine that loads
        // can differ from ttsType.
        ACache.get(context).put("tts_switch", Integer.valueOf(ttsType));
        stop();
        init(context, new OnInitListener() {
            @Override
            public void onInit(int ret) {
                // Success with the Google engine opens the system text-to-speech settings;
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context.
                if (ret == 0){
                    if (ttsTool instanceof GoogleTtsTool){
                        Intent intent = new Intent();
                        intent.setAction("com.android.settings.TTS_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (ret == 1){
                    // Code 1 means no usable engine: a dialog offers to open the store page for
                    // PACKAGENAME_GOOGLETTS and records that choice through setGoDownloadTts.
                    final CustomConfirmDialog customConfirmDialog = new CustomConfirmDialog(context);
                    customConfirmDialog.setTitle(AppContext.getResString(R.string.tips));

                    View view = View.inflate(context, R.layout.dialog_voicecore_remind, null);
                    customConfirmDialog.setContent(view);
                    customConfirmDialog.setOkBtnText(AppContext.getResString(R.string.go_download));
                    customConfirmDialog.setOkBtnListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setGoDownloadTts(true);
                            GoToMarketUtils.goToMarket(context, PACKAGENAME_GOOGLETTS);
                            customConfirmDialog.dismiss();
                        }
                    });
                    customConfirmDialog.setCancelBtnText(AppContext.getResString(R.string.ignore));
                    customConfirmDialog.setCancelBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customConfirmDialog.dismiss();
                        }
                    });
                    customConfirmDialog.show();
                }
            }
        });
    }

    /**
     * Stops, then releases the engine; text already in the level queues is kept.
     */
    public void stop() {
        if (ttsTool != null) {
            ttsTool.stop();
            ttsTool.release();
            isSpeak = false;
        }
    }


    /**
     * 将需要播放的语音添加到队列,并在合适的时候触发播放
     *
     * @param content 播放语音内容
     * @param level   要播放的语音等级：
     *                第一等级：距上次播放超过 level1_interval 毫秒才会加入，优先级低于第二、三等级
     *                第二等级：优先级最高，不需要等待时间，可插队
     *                第三等级：低于第二等级，不需要等待时间，可插队
     *                第四等级：距上次播放超过 level4_interval 毫秒且没有语音播放时才会加入，优先级最低
     */
    public synchronized void push(String content, int level) {
        // Acceptance depends on level: 2 and 3 only need their switch; 1 also needs the level 1
        // interval to have passed and no level 1 batch playing; 4 needs its own interval, nothing
        // playing, and more than level1_interval plus 50 ms since the last level 1 batch ended.
        // Accepted or not, the code below still decides whether to start or interrupt.
        long currentTime = System.currentTimeMillis();
        if (level == 2 && tg_level_2) {
            speak_level_2.add(content);
        } else if (level == 3 && tg_level_3) {
            speak_level_3.add(content);
        } else if (level == 1 && this.tg_level_1 && currentTime - this.level1_lasttime > this.level1_interval) {
            // Returns before the trigger logic, so a refused level 1 push during level 1 playback
            // changes nothing.
            if (isSpeak && speakLevel == 1) {//是否有第一等语音正在播放
                return;
            }
            speak_level_1.add(content);
        } else if (level == 4 && this.tg_level_4 && currentTime - this.level4_lasttime > this.level4_interval && !this.isSpeak && currentTime - this.level1_lasttime > this.level1_interval + 50) {
            //当没有语音播放时才能添加到队列
            level4_lasttime = currentTime;
            // Example with level1_interval 3000 and the last level 1 finish at 10000: a level 4
            // push at 13020 is refused because 3020 is not above 3050, while one at 13060 passes
            // that check. The stamp set just above makes the level 4 interval count from
            // acceptance as well as from the finish.
            speak_level_4.add(content);
        }
        // When idle, speak drains the highest non-empty queue, which may hold earlier text rather
        // than this content.
        if (!isSpeak) {
            speak();
        } else {
            // Busy with a level 1, 3 or 4 batch and level 2 text waiting: lower queues are
            // discarded and speak interrupts, since level 2 goes out through strongBatchSpeak.
            // Example: a level 4 batch plays, push(text, 2) clears queues 1, 3 and 4, and the
            // level 2 batch replaces it.
            if (this.isSpeak && this.speakLevel != 2 && speak_level_2.size() > 0) {
                speak_level_1.clear();
                speak_level_3.clear();
                speak_level_4.clear();
                speak();
            } else if (this.isSpeak && this.speakLevel != 2 && this.speakLevel != 3 && speak_level_3.size() > 0) {
                // Level 3 text interrupts only a level 1 or 4 batch; queue 2 is already empty here
                // because the branch above did not apply.
                speak_level_1.clear();
                speak_level_2.clear();
                speak_level_4.clear();
                speak();
            } else if (this.isSpeak && this.speakLevel != 2 && this.speakLevel != 3 && this.speakLevel != 1 && speak_level_1.size() > 0) {
                // While isSpeak is true speakLevel is 1 to 4, so this branch means a level 4 batch
                // is playing and level 1 text is waiting.
                speak_level_2.clear();
                speak_level_3.clear();
                speak_level_4.clear();
                speak();
            } else if (this.isSpeak && (this.speakLevel == 2 || this.speakLevel == 3)) {
                // During a level 2 or 3 batch, waiting level 1 and 4 text is discarded, while
                // level 2 text behind level 2 or level 3 behind level 3 waits for the finish
                // callback.
                speak_level_1.clear();
                speak_level_4.clear();
                return;
            }
        }
    }

    /**
     * 播放全部在等待队列的语音
     */
    private void speak() {
        // Sends one whole queue per call in the order 2, 3, 1, 4; each later batch comes from the
        // finish listener calling this again.
        isSpeak = true;
        if (speak_level_2.size() > 0) {
            speakLevel = 2;
            // Copied so that clearing the queue afterwards does not empty the list handed to the
            // engine.
            Vector<String> temp = new Vector<String>();
            temp.addAll(speak_level_2);
            ttsTool.strongBatchSpeak(temp);
            speak_level_2.clear();
        } else if (speak_level_3.size() > 0) {
            speakLevel = 3;
            Vector<String> temp = new Vector<String>();
            temp.addAll(speak_level_3);
            ttsTool.strongBatchSpeak(temp);
            speak_level_3.clear();
        } else if (speak_level_1.size() > 0) {
            speakLevel = 1;
            Vector<String> temp = new Vector<String>();
            temp.addAll(speak_level_1);
            ttsTool.strongBatchSpeak(temp);
            speak_level_1.clear();
        } else if (speak_level_4.size() > 0) {
            speakLevel = 4;
            Vector<String> temp = new Vector<String>();
            temp.addAll(speak_level_4);
            // Level 4 alone uses the non-forcing call, which in BdTtsTool drops the batch if
            // something is playing.
            ttsTool.batchSpeak(temp);
            speak_level_4.clear();
        } else {
            // Apart from stop, the only place isSpeak becomes false, which ends the
            // finish-listener chain.
            isSpeak = false;
        }
    }

    public Boolean getTg_level_1() {
        return tg_level_1;
    }

    /**
     * Affects only later push calls; queued text at this level is not removed.
     */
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
     * Interval setters take milliseconds, compared in push against differences of
     * System.currentTimeMillis.
     */
    public void setLevel4_interval(long level4_interval) {
        this.level4_interval = level4_interval;
    }

    public void setLevel1_interval(long level1_interval) {
        this.level1_interval = level1_interval;
    }

    /**
     * errCode 0 means hasValidEngine returned true after the engine's init, and 1 that it returned
     * false.
     */
    public interface OnInitListener{
        void onInit(int errCode);
    }
}
