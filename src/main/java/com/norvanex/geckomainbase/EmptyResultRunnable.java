/*
 * Runs on the UI thread when no stored logins were found and no search query is set, showing a
 * toast and then closing the password list activity.
 */
package com.norvanex.geckomainbase;

import unnamed.ToastUtils;

public final class EmptyResultRunnable implements Runnable {

    private final LoadLoginsTask owner;

    public EmptyResultRunnable(LoadLoginsTask loadLogins) {
        owner = loadLogins;
    }

    @Override
    public void run() {
        PasswordListActivity activity = owner.activity;
        ToastUtils.showToast(activity.getString(com.norvanex.modulemain.R.string.no_save_login));
        activity.finish();
    }
}
