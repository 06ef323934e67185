/*
 * Applies the user's choice from the geolocation dialog opened by PageEventCallback. Choices 0 and
 * 2 grant the page's request, and 1 and 3 refuse it. Choices 2 and 3 also store the decision for
 * the host. Each grant also requests the app's location permission through the page callback's
 * view context.
 */
package com.example.modulewebExposed.views;

import android.app.Activity;

import app.browser.web.PermissionCallback;

import com.norvanex.modulebase.views.GeoPermissionDialog;

import unnamed.PowerDao;

import app.web.BrowserUtils;

class UrlPermissionCallback implements GeoPermissionDialog.PermissionCallback {
    final PageEventCallback pageCallback;
    final PermissionCallback permissionCallback;
    final String url;
    final String host;

    /*package*/ UrlPermissionCallback(final PageEventCallback fullscreenController, final PermissionCallback permissionCallback, final String url, final String host) {
        this.pageCallback = fullscreenController;
        this.permissionCallback = permissionCallback;
        this.url = url;
        this.host = host;
    }

    @Override
    public void onChoice(int choice) {
        // Any choice outside 0 to 3 matches no case, so the permission callback is left
        // unanswered.
        switch (choice) {
            case 0:
                permissionCallback.onPermissionChanged(url, true, false);
                BrowserUtils.requestLocationPermission((Activity) pageCallback.listener.view.context);
                break;
            case 1:
                permissionCallback.onPermissionChanged(url, false, false);
                break;
            case 2:
                //授权总允许
                permissionCallback.onPermissionChanged(url, true, false);
                BrowserUtils.requestLocationPermission((Activity) pageCallback.listener.view.context);
                // The record is saved under the same host string PageEventCallback looked up, with
                // type 0 for allow and the "TWO" tag; the deny case below uses type 1.
                PowerDao.saveRecord(0, host, pageCallback.controller.getTitle(), "TWO");
                break;
            case 3:
                //授权总拒绝
                permissionCallback.onPermissionChanged(url, false, false);
                PowerDao.saveRecord(1, host, pageCallback.controller.getTitle(), "TWO");
                break;
        }
    }
}
