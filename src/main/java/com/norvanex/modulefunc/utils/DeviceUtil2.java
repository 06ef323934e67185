package com.norvanex.modulefunc.utils;

import android.app.Activity;
import android.text.TextUtils;

import app.web.ActivityLauncher;
import unnamed.HulianFloatManager;
import unnamed.TabsUploader;

/**
 * This device's link to the interconnect service: the link token that the service's task poll
 * hands back, the floating entry and its panel (HulianFloatManager), and the linked-devices list.
 */
public final class DeviceUtil2 {
    private static DeviceUtil2 instance;
    private final Activity activity;
    private String token;

    private DeviceUtil2(Activity activity) {
        this.activity = activity;
    }

    public static synchronized DeviceUtil2 getInstance(Activity activity) {
        if (instance == null) {
            instance = new DeviceUtil2(activity);
        }
        return instance;
    }

    /** After a failed poll: fetches a new session token. */
    public void refresh() {
        AddonListFetcher.getInstance().fetchHuLianToken(new AddonListFetcher.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof String) {
                    TabsUploader.uploadToken = (String) result;
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /** null unlinks this device. */
    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLinked() {
        return !TextUtils.isEmpty(token);
    }

    public void prepare() {
        HulianFloatManager.getInstance(activity).showFloatEntry();
    }

    public void release() {
        HulianFloatManager.getInstance(activity).dismissDialog();
    }

    public void showLinkPanel() {
        HulianFloatManager.getInstance(activity).showDialog();
    }

    public void showDevices() {
        ActivityLauncher.startPcBookMarkActivity(activity);
    }
}
