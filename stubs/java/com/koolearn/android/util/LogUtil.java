// Stand-in for the KooReader ebook engine: its log helper.
package com.koolearn.android.util;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("KooReader", String.valueOf(msg));
    }
}
