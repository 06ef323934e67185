package com.norvanex.modulebase.utils;

import unnamed.MiscUtils3;

/**
 * String helpers of the base module.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * A short fixed-length key for a string (its MD5 in hex), used for the "{key}" subscription
     * tokens; "" for null.
     */
    public static String encode(String text) {
        String key = MiscUtils3.md5Hex(text);
        return key == null ? "" : key;
    }
}
