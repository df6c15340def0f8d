// Stand-in for the Baidu TTS SDK's LoggerProxy: switches the engine stand-in's logcat output on and off.
package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public class LoggerProxy {

    private static boolean printable = true;

    public static void printable(boolean enable) {
        printable = enable;
    }

    public static void d(String tag, String msg) {
        if (printable) {
            Log.d(tag, msg);
        }
    }
}
