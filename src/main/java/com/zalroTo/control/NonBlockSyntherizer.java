package com.zalroTo.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import java.util.List;

/**
 * 与 MySyntherizer 相同，但每个调用都在后台线程 "NonBlockSyntherizer" 上依次执行，界面不用等待；
 * 有返回值的调用返回 0（已排队），引擎的错误码经 mainHandler 的 PRINT 消息报告。
 */
public class NonBlockSyntherizer extends MySyntherizer {

    private HandlerThread thread;

    private Handler tHandler;

    public NonBlockSyntherizer(Context context, final InitConfig initConfig, Handler mainHandler) {
        super(context, mainHandler);
        thread = new HandlerThread("NonBlockSyntherizer");
        thread.start();
        tHandler = new Handler(thread.getLooper());
        tHandler.post(() -> init(initConfig));
    }

    @Override
    public int speak(final String text) {
        tHandler.post(() -> NonBlockSyntherizer.super.speak(text));
        return 0;
    }

    @Override
    public int synthesize(final String text) {
        tHandler.post(() -> NonBlockSyntherizer.super.synthesize(text));
        return 0;
    }

    @Override
    public int batchSpeak(final List<Pair<String, String>> texts) {
        tHandler.post(() -> NonBlockSyntherizer.super.batchSpeak(texts));
        return 0;
    }

    @Override
    public int pause() {
        tHandler.post(() -> NonBlockSyntherizer.super.pause());
        return 0;
    }

    @Override
    public int stop() {
        tHandler.post(() -> NonBlockSyntherizer.super.stop());
        return 0;
    }

    @Override
    public int loadModel(final String modelFilename, final String textFilename) {
        tHandler.post(() -> NonBlockSyntherizer.super.loadModel(modelFilename, textFilename));
        return 0;
    }

    @Override
    public void release() {
        tHandler.post(() -> {
            NonBlockSyntherizer.super.release();
            thread.quit();
        });
    }
}
