/*
 * Speech engine on the Baidu synthesizer SDK in TtsMode.MIX. init stores the context and flag
 * listener, copies two offline model files from assets to external storage, then configures and
 * initialises the synthesizer with those paths. The SDK calls back into this object: synthesis
 * start becomes notifyTtsStart, and playback finish or an error becomes notifyTtsFinish, which
 * drive the playing flag and TXGSpeaker's batch chain. batchSpeak skips a batch while playing;
 * strongBatchSpeak stops the current speech first.
 */
package com.nortetor.agservice.gcs.app.weight.tts.baidu_voice.tts;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.weight.tts.BaseTtsTool;
import com.nortetor.commonsdk.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BdTtsTool extends BaseTtsTool implements SpeechSynthesizerListener {
    /**
     * Relative to the external storage root; both model files are copied here.
     */
    private static final String SAMPLE_DIR_NAME = "TxgAgric/baiduTTS";
    private static final String SPEECH_MODEL_NAME = "bd_etts_female.dat";

    // 本地文本模型文件名称
    private static final String TEXT_MODEL_NAME = "bd_etts.dat";
    /**
     * Computed on the first initialEnv and reused by later init calls on the same object.
     */
    private String mSampleDirPath;

    private SpeechSynthesizer mSpeechSynthesizer;

    /**
     * Order matters: super.init sets context, which the asset copy reads, and the files must be in
     * place before initialTts points the synthesizer at them.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        initialEnv();
        initialTts();
    }

    private void initialEnv() {
        if (mSampleDirPath == null) {
            String sdcardPath = Environment.getExternalStorageDirectory().toString();
            mSampleDirPath = sdcardPath + "/" + SAMPLE_DIR_NAME;
        }
        makeDir(mSampleDirPath);
        // isCover false keeps an existing file, so changed assets reach the device only after the
        // old copy is removed.
        copyFromAssetsToSdcard(false, "baiduvoice/" + SPEECH_MODEL_NAME, mSampleDirPath + "/" + SPEECH_MODEL_NAME);
        copyFromAssetsToSdcard(false, "baiduvoice/" + TEXT_MODEL_NAME, mSampleDirPath + "/" + TEXT_MODEL_NAME);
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
     * @param source
     * @param dest
     */
    private void copyFromAssetsToSdcard(boolean isCover, String source, String dest) {
        File file = new File(dest);
        // Reduces to isCover || !file.exists().
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getResources().getAssets().open(source);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                int size = 0;
                // Copies in 1024-byte chunks until read returns -1.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
                // Errors are only printed; init carries on, and initialTts logs any model file it
                // cannot read.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failing close on one still lets the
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
        // 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        // Context and listener are set before auth and initTts so the SDK reports through this
        // object's callbacks.
        mSpeechSynthesizer.setContext(context);

        // 设置Listener
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);

        // 文本模型文件路径 (离线引擎使用)
        String offlineVoiceTextModelDatFilename = mSampleDirPath + "/" + TEXT_MODEL_NAME;

        // 声学模型文件路径 (离线引擎使用)
        String offlineVoiceSpeechModelDatFilename = mSampleDirPath + "/" + SPEECH_MODEL_NAME;

        // 请确认离线TTS资源存在，并正确配置离线引擎参数
        String[] strs = new String[]{
                offlineVoiceTextModelDatFilename, offlineVoiceSpeechModelDatFilename
        };
        // Unreadable files are only logged; setup continues either way.
        for (String str : strs) {
            File f = new File(str);
            if (f.canRead() != true) {
                XLog.Log.d("BdTtsTool", "[ERROR] 文件不存在或者不可读取，请从assets目录复制改文件到：" + str);
            }
        }

        // 设置App ID
        mSpeechSynthesizer.setAppId(AppContext.getResString(R.string.PROPERTY_BAIDU_VOICE_APPID));

        // 第一个参数为api_key，第二个是secret_key
        mSpeechSynthesizer.setApiKey(AppContext.getResString(R.string.PROPERTY_BAIDU_VOICE_APPKEY),
                AppContext.getResString(R.string.PROPERTY_BAIDU_VOICE_SECRET_KEY));


        // The auth result is only logged; parameters are still set and initTts still runs on
        // failure.
        AuthInfo authInfo = mSpeechSynthesizer.auth(TtsMode.MIX);

        if (authInfo.isSuccess()) {
            XLog.Log.d("BdTtsTool", "验证通过，离线正式授权文件存在。");
        } else {
            XLog.Log.d("BdTtsTool", "【error】鉴权失败 errorMsg=" + authInfo.getTtsError().getDetailMessage());
        }


        // 设置离线模型文件及发音人
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineVoiceTextModelDatFilename);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineVoiceSpeechModelDatFilename);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "7");
        // 设置合成的语调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        // Output goes to the ring stream, so the ringer volume, not the media volume, controls
        // loudness.
        mSpeechSynthesizer.setAudioStreamType(AudioManager.STREAM_RING);

        // 初始化tts
        mSpeechSynthesizer.initTts(TtsMode.MIX);
    }

    //= ============ SpeechSynthesizerListener ============= start =

    //合成开始回调
    @Override
    public void onSynthesizeStart(String s) {
        // Playing turns true when synthesis starts, before any audio is heard.
        XLog.Log.d("BdTtsTool", "语音合成开始");
        notifyTtsStart();
    }

    //合成数据返回回调，用于流式合成
    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    //合成结束回调
    @Override
    public void onSynthesizeFinish(String s) {
        XLog.Log.d("BdTtsTool", "语音合成结束");
    }

    //播放开始回调
    @Override
    public void onSpeechStart(String s) {
        XLog.Log.d("BdTtsTool", "语音合成结束");
    }

    //播放进度回调
    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    //播放结束回调
    @Override
    public void onSpeechFinish(String s) {
        XLog.Log.d("BdTtsTool", "语音播放结束");
        // Playback end, not synthesis end, signals finish, so TXGSpeaker's next batch waits for
        // the audio.
        notifyTtsFinish();
    }

    //出错回调
    @Override
    public void onError(String s, SpeechError speechError) {
        XLog.Log.d("BdTtsTool", "语音播放失败");
        XLog.Log.e("DdTtsTool", speechError.description);
        // Errors also count as finish, so the playing flag resets and TXGSpeaker moves on to its
        // next queue.
        notifyTtsFinish();
    }

    //= ============ SpeechSynthesizerListener ============= end =

    @Override
    public void batchSpeak(Vector<String> contents) {
        // Non-forcing: while something plays, the whole batch is dropped, not deferred.
        if (!isPlaying()) {
            List<SpeechSynthesizeBag> bags = new ArrayList<SpeechSynthesizeBag>();
            for (String content : contents) {
                bags.add(getSpeechSynthesizeBag(content, ""));
            }
            mSpeechSynthesizer.batchSpeak(bags);
        }
    }

    @Override
    public void strongBatchSpeak(Vector<String> contents) {
        // Forcing: current speech is stopped first, which also clears the playing flag.
        if (isPlaying()) {
            stop();
        }
        List<SpeechSynthesizeBag> bags = new ArrayList<SpeechSynthesizeBag>();
        for (String content : contents) {
            bags.add(getSpeechSynthesizeBag(content, ""));
        }
        mSpeechSynthesizer.batchSpeak(bags);
    }

    private SpeechSynthesizeBag getSpeechSynthesizeBag(String text, String utteranceId) {
        SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
        speechSynthesizeBag.setText(text);
        speechSynthesizeBag.setUtteranceId(utteranceId);
        return speechSynthesizeBag;
    }

    @Override
    public void stop() {
        super.stop();
        mSpeechSynthesizer.stop();
    }

    /**
     * Frees the SDK synthesizer after the base flag is cleared; TXGSpeaker.stop calls this right
     * after stop.
     */
    @Override
    public void release() {
        super.release();
        mSpeechSynthesizer.release();
    }
}
