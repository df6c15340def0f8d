// Stand-in for Mob's MobSDK: keeps the application context and the privacy grant for the ShareSDK and SecVerify
// stand-ins.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The context given to init, or null before init. */
    public static Context getContext() {
        return context;
    }
}
