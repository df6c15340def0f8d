package com.li.xtpa.shanyan;

import android.app.Activity;

import com.mob.secverify.datatype.UiSettings;

/**
 * UI settings of the one-click login authorisation page.
 */
public class CustomizeUtils {

    public static UiSettings customizeUi0(Activity activity) {
        return new UiSettings.Builder()
                .setNavText("一键登录")
                .setLoginBtnText("本机号码一键登录")
                .build();
    }
}
