/*
 * Carries out the item picked from the menu built by MoreClickListener, using that listener's
 * adapter and position to act on the matching entry in the activity. Deleting goes through
 * MusixActivity.removeMusic. Playing asks the shared player to start at the same position.
 * Renaming opens an input dialog whose OK and Cancel buttons are handled by RenameOkListener and
 * RenameCancelListener.
 */
package com.norvanex.modulefunc.activitys;

import android.app.Dialog;
import android.content.DialogInterface;

import com.norvanex.modulebase.views.InputDialog;
import com.norvanex.modulefunc.R;

class MoreMenuClickListener implements DialogInterface.OnClickListener {
    final MoreClickListener moreListener;

    MoreMenuClickListener(final MoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cases are matched against the label order in MoreClickListener, so reordering either
        // side changes which action runs.
        switch (which) {
            case 0:
                // Delete uses the same path as a swipe removal, so the file, database row, both
                // lists and the player's queue are all updated together.
                moreListener.adapter.activity.removeMusic(moreListener.position);
                break;
            case 1:
                // The row position can be passed straight to the player because its queue is built
                // entry by entry in the same order as musicBeans.
                com.music.player.lib.manager.MusicPlayerManager.getInstance().startPlayMusic(moreListener.position);
                break;
            case 3:
                InputDialog.Builder builder = new InputDialog.Builder(moreListener.adapter.activity.context);
                // The input starts filled with the track's current name, and the builder itself is
                // handed to RenameOkListener so the typed text can be read from it later.
                Dialog alertDialog = builder.setTitle(R.string.inputsongname)
                        .setMessage("not show")
                        .setText(moreListener.adapter.activity.musicBeans.get(moreListener.position).getName())
                        .setHint("")
                        .setPositiveButton(R.string.sure, new RenameOkListener(this, builder))
                        .setNegativeButton(R.string.cancel, new RenameCancelListener(this))
                        .create();
                // Tapping outside does not close the dialog, so only the two buttons dismiss it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
        }
    }

    /** Cancel in the rename dialog: closes it and keeps the old name. */
    static final class RenameCancelListener implements DialogInterface.OnClickListener {
        final MoreMenuClickListener menuListener;

        RenameCancelListener(MoreMenuClickListener menuListener) {
            this.menuListener = menuListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
