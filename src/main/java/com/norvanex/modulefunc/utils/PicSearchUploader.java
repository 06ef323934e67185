/*
 * Uploads a local image through RuleParser and hands the caller a reverse-image-search page
 * address built from the returned image url. Calls go through the shared instance from
 * getInstance(). setActivity() must come before searchImage(), because the wait dialog and the
 * failure dialog both use the stored activity. searchImage() stores the callback that
 * uploadImage() invokes later, so uploadImage() relies on an earlier searchImage().
 */
package com.norvanex.modulefunc.utils;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulecommon.RuleParser;
import com.norvanex.modulefunc.R;

import java.net.URLEncoder;

import settings.SettingsStore;
import settings.ContextHolder;

public class PicSearchUploader {

    private AppCompatActivity activity;

    private static PicSearchUploader instance = null;

    private UploadCallback listener;

    public static PicSearchUploader getInstance() {
        if (instance == null) {
            instance = new PicSearchUploader();
        }
        return instance;
    }


    public void uploadImage(String cookie, String path) {
        RuleParser.getInstance().uploadImage(path, url -> {
            TipDialog.dismiss();
            // An empty url from the upload shows the failure dialog, and the callback is not
            // called.
            if (TextUtils.isEmpty(url)) {
                MessageDialog.show(activity, activity.getResources().getString(R.string.tip), activity.getResources().getString(R.string.upload_fail));
            } else {
                // The returned url is URL-encoded with the platform default charset and embedded
                // as a query parameter of the search page address.
                listener.onUploaded("https://pic.sogou.com/ris?query=https%3A%2F%2Fimg04.sogoucdn.com%2Fv2%2Fthumb%2Fretype_exclude_gif%2Fext%2Fauto%3Fappid%3D122%26url%3D" + URLEncoder.encode(url) + "&flag=1&drag=1");
            }
        });
    }


    public PicSearchUploader setActivity(AppCompatActivity activity) {
        ContextHolder.attach(activity);
        this.activity = activity;
        return this;
    }

    public PicSearchUploader searchImage(String path, UploadCallback listener) {
        WaitDialog.show(activity, "上传中");
        this.listener = listener;
        uploadImage(SettingsStore.getString("bcookie", "YOUR_BAIDU_COOKIE"), path);
        return this;
    }

    public interface UploadCallback {
        void onUploaded(String url);
    }

}
