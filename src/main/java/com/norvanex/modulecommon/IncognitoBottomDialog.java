/*
 * Bottom dialog whose show() bypasses BaseBottomDialog.showDialog, so the full-width adjustment is
 * not applied. It picks the light background only when night mode is off and isOpenIncognitog()
 * returns 0, and the night one otherwise.
 */
package com.norvanex.modulecommon;

import app.browser.web.BrowserView;

import com.norvanex.modulefunc.activitys.BaseApplication;

public abstract class IncognitoBottomDialog extends BaseBottomDialog {

    @Override
    public void show() {
        try {
            if (((BrowserView) mContext).getHostActivity() != null) {
                ((BrowserView) mContext).getHostActivity().finish();
            }
        } catch (Exception e) {

        }
        if (mBuild == null) {
            init();
        }
        mMDrawercontentView.setBackgroundResource(!BaseApplication.getAppContext().isNightMode() &&
                BaseApplication.getAppContext().isOpenIncognitog() == 0 ? R.drawable.ignore_addpage :
                R.drawable.ignore_addpage_night);
        mBuild.show();

    }

}
