// Stand-in for jeffmony m3u8library (com.jeffmony.m3u8library, not served): logging to logcat.
package com.jeffmony.m3u8library.utils;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
