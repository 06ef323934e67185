/*
 * Deletes the checked saved logins of the password list screen on the calling thread, then updates
 * the list through runOnUiThread. For each checked entry it removes the login through the sync
 * manager when logged in, and deletes the local record by id. The UI step dismisses the tip
 * dialog, removes the checked entries from loginEntries, clears the checks, refreshes the adapter
 * and calls PasswordSync.uploadPasswords.
 */
package unnamed;

import android.text.TextUtils;

import browser.adapter.BasePwAdapter;
import browser.ui.activities.settle.PassWordRainsListActivity;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.kongzue.dialog.v3.TipDialog;

import custom.FirefoxSyncManager;

import java.util.ArrayList;

public final class PasswordCheckRemover implements Runnable {
    public final PassWordRainsListActivity activity;

    public PasswordCheckRemover(final PassWordRainsListActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PassWordRainsListActivity activity = this.activity;
        try {
            BasePwAdapter basePwAdapter = activity.adapter;
            if (basePwAdapter != null) {
                // Loops over a copy of checkSets instead of the live collection.
                for (AutoFillBean autoFillBean : new ArrayList<AutoFillBean>(basePwAdapter.checkSets)) {
                    // Each entry has its own try, so one failing entry is printed and the rest are
                    // still processed.
                    try {
                        String origin = app.web.UrlUtils.getOrigin(autoFillBean.getLoginUrl());
                        if (TextUtils.isEmpty(origin)) {
                            origin = "https://" + autoFillBean.getHost();
                        }
                        if (FirefoxSyncManager.isLoggedIn()) {
                            FirefoxSyncManager.getInstance(null).removeLogin(origin, autoFillBean.getLoginName(), autoFillBean.getPassword());
                        }
                        AutoFillDao.deleteById(autoFillBean.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                TipDialog.dismiss();
                PassWordRainsListActivity passWordRainsListActivity = PasswordCheckRemover.this.activity;
                ArrayList arrayList = new ArrayList(passWordRainsListActivity.adapter.checkSets);
                // The list removal uses the checked set as a whole, without regard to which
                // deletions above succeeded.
                passWordRainsListActivity.adapter.loginEntries.removeAll(arrayList);
                passWordRainsListActivity.adapter.checkSets.clear();
                passWordRainsListActivity.adapter.notifyDataSetChanged();
                PasswordSync.uploadPasswords(passWordRainsListActivity.swipeActivity);
            }
        });
    }
}
