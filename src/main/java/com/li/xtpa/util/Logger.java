/*
 * Static logging helpers over android.util.Log. IsDebug is a compile-time false constant, so every
 * method except the one-argument d(String) skips its Log call, while that d always logs under TAG.
 * The printStackTrace overloads pass through logException, which logs at error level under TAG
 * when enabled.
 */
package com.li.xtpa.util;

import android.content.ActivityNotFoundException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class Logger {

    /**
     * Used by the one-argument methods and by logException; the other methods take the caller's
     * tag.
     */
    private static final String TAG = "[XP_APP]";

    /**
     * Being static final and false, the guarded calls are compiled away; setting it true enables
     * every guarded method at once.
     */
    public static final boolean IsDebug = false;

    /**
     * The overloads differ only by the static exception type. All of them end in logException, so
     * they log identically under TAG with msg as the message.
     */
    public static void printStackTrace(String msg, Exception e) {
        logException(msg, e);
    }

    public static void printStackTrace(String msg, IOException e) {
        logException(msg, e);
    }


    public static void printStackTrace(String msg, MalformedURLException e) {
        logException(msg, e);
    }

    public static void printStackTrace(String msg, IllegalArgumentException e) {
        logException(msg, e);
    }

    public static void printStackTrace(String msg, ActivityNotFoundException e) {
        logException(msg, e);
    }

    public static void printStackTrace(String msg, IndexOutOfBoundsException e) {
        logException(msg, e);
    }

    public static void printStackTrace(String msg, FileNotFoundException e) {
        logException(msg, e);
    }

    public static void printStackTrace(String msg, SQLiteException e) {
        logException(msg, e);
    }

    public static void printStackTrace(String msg, SQLiteFullException e) {
        logException(msg, e);
    }

    public static void printStackTrace(String msg, Throwable e) {
        logException(msg, e);
    }

    /**
     * The only method without the IsDebug guard, so it logs in every build.
     */
    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        if (IsDebug)
            Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable e) {
        if (IsDebug)
            Log.d(tag, message, e);
    }

    public static void e(String tag, String message) {
        if (IsDebug)
            Log.e(tag, message);
    }

    public static void e(String message) {
        if (IsDebug)
            Log.e(TAG, message);
    }

    public static void e(Throwable tr) {
        // Logs an empty message, so the throwable's stack trace is the whole content.
        if (IsDebug)
            Log.e(TAG, "", tr);
    }

    public static void e(String tag, String message, Throwable tr) {
        if (IsDebug)
            Log.e(tag, message, tr);
    }


    public static void e(String message, Throwable tr) {
        if (IsDebug)
            Log.e(TAG, message, tr);
    }

    public static void i(String message) {
        if (IsDebug)
            Log.i(TAG, message);
    }

    public static void i(String tag, String message) {
        if (IsDebug)
            Log.i(tag, message);
    }

    public static void i(String tag, String message, Throwable e) {
        if (IsDebug)
            Log.i(tag, message, e);
    }

    /**
     * Error level is used whatever the exception type passed to printStackTrace.
     */
    private static void logException(String msg, Throwable e) {
        if (IsDebug)
            Log.e(TAG, msg, e);
    }

}
