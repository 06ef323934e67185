/*
 * Fills a LightApp's loading title and web content from a mini-program event, then colours its
 * status bar from the event's top colour. If the activity has no controller yet, it builds a
 * FullScreenController whose WebViewReadyCallback later opens the URL; otherwise it reuses the
 * existing controller. It finishes by clearing the activity's intent.
 */
package com.norvanex.modulecommon.activitys;

import android.graphics.Color;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;

import app.prefs.events.FullScreenController;
import app.web.GlobalConfig;
import app.web.UrlUtils;

class ProgramLoadTask implements Runnable {
    final LightApp activity;
    final MiniProgramEvent event;

    ProgramLoadTask(final LightApp a, final MiniProgramEvent e) {
        activity = a;
        event = e;
    }

    @Override
    public void run() {
        // 加载真实标题
        String realTitle = "";
        if (event != null) {
            realTitle = event.getName();
            // Without a name, the URL's host is used; an empty result leaves the loading text
            // unchanged.
            if (TextUtils.isEmpty(realTitle)) {
                realTitle = UrlUtils.getHost2(event.getUrl());
            }
        }
        if (activity.loadingTitle != null && !TextUtils.isEmpty(realTitle)) {
            activity.loadingTitle.setText(realTitle);
        }


        if (activity.controller != null) {
            activity.controller.setNightMode(!BaseApplication.getAppContext().isNightMode());
            activity.controller.openUrl(event.getUrl());
            activity.setTitleText(event.getName());
        } else {
            // Creation completes through the callback, which stores the controller, opens the URL
            // and sets the title, so this branch does neither.
            activity.controller = new FullScreenController(
                    activity.activityContext, null,
                    new WebViewReadyCallback(this),
                    activity.isSearchEnabled(), false);
        }

        int topColor = Color.WHITE;
        try {
            // A missing or unparsable colour keeps white, which yields dark text below.
            topColor = Color.parseColor(event.getTopcoler());
        } catch (Exception e) {
        }
        // Weighted luminance of the top colour, on a 0 to 255 scale. White gives 255, and
        // 192 or more chooses dark text on a light status bar. For example, #808080 gives
        // 128, which means light text.
        double d = 0.299 * Color.red(topColor) + 0.587 * Color.green(topColor) + 0.114 * Color.blue(topColor);
        // In night mode the global config colour replaces the event colour and light text is used.
        if (BaseApplication.getAppContext().isNightMode()) {
            activity.setThemeColor(GlobalConfig.getInstance().getColor());
            activity.applyTheme(false,
                    GlobalConfig.getInstance().getColor());
        } else {
            activity.setThemeColor(topColor);
            if (d >= 192) {
                activity.applyTheme(true, topColor);
            } else {
                activity.applyTheme(false, topColor);
            }
        }
        activity.setIntent(null);
    }
}
