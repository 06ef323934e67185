/*
 * Bridges a DataManager load to a BottomSheetHelper: failure posts LoadFailedRunnable, and success
 * posts the entry update followed by TipDismissRunnable.
 */
package app.sniff;

import android.text.TextUtils;

import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulefunc.adapters.NewItemVideoAdapter;
import custom.DataManager;

import java.util.ArrayList;

import media.HttpRequest;

/**
 * Carries one list position through an async load; on success it schedules the update of that
 * entry and its adapter, then the tip dismissal, on the UI thread.
 */
class VideoInfoCallback implements DataManager.DataCallback {
    final BottomSheetHelper helper;
    final ArrayList items;
    final int position;
    final boolean flag;

    /**
     * items must hold an UpdateInputEvent at position, because onSuccess casts it; flag is only
     * passed on to applyVideoInfo.
     */
    VideoInfoCallback(BottomSheetHelper helper, ArrayList items, int position, boolean flag) {
        this.helper = helper;
        this.items = items;
        this.position = position;
        this.flag = flag;
    }

    @Override
    public void onFail() {
        this.helper.activity.runOnUiThread(new LoadFailedRunnable(this));
    }

    @Override
    public void onSuccess(Object obj) {
        HttpRequest httpRequest = (HttpRequest) obj;
        String url = httpRequest.getUrl();
        double videoSize = httpRequest.getVideoSize();
        // An empty URL skips the entry update, but the tip is still dismissed and applyVideoInfo
        // still runs.
        if (!TextUtils.isEmpty(url)) {
            this.helper.activity.runOnUiThread(() -> {
                ((UpdateInputEvent) this.items.get(this.position)).setUrl(url);
                ((UpdateInputEvent) this.items.get(this.position)).setVideoSize(videoSize + "");
                ((NewItemVideoAdapter) this.helper.listView.getAdapter()).notifyDataSetChanged();
            });
        }
        // Posted after the update runnable, so the entry changes before applyVideoInfo runs.
        this.helper.activity.runOnUiThread(new TipDismissRunnable(this));
    }
}
