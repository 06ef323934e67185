/*
 * Shows the loading-failed toast and closes the tip dialog; VideoInfoCallback.onFail runs it on
 * the UI thread.
 */
package app.sniff;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.R;

import app.web.ToastUtil;

class LoadFailedRunnable implements Runnable {
    final VideoInfoCallback callback;

    LoadFailedRunnable(VideoInfoCallback videoInfoCallback) {
        this.callback = videoInfoCallback;
    }

    @Override
    public void run() {
        ToastUtil.show(R.string.loading_failed);
        TipDialog.dismiss();
    }
}
