/*
 * Shows the drawer with its own background choice: the night drawable when night mode is on or
 * isOpenIncognitog() is non-zero, otherwise the day drawable. It first calls init() if no layer
 * exists yet, and unlike showSheet it leaves the width and swipe settings alone.
 */
package com.norvanex.modulecommon;

import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BrowserBridge;

public abstract class DrawerSheet extends DrawerDialog {
    public final void show() {

        try {
            ((BrowserBridge) mContext).getClass();
        } catch (Exception ignored) {

        }
        if (mBuild == null)
            init();
        mMDrawercontentView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() || BaseApplication.getAppContext().isOpenIncognitog() != 0 ? R.drawable.ignore_addpage_night : R.drawable.ignore_addpage);

        mBuild.show();
    }
}
