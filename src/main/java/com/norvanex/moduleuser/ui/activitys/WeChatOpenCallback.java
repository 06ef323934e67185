/*
 * When the addon fetcher succeeds, copies "bind:" plus the activity's bindKey to the clipboard
 * with a prompt. It then launches an Intent whose data is the returned link.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.content.Intent;
import android.net.Uri;

import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.moduleuser.R;

import app.web.AppUtils;
import app.web.ToastUtil;

  class WeChatOpenCallback implements AddonListFetcher.ResultCallback {
        final LoginActivity activity;

        WeChatOpenCallback(final LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object data) {
            // Both steps are posted to the UI thread together. The copy happens first, so the code
            // stays on the clipboard even if the launch fails.
            activity.runOnUiThread(() -> {
                try {
                    AppUtils.copyToClipboard(activity.activity,
                            "bind:" + activity.bindKey,
                            activity.getString(R.string.bind_code_copied_send_to_official));
                    Intent intent = new Intent();
                    // The data is cast to String. A non-string value, or no activity handling the
                    // URI, throws into the catch, which shows wechat_open_failed.
                    intent.setData(Uri.parse((String) data));
                    activity.activity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showWithContext(activity.activity, activity.getString(R.string.wechat_open_failed));
                }
            });
        }

        @Override
        public void onFail() {
        }
    }
