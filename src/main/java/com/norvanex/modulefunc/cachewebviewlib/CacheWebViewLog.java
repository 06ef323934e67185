/*
 * Package-private debug log helper: the two-argument d forwards to the one-argument d only when
 * condition is true.
 */
package com.norvanex.modulefunc.cachewebviewlib;

class CacheWebViewLog {
    private static final String TAG = "CacheWebView";

    public CacheWebViewLog() {
    }

    public static void d(String msg, boolean condition){
        if (condition){
            d(msg);
        }
    }

    // Debug logging is disabled.
    public static void d(String msg){
    }
}
