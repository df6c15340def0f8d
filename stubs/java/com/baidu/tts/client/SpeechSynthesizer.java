// Stand-in for the Baidu TTS SDK's SpeechSynthesizer: hands the text on to the platform's
// android.speech.tts.TextToSpeech, with Baidu's volume, speed and pitch params (0..15, 5 = normal).
// The offline model files named in the params must be readable. Calls made before the platform
// engine is ready wait and run once it is.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SpeechSynthesizer implements TextToSpeech.OnInitListener {

    /**
     * The speaker and mix-mode params are stored but never read. Unlike the Baidu engine, the
     * voice is whatever the platform engine uses for Locale.CHINA.
     */
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI";

    private static final String TAG = "SpeechSynthesizer";
    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private final Set<String> synthesizing = Collections.synchronizedSet(new HashSet<String>());
    // {text, utteranceId, "s" for synthesize or null for speak}
    private final List<String[]> pending = new ArrayList<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private TextToSpeech tts;
    private boolean ready;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    /**
     * The mode is only logged, whereas the Baidu SDK uses it to choose between online and offline
     * synthesis.
     */
    public synchronized int initTts(TtsMode mode) {
        LoggerProxy.d(TAG, "initTts " + mode + " " + params);
        if (!readable(params.get(PARAM_TTS_TEXT_MODEL_FILE)) || !readable(params.get(PARAM_TTS_SPEECH_MODEL_FILE))) {
            return TextToSpeech.ERROR;
        }
        ready = false;
        tts = new TextToSpeech(context, this);
        tts.setSpeechRate(level(PARAM_SPEED, 5));
        tts.setPitch(level(PARAM_PITCH, 5));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (synthesizing.contains(utteranceId)) {
                    listener.onSynthesizeStart(utteranceId);
                } else {
                    listener.onSpeechStart(utteranceId);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                if (synthesizing.remove(utteranceId)) {
                    listener.onSynthesizeFinish(utteranceId);
                } else {
                    listener.onSpeechFinish(utteranceId);
                }
            }

            @Override
            public void onError(String utteranceId) {
                synthesizing.remove(utteranceId);
                listener.onError(utteranceId, new SpeechError(TextToSpeech.ERROR, "合成或播放失败"));
            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                listener.onSpeechProgressChanged(utteranceId, end);
            }
        });
        return TextToSpeech.SUCCESS;
    }

    @Override
    public synchronized void onInit(int status) {
        LoggerProxy.d(TAG, "platform engine init " + status);
        if (status == TextToSpeech.SUCCESS) {
            ready = true;
            tts.setLanguage(Locale.CHINA);
            for (String[] item : pending) {
                if (item[2] == null) {
                    speak(item[0], item[1]);
                } else {
                    synthesize(item[0], item[1]);
                }
            }
        } else {
            listener.onError(null, new SpeechError(status, "语音引擎初始化失败"));
        }
        pending.clear();
    }

    public synchronized int speak(String text, String utteranceId) {
        if (!ready) {
            pending.add(new String[]{text, utteranceId, null});
            return TextToSpeech.SUCCESS;
        }
        return tts.speak(text, TextToSpeech.QUEUE_ADD, volume(), utteranceId);
    }

    /** Synthesizes without playing, into a wave file in the cache folder. */
    public synchronized int synthesize(String text, String utteranceId) {
        if (!ready) {
            pending.add(new String[]{text, utteranceId, "s"});
            return TextToSpeech.SUCCESS;
        }
        synthesizing.add(utteranceId);
        return tts.synthesizeToFile(text, volume(), new File(context.getCacheDir(), "tts_" + utteranceId + ".wav"), utteranceId);
    }

    /** The platform engine can't hold speech and resume it, so pausing ends the current speech. */
    public int pause() {
        return stop();
    }

    public synchronized int stop() {
        pending.clear();
        return tts == null ? TextToSpeech.ERROR : tts.stop();
    }

    /** Switches the offline voice to the given model files; both must be readable. */
    public synchronized int loadModel(String modelFile, String textFile) {
        if (!readable(modelFile) || !readable(textFile)) {
            return TextToSpeech.ERROR;
        }
        params.put(PARAM_TTS_SPEECH_MODEL_FILE, modelFile);
        params.put(PARAM_TTS_TEXT_MODEL_FILE, textFile);
        return TextToSpeech.SUCCESS;
    }

    public synchronized int release() {
        if (tts != null) {
            tts.shutdown();
        }
        tts = null;
        ready = false;
        pending.clear();
        instance = null;
        return TextToSpeech.SUCCESS;
    }

    private static boolean readable(String file) {
        return file != null && new File(file).canRead();
    }

    private float level(String key, int scale) {
        String value = params.get(key);
        return value == null ? 1f : Integer.parseInt(value) / (float) scale;
    }

    private Bundle volume() {
        Bundle bundle = new Bundle();
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.min(1f, level(PARAM_VOLUME, 15)));
        return bundle;
    }
}
