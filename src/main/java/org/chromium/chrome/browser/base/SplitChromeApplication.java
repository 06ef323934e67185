package org.chromium.chrome.browser.base;

import com.norvanex.modulefunc.activitys.BaseApplication;

/**
 * Application layer between the browser application and {@link BaseApplication}. The setup that
 * can wait until the main screen has started its engine runs in {@link #init()}.
 */
public abstract class SplitChromeApplication extends BaseApplication {

    /** Deferred setup; the main screen calls it once, when it starts the browser engine. */
    public abstract void init();
}
