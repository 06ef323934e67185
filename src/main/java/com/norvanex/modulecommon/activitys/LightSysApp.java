package com.norvanex.modulecommon.activitys;

/**
 * System application variant of LightApp.
 * Shares the same implementation as LightApp.
 */
public class LightSysApp extends LightApp {
}
