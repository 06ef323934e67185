package com.norvanex.modulefunc.utils;

/**
 * State of the interconnect session (its token is TabsUploader.uploadToken): a token refresh in
 * progress, a signed-in account, and local changes not yet uploaded.
 */
public final class SessionToken {
    private static volatile boolean refreshing;
    private static volatile boolean loggedIn;
    private static volatile boolean dirty;

    public static void setRefreshing(boolean value) {
        refreshing = value;
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static void setDirty(boolean value) {
        dirty = value;
    }
}
