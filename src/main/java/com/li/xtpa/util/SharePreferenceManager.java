/*
 * Holds one SharedPreferences instance opened by init and stores a first-install flag in it.
 */
package com.li.xtpa.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {

    private final static String firstInstall = "isFirstInstall";
    private static SharedPreferences sp;

    /**
     * Must run first; until then writes are dropped and isFirstInstall reports true.
     */
    public static void init(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 设置是否第一次安装
     */
    public static void setFirstInstall(boolean isFirst) {
        if (sp != null) {
            sp.edit().putBoolean(firstInstall, isFirst).apply();
        }
    }


    /**
     * 是否第一次安装
     *
     * @return
     */
    public static boolean isFirstInstall() {
        if (sp != null) {
            // A missing key also reads as true.
            return sp.getBoolean(firstInstall, true);
        }
        return true;
    }

}
