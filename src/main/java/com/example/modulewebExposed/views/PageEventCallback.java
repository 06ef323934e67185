/*
 * Receives page events for one pager tab: geolocation prompts, entering and leaving fullscreen,
 * and load progress. Geolocation is refused for tabs that are not the pager's current item.
 * Otherwise a stored status for the host decides, and when that status is neither deny nor allow a
 * dialog is shown, whose answer comes back through UrlPermissionCallback. Progress updates drive
 * the view's progress callback, injection of the view's search script, night-mode visibility and
 * hiding the search loading indicator.
 */
package com.example.modulewebExposed.views;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.browser.web.BrowserView;
import app.browser.web.PermissionCallback;

import com.example.modulewebExposed.FullScreenAcitivity;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.views.GeoPermissionDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import app.prefs.events.FullScreenController;

import unnamed.PowerDao;

import app.web.BrowserUtils;
import app.web.UrlUtils;

import webclient.FileChooserParams;
import webclient.FullscreenController;

class PageEventCallback extends FullscreenController {
    final WebViewInitListener listener;
    final FullScreenController controller;

    /*package*/ PageEventCallback(final WebViewInitListener parentListener, final FullScreenController parentController) {
        this.listener = parentListener;
        this.controller = parentController;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String url, PermissionCallback callback) {
        //只对当前页面生效,非当前页面一律禁止
        try {
            // If reading the current item throws, this check is skipped and the request falls
            // through to the host rules instead of being refused.
            if (listener.position != listener.view.viewPager.getCurrentItem()) {
                callback.onPermissionChanged(url, false, false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String host;
        try {
            host = UrlUtils.getHost2(url);
        } catch (Exception e) {
            e.printStackTrace();
            // With this fallback, the status lookup and any record saved from the dialog use the
            // whole URL string as the host.
            host = url;
        }

        // The status is read twice. Any value other than deny or allow, such as no stored record,
        // reaches the dialog branch.
        if (PowerDao.getTwoStatus(host) == PowerBean.Status.deny) {
            callback.onPermissionChanged(url, false, false);

        } else if (PowerDao.getTwoStatus(host) == PowerBean.Status.allow) {
            callback.onPermissionChanged(url, true, false);
            // Granting the page also asks for the app-level location permission, which assumes the
            // view's context is an Activity.
            BrowserUtils.requestLocationPermission((Activity) listener.view.context);
        } else {
            GeoPermissionDialog.showGeoPermissionDialog((Activity) listener.view.context, host,
                    new UrlPermissionCallback(this, callback, url, host));

        }
    }

    @Override
    public void onHideCustomView() {
        if (listener.view.context instanceof FullScreenAcitivity) {
            ((FullScreenAcitivity) listener.view.context).exitFullScreen();
        } else if (listener.view.context instanceof BrowserView) {
            ((BrowserView) listener.view.context).onHomeClicked();
        }
    }

    @Override
    public void onProgressChanged(FileChooserParams param, int progress) {
        // Progress 100 is not forwarded here. Completion is reported by
        // WebChromeCallback.onPageFinished, and only for the visible tab.
        if (listener.position == listener.view.viewPager.getCurrentItem() && listener.view.callback != null && progress != 100) {
            listener.view.callback.onProgress(progress);
        }

        String js = listener.view.getSearchJs();
        if (!TextUtils.isEmpty(js)) {
            if (listener.view.context instanceof BrowserView) {
                // The script runs on every progress update, not once per load, and only under a
                // BrowserView; its result is ignored.
                param.evaluateJavascript(js, s -> {
                });
            }
        }

        if (BaseApplication.getAppContext().getNightModeParent()) {
            param.setDayOrNight(false);
            // Content hidden in night mode by WebViewInitListener is shown again once progress
            // passes 80, for example at 81 but not at 80.
            if (progress > 80)
                controller.setVisibility2(View.VISIBLE);
        }

        if (progress > 80) {
            listener.view.hideSearchLoading();
        }
    }

    @Override
    public void onShowCustomView(View present, FullscreenController.ContextMenuData data) {
        if (listener.view.context instanceof FullScreenAcitivity) {
            ((FullScreenAcitivity) listener.view.context).controller = controller;
            ((FullScreenAcitivity) listener.view.context).enterFullScreen(present, data);
        } else if (listener.view.context instanceof BrowserView) {
            ((BrowserView) listener.view.context).attachView(present, data);
        }
    }
}
