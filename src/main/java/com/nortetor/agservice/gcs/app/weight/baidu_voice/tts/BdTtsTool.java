/*
 * Wraps the SDK's SpeechSynthesizer as a process-wide singleton that speaks text in mixed
 * online/offline mode and reports the start and end of playback to one BdTtsListener. init copies
 * the two offline model files from assets to external storage, then sets credentials, model paths
 * and voice parameters and calls initTts, so the speak methods are meant to run only after it. The
 * synthesizer reports back through the SpeechSynthesizerListener methods. Those methods keep the
 * isPlaying flag, which decides whether plain speak calls are ignored and whether the strong
 * variants stop current audio first. A listener must be set before playback begins, because the
 * start, finish and error callbacks call it directly.
 */
package com.nortetor.agservice.gcs.app.weight.baidu_voice.tts;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.nortetor.commonsdk.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 百度语音播放工具类
 * 在使用之前一定要调用init()方法
 */
public class BdTtsTool implements SpeechSynthesizerListener {
    /**
     * Created lazily by getInstance. The setup, speak, stop and release methods reach their state
     * through this static field, so they act on the singleton.
     */
    private static BdTtsTool instance = null;
    private SpeechSynthesizer mSpeechSynthesizer;
    private Context context;
    private Boolean isInit = false;//是否已经初始化
    /**
     * Set true when synthesis starts and false when playback finishes or fails. speak and
     * batchSpeak drop requests while it is true.
     */
    private Boolean isPlaying = false;//是否正在播放语音
    private String mSampleDirPath;
    private static final String SAMPLE_DIR_NAME = "TxgAgric/baiduTTS";
    private static final String SPEECH_MODEL_NAME = "bd_etts_female.dat";
    private static final String TEXT_MODEL_NAME = "bd_etts.dat";

    private BdTtsListener bdTtsListener;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BdTtsTool getInstance() {
        if (instance == null)
            instance = new BdTtsTool();
        return instance;
    }

    public void setBdTtsListener(BdTtsTool.BdTtsListener bdTtsListener) {
        this.instance.bdTtsListener = bdTtsListener;
    }

    /**
     * initialEnv must run before initialTts, because the synthesizer is pointed at the model files
     * copied there. The file copying and SDK setup block the calling thread, which is why
     * TXGSpeaker calls this from a worker thread.
     */
    public void init(Context context) {
        this.instance.context = context;
        this.instance.initialEnv();
        this.instance.initialTts();
    }

    /**
     * 初始化目录并从assets拷贝模型文件
     */
    private void initialEnv() {
        if (mSampleDirPath == null) {
            mSampleDirPath = Environment.getExternalStorageDirectory().toString() + "/" + SAMPLE_DIR_NAME;
        }
        // The directory has to exist before copying, since FileOutputStream does not create parent
        // directories.
        this.makeDir(mSampleDirPath);
        // With isCover false, a file already present is kept, so each model is copied only when
        // its target is missing.
        this.copyFromAssetsToSdcard(false, "baiduvoice/" + SPEECH_MODEL_NAME, mSampleDirPath + "/" + SPEECH_MODEL_NAME);
        this.copyFromAssetsToSdcard(false, "baiduvoice/" + TEXT_MODEL_NAME, mSampleDirPath + "/" + TEXT_MODEL_NAME);
    }

    private void makeDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 将assets中的资源文件拷贝到SD卡中使用
     *
     * @param isCover 是否覆盖已存在的目标文件
     * @param source  assets中的文件路径
     * @param dest    目标文件路径
     */
    private void copyFromAssetsToSdcard(boolean isCover, String source, String dest) {
        File file = new File(dest);
        // Equivalent to isCover || !file.exists(): copy when overwriting is asked for or when the
        // target is absent.
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            // Failures are only printed and the method returns normally, so init carries on. A
            // model that did not arrive then shows up in the readability log in initialTts.
            try {
                is = this.context.getResources().getAssets().open(source);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                int size = 0;
                // read returns -1 at end of stream, which ends the loop. size is the count
                // actually read, so a short last chunk writes only its own bytes.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void initialTts() {
        // 获取语音合成对象实例
        this.mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        this.mSpeechSynthesizer.setContext(this.context);
        // 设置语音合成状态监听器
        this.mSpeechSynthesizer.setSpeechSynthesizerListener(this);
        // 设置离线语音工作的模型
        String[] params = new String[]{mSampleDirPath + "/" + TEXT_MODEL_NAME, mSampleDirPath + "/" + SPEECH_MODEL_NAME};

        // Unreadable model files are only logged; setup continues regardless.
        for (String path : params) {
            File f = new File(path);
            if (!f.canRead()) {
                Log.d("BdTtsTool", "[ERROR] 文件不存在或者不可读取，请从assets目录复制改文件到：" + path);
            }
        }

        // 设置appId、apiKey及secretKey
        this.mSpeechSynthesizer.setAppId(AppContext.getResString(com.nortetor.agservice.gcs.R.string.PROPERTY_BAIDU_VOICE_APPID));
        this.mSpeechSynthesizer.setApiKey(AppContext.getResString(com.nortetor.agservice.gcs.R.string.PROPERTY_BAIDU_VOICE_APPKEY),
                AppContext.getResString(com.nortetor.agservice.gcs.R.string.PROPERTY_BAIDU_VOICE_SECRET_KEY));
        // Authorizes mixed mode. On failure only the error is logged, and configuration proceeds.
        AuthInfo authInfo = this.mSpeechSynthesizer.auth(TtsMode.MIX);
        if (!authInfo.isSuccess()) {
            String errorMsg = authInfo.getTtsError().getDetailMessage();
            Log.d("BdTtsTool", "【error】鉴权失败 errorMsg=" + errorMsg);
        } else {
            Log.d("BdTtsTool", "验证通过，离线正式授权文件存在。");
        }
        // These paths must match the files initialEnv copied.
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSampleDirPath + "/" + TEXT_MODEL_NAME);
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/" + SPEECH_MODEL_NAME);

        // 发音人
        // 设置合成的音量
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // All parameters are set before the final initTts(TtsMode.MIX). Output goes to the ring
        // stream, so the ring volume governs loudness.
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "7");
        // 设置合成的语调
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

