package com.marvin.utils;

import android.util.Log;

/**
 * The app's log: every line goes to logcat under one tag.
 */
public class MGLog {
    private static final String TAG = "MGLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
