/*
 * Handles the phone-bind button: it toasts the already-bound number, or opens PhoneBindDialog and
 * shows the masked result.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.moduleuser.R;

import app.web.ToastUtil;

import app.bookmarks2.PhoneBindDialog;

class BindClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    BindClickListener(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        // A bound phone short-circuits here, so the dialog only opens when there is no user or the
        // user's phone is empty.
        if (loginActivity.currentUser != null && !TextUtils.isEmpty(loginActivity.currentUser.getPhone())) {
            ToastUtil.show(loginActivity.getString(R.string.have_bind) + loginActivity.currentUser.getPhone());
            return;
        }
        PhoneBindDialog phoneBindDialog = new PhoneBindDialog(loginActivity.activity, loginActivity.currentUser);
        // Only the masked form of the newly bound phone reaches the view, via maskPhone.
        phoneBindDialog.setOnBindListener(phone -> {
            loginActivity.phoneStatusView.setText(loginActivity.maskPhone(phone));
        }).show();
    }
}
