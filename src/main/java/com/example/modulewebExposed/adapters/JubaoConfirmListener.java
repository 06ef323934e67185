/*
 * Confirm handler for the report dialog of results whose weight is 200. It takes the host of that
 * result's URL and posts a sticky NEWINTENT HomeActivityEvent with the LightApp target and a
 * search URL limited to that host.
 */
package com.example.modulewebExposed.adapters;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;

import unnamed.UrlUtils;
import org.greenrobot.eventbus.EventBus;

public final class JubaoConfirmListener implements OnDialogButtonClickListener {


    public final MenuItemListener menu;


    public JubaoConfirmListener(MenuItemListener menu) {


        this.menu = menu;
    }


    @Override
    public final boolean onClick(BaseDialog bd, View v) {
        try {
            String host = UrlUtils.getHost(this.menu.adapter.data_list
                    .get(this.menu.position).getUrl());
            // site%3A is the percent-encoded site: prefix, so host example.com gives
            // wd=site%3Aexample.com. Because the post is sticky, subscribers that register later
            // still get it.
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT,
                    "LightApp", "https://www.baidu.com/s?wd=site%3A" + host));
        } catch (Exception e) {
            // Any failure, such as from getHost or the list lookup, is printed and dropped; the
            // method still returns false.
            e.printStackTrace();
        }


        return false;
    }


}
