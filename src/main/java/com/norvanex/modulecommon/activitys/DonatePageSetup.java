/*
 * Sets up the donation page once the web controller reports it has been created. It registers the
 * activity's JsBridge under the name yjbrowser and installs a ResultFilter as the page client. It
 * then loads the page with a timestamp and the current user's key, and adds the web content view
 * to the given container.
 */
package com.norvanex.modulecommon.activitys;

import android.widget.LinearLayout;

import com.norvanex.modulebase.events.UserMsgBean;

import unnamed.UserSession;
import app.prefs.events.FullScreenController;

public final class DonatePageSetup implements FullScreenController.PreviewLoadListener {
    public final VipActivity activity;
    public final LinearLayout container;

    public DonatePageSetup(VipActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onCreated(FullScreenController wa) {
        wa.addJsInterface(activity.new JsBridge(), "yjbrowser");
        wa.setWebViewClient(new ResultFilter());
        UserMsgBean userMsgBean = UserSession.getCurrentUser();
        // With no signed-in user the token parameter is sent empty, unlike launchTargetUrl, which
        // sends the string 0.
        String token = (userMsgBean != null) ? userMsgBean.getMkey() : "";
        wa.openUrl("https://admin.payments.example/h5/pages/donate/donate?t=" + System.currentTimeMillis() + "&token=" + token);
        // Both -1 arguments are MATCH_PARENT, so the web view fills the container in width and
        // height.
        container.addView(wa.getContentView(), -1, -1);
    }
}
