/*
 * Handles WebView client events for the activity it holds. Progress and title changes are
 * forwarded to that activity, which must implement BrowserBridge, and file-chooser requests open a
 * bottom menu of camera, file and image sources.
 */
package com.norvanex.modulewebbase;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BrowserBridge;
import app.web.FileUtils;
import app.browser.web.BrowserTab;

public final class WebDelegate {
    public Activity activity;
    public boolean pendingFlag;

    /**
     * Progress is shown only while the tab is neither going back nor in the isStatus_indongjie
     * state. Once progress passes 60, a tab flagged by getShouldClearHis has its history cleared.
     */
    public final void handleProgress(BrowserTab webview, int newProgress) {
        if (webview != null) {
            if (!webview.ingoback() && !webview.isStatus_indongjie()) {
                ((BrowserBridge) activity).updateProgress(newProgress);
            }

            if (newProgress > 60 && webview.getShouldClearHis()) {
                webview.clearHistory();
            }
        }
    }

    public final void handleTitleChanged(BrowserTab webview, String title) {
        synchronized(this) {
            // On a pad every tab's title label is updated; on other devices only the current tab's
            // title is shown. A failure here is printed and does not stop the title from being
            // stored and reported below.
            try {
                if (BaseApplication.getAppContext().isPad()) {
                    ((BrowserBridge) activity).updateTabTitle(webview, title);
                } else if (((BrowserBridge) activity).getCurrentTab() == webview) {
                    ((BrowserBridge) activity).updateTitle(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webview.setTitle(title);
            ((BrowserBridge) activity)
                    .onTitleReceived(title, webview.getUrl(), webview.getOriginalUrl());

        }
    }
    public final void showFileChooser(final Activity activity, final ValueCallback<Uri[]> callback, final boolean multiple) {
        String[] items = new String[]{activity.getString(R.string.use_method_0), activity.getString(R.string.use_method_1), activity.getString(R.string.use_image_chooser)};
        //选择对话框
        BottomMenu.show((AppCompatActivity) activity, activity.getString(R.string.tip), items, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                boolean flag = false;
                if (index == 0) {
                    //启动相机
                    flag = FileUtils.openCamera(activity);
                } else if (index == 2) {
                    //选择图片
                    flag = FileUtils.openGalleryPicker(activity, multiple);
                } else {
                    // Index 1, and any index other than 0 and 2, opens the file picker; its
                    // permission text comes from the delegate's own activity rather than the one
                    // passed in.
                    flag = FileUtils.openFilePicker(activity, WebDelegate.this.activity.getString(R.string.permission_web), multiple);
                }
                // A source that fails to open re-shows the whole menu, so the callback stays
                // pending until a source opens or the cancel button answers it with null.
                if (!flag) {
                    //打开失败时重新显示选择菜单
                    showFileChooser(activity, callback, multiple);
                }
            }
        }).setOnCancelButtonClickListener(new FileChooserCancelListener(callback)).setCancelable(false);
    }

}
