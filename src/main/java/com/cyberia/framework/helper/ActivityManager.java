/*
 * Tracks activities through their lifecycle calls: onCreate adds to the list and onDestroy removes
 * from it, while onResume and onPause set and clear the one held as current.
 */
package com.cyberia.framework.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities (told by the base activities) and the one in front.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();
    private Activity current;

    public static ActivityManager instance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        // The contains check keeps one entry per activity even if onCreate is reported twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void onResume(Activity activity) {
        current = activity;
    }

    public void onPause(Activity activity) {
        // Cleared only when the pausing activity is still current, so a different activity that
        // has already resumed is left in place.
        if (current == activity) {
            current = null;
        }
    }

    public void onDestroy(Activity activity) {
        activities.remove(activity);
        if (current == activity) {
            current = null;
        }
    }
}
