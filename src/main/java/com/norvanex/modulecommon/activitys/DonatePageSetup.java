package com.norvanex.modulecommon.activitys;

import android.widget.LinearLayout;

import com.norvanex.modulebase.events.UserMsgBean;

import unnamed.UserSession;
import app.browser.web.WebViewWrapper;

public final class DonatePageSetup implements WebViewWrapper.Callback2 {
    public final VipActivity activity;
    public final LinearLayout container;

    public DonatePageSetup(VipActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onCreated(WebViewWrapper wa) {
        wa.addJsInterface(activity.new JsBridge(), "yjbrowser");
        wa.setListener(new ResultFilter());
        UserMsgBean userMsgBean = UserSession.getCurrentUser();
        String token = (userMsgBean != null) ? userMsgBean.getMkey() : "";
        wa.loadUrl("https://admin.payments.example/h5/pages/donate/donate?t=" + System.currentTimeMillis() + "&token=" + token);
        container.addView(wa.getView(), -1, -1);
    }
}
