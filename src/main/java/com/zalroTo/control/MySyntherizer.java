package com.zalroTo.control;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.List;
import java.util.Map;

/**
 * 合成引擎的封装：每个调用直接交给引擎，返回引擎的结果码（0 为成功），出错时另向 mainHandler 发 PRINT 消息。
 */
public class MySyntherizer implements MainHandlerConstant {

    protected Context context;

    protected Handler mainHandler;

    protected SpeechSynthesizer mSpeechSynthesizer;

    public MySyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        this(context, mainHandler);
        init(initConfig);
    }

    protected MySyntherizer(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
    }

    protected boolean init(InitConfig config) {
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        for (Map.Entry<String, String> e : config.getParams().entrySet()) {
            mSpeechSynthesizer.setParam(e.getKey(), e.getValue());
        }
        if (check(mSpeechSynthesizer.initTts(config.getTtsMode()), "initTts") != 0) {
            return false;
        }
        mainHandler.sendEmptyMessage(INIT_SUCCESS);
        return true;
    }

    public int speak(String text) {
        return check(mSpeechSynthesizer.speak(text, "0"), "speak");
    }

    public int synthesize(String text) {
        return check(mSpeechSynthesizer.synthesize(text, "0"), "synthesize");
    }

    /**
     * 依次朗读每一项，first 为文本，second 为序列号；返回第一个失败的引擎结果码，全部成功为 0
     */
    public int batchSpeak(List<Pair<String, String>> texts) {
        for (Pair<String, String> text : texts) {
            int result = check(mSpeechSynthesizer.speak(text.first, text.second), "batchSpeak");
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public int pause() {
        return check(mSpeechSynthesizer.pause(), "pause");
    }

    public int stop() {
        return check(mSpeechSynthesizer.stop(), "stop");
    }

    public int loadModel(String modelFilename, String textFilename) {
        return check(mSpeechSynthesizer.loadModel(modelFilename, textFilename), "loadModel");
    }

    public void release() {
        mSpeechSynthesizer.release();
    }

    protected int check(int result, String method) {
        if (result != 0) {
            mainHandler.obtainMessage(PRINT, "【error】" + method + " 失败，错误码：" + result).sendToTarget();
        }
        return result;
    }
}
