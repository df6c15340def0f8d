package com.zalroTo.listener;

import android.os.Handler;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.zalroTo.control.MainHandlerConstant;

/**
 * 把引擎的事件发给主线程的 Handler：进度为 UI_CHANGE_INPUT_TEXT_SELECTION（arg1 为进度），其余为 PRINT 文本
 */
public class UiMessageListener implements SpeechSynthesizerListener, MainHandlerConstant {

    private Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        print("准备开始合成，序列号：" + utteranceId);
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        print("合成结束，序列号：" + utteranceId);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        print("播放开始，序列号：" + utteranceId);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        mainHandler.obtainMessage(UI_CHANGE_INPUT_TEXT_SELECTION, progress, 0, utteranceId).sendToTarget();
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        print("播放结束，序列号：" + utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        print("错误发生：" + error.description + "，错误编码：" + error.code + "，序列号：" + utteranceId);
    }

    private void print(String message) {
        mainHandler.obtainMessage(PRINT, message).sendToTarget();
    }
}
