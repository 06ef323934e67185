/*
 * Handles a click that casts one media address to the device kept in SelectedDeviceHolder. With no
 * device chosen it only shows a long toast. Otherwise it hands the shared cast manager a video
 * whose id and URI are both the given address, then asks the same manager to play.
 */
package com.vellanex.hapdlna;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import unnamed.CastMedia;
import unnamed.DlnaCastManager;

public final class CastClickListener implements View.OnClickListener {
    public final Context context;
    public final String mediaUrl;


    public CastClickListener(Context context, String mediaUrl) {
        this.context = context;
        this.mediaUrl = mediaUrl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The device is read from the static holder at click time, so a device picked after this
        // listener was built is still used.
        if (SelectedDeviceHolder.selectedDevice == null) {
            Toast.makeText(this.context, R.string.toast_pls_select_devices, Toast.LENGTH_LONG).show();
            return;
        }
        DlnaCastManager dlnaCastManager = DlnaCastManager.Holder.INSTANCE;
        // The video is handed over first and play is called afterwards, both on the same singleton
        // instance.
        dlnaCastManager.castVideo(SelectedDeviceHolder.selectedDevice, new CastMedia.Video() {
            @Override // unnamed.CastMedia.Video
            public final String getId() {
                return CastClickListener.this.mediaUrl;
            }

            @Override // unnamed.CastMedia.Video
            public final String getUri() {
                return CastClickListener.this.mediaUrl;
            }
        });
        dlnaCastManager.play();
    }
}
