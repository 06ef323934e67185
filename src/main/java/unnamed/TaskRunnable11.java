/*
 * Runnable that picks its job from a type code and casts the payload to match. Type 0 asks the
 * cloud service whether sync is on and stores the answer. Type 1 loads the download list into an
 * activity and polls while a playlist download is running. Type 2 shows the soft keyboard for a
 * view. Any other type disposes a SurfaceTextureHelper.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.webrtc.SurfaceTextureHelper;
import android.content.Context;

public final class TaskRunnable11 implements Runnable {
    public final int type;
    public final Object payload;

    /**
     * The payload comes first and the type second, which is the reverse of the field order.
     */
    public TaskRunnable11(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object payload = this.payload;
        switch (type) {
            case 0:
                ActivityUtil.PrefCallback prefCallback = (ActivityUtil.PrefCallback) payload;
                try {
                    // Both preferences receive the same flag. Any exception from the request skips
                    // the writes and reports false.
                    boolean enabled = ActivityUtil.requestCloud("serviceState", null, new HashMap()).enabled;
                    MmkvPrefs.putBoolean("BOOKMARK_SYNC_V3_ENABLED", enabled);
                    MmkvPrefs.putBoolean("UserPreference_cbtonet", enabled);
                    ActivityUtil.notifyResult(prefCallback, true);
                } catch (Exception e) {
                    ActivityUtil.notifyResult(prefCallback, false);
                }
                return;
            case 1:
                Downloadedv2Activity activity = (Downloadedv2Activity) payload;
                // Activity state is checked before and after the database read, so no update
                // reaches an activity that is no longer active.
                if (!activity.isActive()) {
                    return;
                }

                // Without a dataHelper the list is null, and the activity shows its empty state.
                List<DownloadV2Bean> all = activity.dataHelper != null ? DownloadDatabase2.getAll() : null;
                if (!activity.isActive()) {
                    return;
                }

                if (all == null) {
                    activity.runIfActive(() -> activity.updateEmptyState(true));
                } else {
                    boolean mayHavePlaylist = false;
                    // Locking the activity and setting loading lets only one delayed reload be
                    // queued at a time.
                    synchronized (activity) {
                        if (!activity.loading) {
                            Iterator<DownloadV2Bean> it = all.iterator();
                            while (it.hasNext()) {
                                DownloadV2Bean bean = it.next();
                                // A download counts as a running playlist when its name ends in
                                // .m3u8 and its status is none of the four finished or stopped
                                // states.
                                if (bean.getName() != null && bean.getName().endsWith(".m3u8") && !"taskComplete".equals(bean.getStatus()) && !"taskFail".equals(bean.getStatus()) && !"taskStop".equals(bean.getStatus()) && !"taskCancel".equals(bean.getStatus())) {
                                    mayHavePlaylist = true;
                                    break;
                                }
                            }
                            if (mayHavePlaylist) {
                                activity.loading = true;
                                // A running playlist download is polled: the list reloads a second later.
                                activity.runIfActive(() -> activity.downloadList.postDelayed(() -> {
                                    activity.loading = false;
                                    activity.loadDownloads();
                                }, 1000L));
                            }
                        }
                    }
                    // items gets a copy of the loaded list, and the filtered view of it is handed
                    // to DownloadListRefresher.
                    activity.items = new ArrayList<>(all);
                    activity.runIfActive(new DownloadListRefresher(activity, activity.filterDownloads(activity.items)));
                }
                return;
            case 2:
                View view = (View) payload;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                return;
            default:
                ((SurfaceTextureHelper) payload).dispose();
                return;
        }
    }
}
