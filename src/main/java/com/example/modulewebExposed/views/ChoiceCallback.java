/*
 * Handles the choice made in a geolocation permission dialog opened by a ChromeClient. It answers
 * the prompt callback for s. For some choices it also asks the activity for location permissions
 * and saves a record holding s2 and the page title.
 */
package com.example.modulewebExposed.views;

import android.app.Activity;

import unnamed.BrowserUtils;
import unnamed.GeolocationPromptCallback;
import unnamed.PowerDao;
import app.browser.web.WebViewWrapper;

public final class ChoiceCallback implements com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback {

    public final GeolocationPromptCallback target;
    public final String s;
    public final String s2;
    public final NewV2View.WebCallback.ChromeClient owner;

    public ChoiceCallback(final NewV2View.WebCallback.ChromeClient owner, final GeolocationPromptCallback c, final String s, final String s2) {
        this.owner = owner;
        this.target = c;
        this.s = s;
        this.s2 = s2;
    }

    @Override
    public void onChoice(int n) {
        final NewV2View.WebCallback.ChromeClient owner = this.owner;
        NewV2View.WebCallback b = owner.parent;
        final WebViewWrapper webView = owner.webView;
        final String s = this.s;
        final GeolocationPromptCallback target = this.target;
        final String s2 = this.s2;
        // Choices 0 and 2 answer true and request permissions, and 2 also saves record code 0.
        // Choice 1 answers false and saves nothing, 3 answers false and saves code 1, and any
        // other value does nothing.
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n == 3) {
                        target.invokeCallback(s, false, false);
                        PowerDao.saveRecord(1, s2, webView.getTitle(), "TWO");
                    }
                    return;
                }
                target.invokeCallback(s, true, false);
                // The holder's context must be an Activity, or this cast throws
                // ClassCastException.
                BrowserUtils.requestLocationPermissions((Activity) b.outer.context);
                PowerDao.saveRecord(0, s2, webView.getTitle(), "TWO");
                return;
            }
            target.invokeCallback(s, false, false);
            return;
        }
        target.invokeCallback(s, true, false);
        final NewV2View.WebCallback b2 = b;
        BrowserUtils.requestLocationPermissions((Activity) b2.outer.context);
        return;
    }
}
