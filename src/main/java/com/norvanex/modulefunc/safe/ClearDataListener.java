/*
 * Handles the confirm button of the clear-site-data dialog by clearing data on the browser
 * activity's current tab. Any exception is swallowed, and the click always returns false.
 */
package com.norvanex.modulefunc.safe;

import android.view.View;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * 清除网页数据对话框的点击监听器
 */
class ClearDataListener implements OnDialogButtonClickListener {

    final SafeActionListener actionListener;

    // 构造函数，接收操作监听器
    ClearDataListener(final SafeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // The owner's context is cast to BrowserView. If it is another type, or there is no tab,
        // the exception is caught here and nothing is cleared.
        try {
            // 获取当前页面并清除数据
            BrowserTab tab = ((BrowserView) actionListener.owner.mContext).getCurrentTab();

            tab.clearDataFromHost("");
        } catch (Exception e) {
        }
        return false;
    }
}