        // 混合模式下在线与离线的切换策略
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        //播放声音流的设置
        this.mSpeechSynthesizer.setAudioStreamType(AudioManager.STREAM_RING);
        // 初始化tts
        this.mSpeechSynthesizer.initTts(TtsMode.MIX);
    }

    /**
     * 合成开始时回调
     */
    @Override
    public void onSynthesizeStart(String utteranceId) {
        Log.d("BdTtsTool", "语音合成开始");
        // Marks the tool busy as soon as synthesis begins, before any audio plays, so a plain
        // speak arriving in that gap is already ignored.
        this.isPlaying = true;
        this.bdTtsListener.onStart();
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        Log.d("BdTtsTool", "语音合成结束");
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        Log.d("BdTtsTool", "语音合成结束");
    }

    /**
     * 播放结束时回调
     */
    @Override
    public void onSpeechFinish(String utteranceId) {
        Log.d("BdTtsTool", "语音播放结束");
        // Clearing the flag lets the next plain speak through. The listener's onFinish is where
        // TXGSpeaker starts its next queued batch.
        this.isPlaying = false;
        this.bdTtsListener.onFinish();
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    /**
     * 当合成或者播放过程中出错时回调此接口
     *
     * @param utteranceId
     * @param speechError 包含错误码和错误信息
     */
    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        Log.d("BdTtsTool", "语音播放失败");
        // An error ends playback like a normal finish: the flag is cleared and onFinish fires, so
        // a caller waiting for the end is not left waiting.
        this.isPlaying = false;

        Log.e("DdTtsTool", speechError.description);
        this.bdTtsListener.onFinish();
    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    /**
     * 播放接口，如果正在播放则忽略本次请求
     *
     * @param strValue 需要播放的文字
     */
    public void speak(String strValue) {
        // While playing, the request is dropped rather than queued.
        if (!this.instance.isPlaying) {
            this.instance.mSpeechSynthesizer.speak(strValue);
        }
    }

    /**
     * 强制播放接口，如果正在播放会立即停止，然后播放需要播放的内容
     *
     * @param strValue 需要播放的文字
     */
    public void strongSpeak(String strValue) {
        // Stops the current audio and clears the flag itself instead of waiting for a callback,
        // then speaks unconditionally.
        if (this.instance.isPlaying) {
            this.instance.mSpeechSynthesizer.stop();
            this.instance.isPlaying = false;
        }
        this.instance.mSpeechSynthesizer.speak(strValue);
    }

    /**
     * 批量播放接口，如果正在播放则忽略本次请求
     *
     * @param strValues 需要播放的文字的数组
     */
    public void batchSpeak(Vector<String> strValues) {
        if (!this.instance.isPlaying) {
            List<SpeechSynthesizeBag> speechSynthesizeBagList = new ArrayList<>();
            // Each string becomes one bag, in the Vector's order, and the whole list goes to the
            // synthesizer in a single batchSpeak call.
            for (String strValue : strValues) {
                SpeechSynthesizeBag speechSynthesizeBag = instance.getSpeechSynthesizeBag(strValue, "");
                speechSynthesizeBagList.add(speechSynthesizeBag);
            }
            this.instance.mSpeechSynthesizer.batchSpeak(speechSynthesizeBagList);
        }
    }

    /**
     * 强制批量播放接口，如果正在播放会立刻停止，然后播放需要播放的文字
     *
     * @param strValues 需要播放的文字的数组
     */
    public void strongBatchSpeak(Vector<String> strValues) {
        // Same stop-then-speak order as strongSpeak, but for a batch. TXGSpeaker uses this for
        // levels 1 to 3.
        if (this.instance.isPlaying) {
            this.instance.mSpeechSynthesizer.stop();
            this.instance.isPlaying = false;
        }
        List<SpeechSynthesizeBag> speechSynthesizeBagList = new ArrayList<>();
        for (String strValue : strValues) {
            SpeechSynthesizeBag speechSynthesizeBag = instance.getSpeechSynthesizeBag(strValue, "");
            speechSynthesizeBagList.add(speechSynthesizeBag);
        }
        this.instance.mSpeechSynthesizer.batchSpeak(speechSynthesizeBagList);
    }

    // 构造合成参数
    private SpeechSynthesizeBag getSpeechSynthesizeBag(String text, String utteranceId) {
        // Every bag built by the batch methods gets the same utterance id.
        SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
        speechSynthesizeBag.setText(text);
        speechSynthesizeBag.setUtteranceId(utteranceId);
        return speechSynthesizeBag;
    }

    /**
     * 立刻停止播放
     */
    public void stop() {
        // Unlike the strong methods, this leaves isPlaying unchanged.
        this.instance.mSpeechSynthesizer.stop();
    }

    /**
     * 释放资源
     */
    public void release() {
        this.instance.mSpeechSynthesizer.release();
    }

    /**
     * Callback pair for playback: onStart fires when synthesis begins, and onFinish fires after
     * playback ends or fails.
     */
    public interface BdTtsListener {
        void onStart();

        void onFinish();
    }
}
