/*
 * Answers a delete click from the login list's adapter by asking the user to confirm, and hands
 * the activity and the clicked position to the DeleteEntryListener attached to the dialog.
 */
package com.norvanex.geckomainbase;

import browser.adapter.BasePwAdapter;

import unnamed.ClipboardUtil;
import unnamed.DeleteEntryListener;

public final class DeleteCallback implements BasePwAdapter.ItemClickCallback {
    private final ShowResultRunnable owner;

    public DeleteCallback(ShowResultRunnable showResultRunnable) {
        owner = showResultRunnable;
    }

    @Override
    public void onItemClick(final int position) {
        // The activity is reached through the ShowResultRunnable that built the adapter and then
        // through its LoadLoginsTask.
        PasswordListActivity activity = owner.owner.activity;
        ClipboardUtil.showConfirmDialog(activity.swipeActivity, com.norvanex.modulemain.R.string.tip,
                com.norvanex.modulemain.R.string.download_delete_waring, new DeleteEntryListener(activity, position));
    }
}
