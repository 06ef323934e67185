package com.norvanex.modulefunc.utils;

import com.norvanex.modulebase.events.UserMsgBean;

import unnamed.UserSession;

/**
 * The signed-in user's data.
 */
public final class DataUtil {

    /** The signed-in user's key, "" when no one is signed in. */
    public static String getUserKey() {
        UserMsgBean user = UserSession.getCurrentUser();
        return user == null || user.getMkey() == null ? "" : user.getMkey();
    }
}
