package com.vivo.mobilead.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK, which no registry serves: only the members the app calls. */
public class VOpenLog {
    private static boolean enableLog;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String tag, String msg) {
        if (enableLog) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enableLog) Log.e(tag, msg);
    }
}
