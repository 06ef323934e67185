/*
 * Resolves a WebView media-permission request when run. It builds a dialog message from the
 * requested resources and asks Android for any missing microphone or camera permission. It then
 * settles the request from a remembered per-site choice or, when none applies, from a grant/deny
 * dialog. The dialog's checkbox stores the user's answer through PowerDao so later requests from
 * that site can skip the dialog.
 */
package com.norvanex.modulewebbase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;

import unnamed.NeverEqualPolicy;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.PowerDao;
import unnamed.ToastUtils;
import app.browser.web.BrowserTab;

public final class PermissionGrantTask implements Runnable {
    public final WebDelegate helper;
    public final PermissionRequest request;
    public final BrowserTab webView;

    public PermissionGrantTask(final WebDelegate helper, final PermissionRequest request, final BrowserTab webView) {
        this.helper = helper;
        this.request = request;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // Generate resource description for the message of the authorization dialog box
        String resourceString = "";
        // Each video or audio resource adds a localized line and sets the matching need flag; any
        // other resource string is copied as is, followed by a newline. A request for audio and
        // video yields both localized lines, in the order the resources arrive.
        String[] resourceStringTemp = request.getResources();
        PermissionRequest request = this.request;
        boolean needAudience = false, needVideo = false;
        for (String item : resourceStringTemp) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(item)) {
                resourceString += helper.activity.getResources().getString(R.string.agree_cameta);
                needVideo = true;
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(item)) {
                resourceString += helper.activity
                        .getResources().getString(R.string.agree_audio);
                needAudience = true;
            } else {
                resourceString += item + "\n";
            }
        }

        //  Check the status of permissions
        ArrayList<String> permList = new ArrayList<>();
        // Only runtime permissions not yet held are collected, so an app that already has both
        // requests nothing.
        if (needAudience) {
            if (ContextCompat.checkSelfPermission(helper.activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permList.add(Manifest.permission.RECORD_AUDIO);
            }
        }
        if (needVideo) {
            if (ContextCompat.checkSelfPermission(helper.activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permList.add(Manifest.permission.CAMERA);
            }
        }
        if (permList.size() > 0) {
            String[] listPerm = new String[permList.size()];
            // The system prompt is not awaited; the page request below is still granted or denied
            // whatever the user answers here.
            ActivityCompat.requestPermissions(helper.activity, permList.toArray(listPerm), 897878);
        }

        // The tip is appended only when some resource text was produced, so an empty resource list
        // leaves the message empty.
        if (!TextUtils.isEmpty(resourceString)) {
            resourceString += helper.activity.getString(R.string.webrtc_tip);
        }
        try {
            BrowserTab tab = webView;
            if (tab != null) {
                // The remembered choice is looked up by the value getHost2 returns for the tab's
                // URL; an empty result skips the lookup.
                String url = NeverEqualPolicy.getHost2(tab.getUrl());
                if (!TextUtils.isEmpty(url)) {
                    PowerBean.Status status = PowerDao.getPopupStatus(url);
                    // A stored deny rejects the request and shows a toast on the UI thread, and a
                    // stored allow grants every requested resource; both return without a dialog.
                    // Any other status, or an exception anywhere in this block, falls through to
                    // the dialog.
                    if (status == PowerBean.Status.deny) {
                        request.deny();
                        helper.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(helper.activity, helper.activity.getString(R.string.block_redirect_alert));
                            }
                        });
                        return;
                    } else if (status == PowerBean.Status.allow) {
                        request.grant(request.getResources());
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }

        Activity activity = helper.activity;
        Context theContext = helper.activity;


        // The checkbox is the dialog's custom view; in night mode its text is drawn white and
        // centred.
        final CheckBox checkBox = new CheckBox(activity);
        checkBox.setText(R.string.remember_thia_decide);
        if (BaseApplication.getAppContext().isNightMode()) {
            checkBox.setTextColor(Color.WHITE);
            checkBox.setGravity(Gravity.CENTER);
        }
        // The context is cast to AppCompatActivity, so the delegate's activity must be one.
        MessageDialog.build((AppCompatActivity) theContext).
                setTitle(theContext.getResources().getString(R.string.webrtc)).
                setMessage(resourceString)
                .setOkButton(theContext.getResources().getString(R.string.yunxu))
                .setCancelButton(theContext.getResources().getString(R.string.deny))
                .setCustomView(checkBox)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        BrowserTab tab = webView;
                        // Granting happens first, so a failure while saving the remembered choice
                        // is swallowed and cannot undo the grant.
                        request.grant(request.getResources());
                        try {
                            if (checkBox.isChecked()) {
                                String title = tab.getTitle();
                                int liveType = 0;
                                // Record type 0 marks an allowed choice and is keyed by the host
                                // from Uri.parse, under the "MMKV_AUDIO" category.
                                PowerDao.saveRecord(liveType, Uri.parse(tab.getUrl()).getHost(), title, "MMKV_AUDIO");
                            }
                        } catch (Exception e) {
                        }
                        return false;
                    }
                })
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        BrowserTab tab = webView;
                        request.deny();
                        try {
                            if (checkBox.isChecked()) {
                                String title = tab.getTitle();
                                int liveType = 1;
                                // Same as the OK path, but the request is denied and record type 1
                                // is stored.
                                PowerDao.saveRecord(liveType, Uri.parse(tab.getUrl()).getHost(), title, "MMKV_AUDIO");
                            }
                        } catch (Exception e) {
                        }
                        return false;
                    }
                })
                .show();
    }
}
