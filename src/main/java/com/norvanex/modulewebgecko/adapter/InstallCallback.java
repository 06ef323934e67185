/*
 * Handles the outcome of installing one downloaded extension for an InstallTask. On failure it
 * posts a ShowFailureRunnable to the UI thread of the adapter's context. On success it marks the
 * list entry at the task's position as locally present, tells the host if it implements
 * ExtensionDetailCallback, and redraws the list.
 */
package com.norvanex.modulewebgecko.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import custom.CrxInstaller;

class InstallCallback implements CrxInstaller.InstallListener {
    final InstallTask task;

    InstallCallback(final InstallTask task) {
        this.task = task;
    }

    @Override
    public void onResult(final boolean success) {
        if (!success) {
            try {
                ((AppCompatActivity) task.adapter.mContext).runOnUiThread(new ShowFailureRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Returning here leaves the list entry unmarked and skips the list refresh.
            return;
        }
        try {
            // setLocalHave runs before the cast below, so the entry stays marked even when the
            // cast fails and is swallowed.
            task.adapter.getList().get(task.position).setLocalHave(true);
            ((ExtensionDetailDialog.ExtensionDetailCallback) task.adapter.mContext).onExtensionUpdated();
        } catch (Exception e) {
            //on extensiondialog,we have not callback
        }
        task.adapter.notifyDataSetChanged();
    }
}
