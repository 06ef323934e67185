/*
 * Closes the tip dialog, then calls the helper's applyVideoInfo with the callback's position, list
 * and flag; VideoInfoCallback.onSuccess posts it.
 */
package app.sniff;

import com.kongzue.dialog.v3.TipDialog;

class TipDismissRunnable implements Runnable {
    final VideoInfoCallback callback;

    TipDismissRunnable(VideoInfoCallback videoInfoCallback) {
        this.callback = videoInfoCallback;
    }

    @Override
    public void run() {
        TipDialog.dismiss();
        this.callback.helper.applyVideoInfo(this.callback.position, this.callback.items, this.callback.flag);
    }
}
