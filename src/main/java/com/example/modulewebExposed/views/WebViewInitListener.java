/*
 * Sets up a tab's web controller once it has been created for one pager position. It discards the
 * controller if the view is no longer attached. Otherwise it registers the JS bridge, applies
 * night-mode, text-zoom and user-agent settings, builds and opens the tab's URL, and records the
 * tab as loaded. It then installs the touch listener, the over-scroll callback and the two
 * page-event clients, which reach the view, bean and position through this listener's fields.
 */
package com.example.modulewebExposed.views;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.browser.web.WebHost;

import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.modulewebbase.WebSettingsBridge;

import settings.SettingsStore;

import app.prefs.events.FullScreenController;

import feed.FeedHost;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;

import app.web.BrowserUtils;
import app.web.FeatureFlags;
import app.web.GlobalConfig;

class WebViewInitListener implements FullScreenController.PreviewLoadListener {
    final NewV2View view;
    final NewsV2Bean bean;
    final int position;

    /*package*/ WebViewInitListener(final NewV2View view, final NewsV2Bean bean, final int position) {
        this.view = view;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onCreated(FullScreenController controller) {
        // An unattached view gets no setup: the controller is destroyed and is never recorded in
        // tabLoaded.
        if (!view.isAttached()) {
            try {
                controller.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        View webView = controller.getInnerView();
        controller.addJsInterface(view.getJsBridge(), "YjStorage");
        if (BaseApplication.getAppContext().getNightModeParent()) {
            controller.setRenderMode(0);
            if (!BrowserUtils.isForceDarkSupported()) {
                // Without force-dark support the content stays hidden until PageEventCallback
                // shows it once progress passes 80.
                controller.setVisibility2(View.GONE);
            }

        }
        if (webView instanceof WebHost) {
            ((WebHost) webView).setOverScrollByCallBack(
                    new OverScrollInterceptCallback(this));
        }
        try {
            // Feed hosts show text at 90% zoom. If the settings call throws, only this step is
            // skipped.
            if (view.context instanceof FeedHost)
                controller.getWebSettings().setTextZoom(90);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = bean.getUrl();
        WebSettingsBridge setting = controller.getWebSettings();
        if (setting != null) {
            try {
                if (url.contains("m.baidu.com")) {
                    //开启 usexiaomi2 或注册 7 天内时追加小米浏览器 UA
                    SettleBean settleBean = GlobalConfig.getInstance().getSettleBean();
                    if (settleBean != null) {
                        boolean usexiaomi2 = settleBean.isUsexiaomi2();
                        long registertime = SettingsStore.getLong("REGISTERTIME", -1L);
                        // The registration window is 3600000 × 24 × 7 = 604800000 ms, which is
                        // seven days. A missing stored time defaults to -1, which is far older
                        // than that, so only the usexiaomi2 setting can apply.
                        if (usexiaomi2 || System.currentTimeMillis() - registertime < 3600000L * 24 * 7) {
                            String u = setting.getUserAgentString();
                            // An empty current agent is replaced by the fixed default string
                            // before the suffix is appended.
                            String s = TextUtils.isEmpty(u)
                                    ? "Mozilla/5.0 (Linux; U; Android 13; zh-cn; 2201123C Build/TKQ1.220807.001) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/100.0.4896.127 Mobile Safari/537.36"
                                    : u;
                            setting.setUserAgentString(s + " XiaoMi/MiuiBrowser/17.2.79 swan-mibrowser");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These two settings are applied whenever the settings object exists, even if the
            // user-agent step threw.
            setting.setAllowFileAccess(false);
            setting.setDomStorageEnabled(false);
        }
        try {
            if (!TextUtils.isEmpty(view.keyword)) {
                try {
                    if (!FeatureFlags.shouldSkipReport(view.context)) {
                        if (!FeatureFlags.isReportDisabled()) {
                            Map<String, Object> map = new HashMap<>();
                            // The unformatted template is reported, not the final URL.
                            map.put("key", url);
                            Analytics.onEvent(view.context, "viewv2", map);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bean URL acts as a format template for the keyword. For example, "…?q=%s"
                // with the keyword "a b" becomes "…?q=a+b". Any failure here is swallowed and the
                // raw URL is opened.
                url = String.format(url, URLEncoder.encode(view.keyword));
            }
        } catch (Exception e) {
        }

        controller.openUrl(url);

        // tabLoaded is set after openUrl and is separate from tabFlags, which only
        // TouchDisallowInterceptListener sets.
        view.tabLoaded.put(controller, true);
        // && binds tighter than ||, so night mode alone makes the background transparent, while
        // compact mode also needs the no-background flag.
        if (view.compactMode && FeatureFlags.isCompactNoBackground() || BaseApplication.getAppContext().getNightModeParent()) {
            View page = controller.getInnerView();
            if (page != null) {
                page.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        View webView1 = controller.getInnerView();
        // With container touch on, the listener goes on the content view instead of the inner web
        // view.
        View v = FeatureFlags.useContainerTouch() ? controller.getContentView() : webView1;

        v.setOnTouchListener(new TouchDisallowInterceptListener(this, controller));


        // Both clients get this listener and controller, so their current-tab checks compare the
        // pager against the same position.
        controller.setChromeClient(new PageEventCallback(this, controller));
        controller.setTouchClient(new WebChromeCallback(this, controller));
    }
}
