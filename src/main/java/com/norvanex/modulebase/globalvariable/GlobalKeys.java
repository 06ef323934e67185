package com.norvanex.modulebase.globalvariable;

/** Preference keys and request codes shared by several screens. */
public final class GlobalKeys {
    public static final String TV_IMPORT_SOURCE = "TV_IMPORT_SOURCE";
    public static final String SHOW_INSTALL_PROMPT = "SHOW_INSTALL_PROMPT";
    public static final String KEY_UPDATE_CHECK = "KEY_UPDATE_CHECK";
    public static final String KEY_PREFIX = "KEY_PREFIX";
    public static final String JS_EDIT_CACHE = "JS_EDIT_CACHE";
    public static final int LOGIN_REQUEST_CODE = 1102;

    private GlobalKeys() {
    }
}
