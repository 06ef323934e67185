/*
 * Opens a four-item action menu for one row of the music list when that row's "more" view is
 * tapped. The adapter and row position are kept so that MoreMenuClickListener, which handles the
 * chosen item, can reach the activity's lists and player through them.
 */
package com.norvanex.modulefunc.activitys;

import android.app.AlertDialog;
import android.view.View;

import com.norvanex.modulefunc.R;

class MoreClickListener implements View.OnClickListener {
    final MusixActivity.MusicAdapter adapter;
    final int position;

    MoreClickListener(final MusixActivity.MusicAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The order of these labels fixes the index that MoreMenuClickListener.onClick receives: 0
        // is download_delete, 1 is play, 2 is share and 3 is rename.
        String[] types = new String[]{this.adapter.activity.context.getResources().getString(R.string.download_delete),
                this.adapter.activity.context.getResources().getString(R.string.play),
                this.adapter.activity.context.getResources().getString(R.string.share),
                this.adapter.activity.context.getResources().getString(R.string.rename)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity.context, R.style.MyDialog);
        builder.setItems(types, new MoreMenuClickListener(this));
        builder.create().show();
    }
}
