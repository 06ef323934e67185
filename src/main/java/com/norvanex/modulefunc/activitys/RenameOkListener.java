/*
 * Applies the name typed in the rename dialog to the row it was opened for. After dismissing the
 * dialog, it reads the input from the dialog builder. It writes the name to the database only for
 * entries that have a real id, then always updates the entry in memory and redraws the list.
 */
package com.norvanex.modulefunc.activitys;

import android.content.DialogInterface;

import com.example.moduledatabase.dao.MusicDao;
import com.norvanex.modulebase.views.InputDialog;

class RenameOkListener implements DialogInterface.OnClickListener {
    final MoreMenuClickListener menuListener;
    final InputDialog.Builder builder;

    RenameOkListener(final MoreMenuClickListener menuListener, final InputDialog.Builder builder) {
        this.menuListener = menuListener;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The database update is keyed by id, so files found on disk, which all have id -1,
        // are only renamed in memory.
        dialogInterface.dismiss();
        if (menuListener.moreListener.adapter.activity.musicBeans.get(menuListener.moreListener.position).getId() != -1) {
            MusicDao.updateName(menuListener.moreListener.adapter.activity.musicBeans.get(menuListener.moreListener.position).getId(),
                    builder.getInputText());
        }
        // The entry is renamed in memory for every row, and notifyDataSetChanged makes the list
        // show the new name.
        menuListener.moreListener.adapter.activity.musicBeans.get(menuListener.moreListener.position).setName(
                builder.getInputText());
        menuListener.moreListener.adapter.activity.musicAdapter.notifyDataSetChanged();
    }
}
