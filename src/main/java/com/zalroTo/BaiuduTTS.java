/*
 * Wraps a speech synthesizer for an Android screen: initialTts builds the engine configuration and
 * a non-blocking synthesizer that reports back through the main-thread handler, and speak,
 * batchSpeak, pause, stop and destroy then forward to it. The speaker, volume, speed, pitch, mix
 * mode and offline model paths are built once and kept in a static map shared by every instance.
 * initialTts must run before any other call, because those methods use the synthesizer field it
 * sets.
 */
package com.zalroTo;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.zalroTo.control.InitConfig;
import com.zalroTo.control.MySyntherizer;
import com.zalroTo.control.NonBlockSyntherizer;
import com.zalroTo.listener.UiMessageListener;
import com.zalroTo.util.OfflineResource;
import com.koolearn.android.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiuduTTS {

    protected String appId = "YOUR_APP_ID";

    protected String appKey = "YOUR_APP_KEY";

    protected String secretKey = "YOUR_SECRET_KEY";

    protected MySyntherizer synthesizer;

    public static Map<String, String> params;

    public void initialTts(Activity context, Application application, Handler mainHandler){
        LoggerProxy.printable(false); // 关闭logcat中的日志打印
        UiMessageListener listener = new UiMessageListener(mainHandler); // 设置初始化回调监听器
        // The map is built only on the first call in the process, so later calls from any instance
        // reuse it and copy no offline files again.
        if(params == null){
            params =  getParams(context);
        }
        // The listener posts initialization results through mainHandler.
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, TtsMode.MIX, params, listener);
        synthesizer = new NonBlockSyntherizer(context, initConfig, mainHandler); // 此处可以改为MySyntherizer 了解调用过程
    }

    public void setLoadModel(Activity context,String language) {
        // Does nothing before initialTts has run, and the result code of loadModel is only logged.
        if (synthesizer != null) {
            createOfflineResource(context, "X");
            int result = synthesizer.loadModel(SpeechSynthesizer.PARAM_SPEAKER, language);
            LogUtil.i("====="+result);
        }
    }

    protected Map<String, String> getParams(Activity context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        // 离线资源文件, 从assets目录中复制到临时目录，需要在initTTs方法前完成
        OfflineResource offlineResource = createOfflineResource(context, "F");
        // If copying from assets failed, the model file paths are left out and only the basic
        // voice settings reach the engine.
        if (null != offlineResource) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        }
        return params;
    }

    private void synthesize(String text) {
        synthesizer.synthesize(text);
    }
    /**
     * Logs the failure and returns null instead of throwing, so callers must check for null.
     */
    protected OfflineResource createOfflineResource(Activity context, String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(context, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("baiduTTS", "【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }
    public void speak(String text){
        synthesizer.speak(text);
    }


    /**
     * Passes the pair list on as is and returns the synthesizer's result code.
     */
    public int batchSpeak(List<Pair<String, String>> text) {
        return synthesizer.batchSpeak(text);
    }


    public void pause(){
        synthesizer.pause();
    }


    public void stop(){
        synthesizer.stop();
    }

    /**
     * Releases the engine but leaves the field set, so a new initialTts call is needed before
     * speaking again.
     */
    public void destroy(){
        synthesizer.release();
    }
}
