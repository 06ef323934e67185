/*
 * A single callback object for three sources, casting the stored target to the type each callback
 * expects: a download handler, a history panel or a background clip dialog. A download change is
 * stored in the manager's waiting map, sent to the service if one is set, and posted to the main
 * thread. A history click either toggles selection or opens the video and pushes history to the
 * cloud. A clip result applies the clipped image to the home view and uploads it, and the dialog
 * is dismissed whether or not a result was applied.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import browser.service.DownloadService;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.rainhome.widget.IconLoadCallback;
import com.norvanex.rainhome.widget.LoadOwnerIconTask;
import com.norvanex.rainhome.widget.RainHomeView;
import com.norvanex.rainhome.widget.RainHomeView.HomeItemUpdater;

import java.io.File;

import okhttp3.OkHttpClient;

public final class ImageUploadResultHandler implements HistoryVideoAdapter.OnItemClickListener, ActivityResultCallback, DownloadTaskListener {
    /**
     * Must be of the type the invoked callback casts it to; a callback meant for another target
     * type throws ClassCastException.
     */
    public final Object target;

    public ImageUploadResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onTaskChanged(DownloadEvent2 downloadEvent) {
        M3u8DownloadManager manager = ((M3u8DownloadManager.DownloadHandler) this.target).manager;
        // Keyed by URL, so a later event for the same URL replaces the earlier entry.
        manager.waitingTasks.put(downloadEvent.url, downloadEvent);
        DownloadService.DownloadCallback service = manager.service;
        if (service != null) {
            service.onTaskUpdate(downloadEvent);
        }
        MainThread.post(new TaskUpdateNotifier(manager, downloadEvent));
    }

    @Override
    public void onHistoryItemClick(HistoryChildBean historyChildBean) {
        HistoryPanel historyPanel = (HistoryPanel) this.target;
        // In selection mode a click only toggles the item's id in the selected set and refreshes;
        // nothing is opened.
        if (historyPanel.videoAdapter.selectionMode) {
            if (historyPanel.videoAdapter.selectedIds.contains(historyChildBean.getId())) {
                historyPanel.videoAdapter.selectedIds.remove(historyChildBean.getId());
            } else {
                historyPanel.videoAdapter.selectedIds.add(historyChildBean.getId());
            }
            historyPanel.videoAdapter.refreshSelection();
            return;
        }
        ActivityLauncher2.openVideo(historyPanel.activity, historyChildBean.getUrl(), historyChildBean.getTitle());
        historyPanel.pushToCloud();
    }

    @Override
    public void onActivityResult(Object obj) {
        BackgroundClipDialog clipDialog = (BackgroundClipDialog) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        // Only an a value of -1 goes on to apply the image; any other result skips straight to the
        // dismiss at the end.
        if (activityResult.a == -1) {
            Intent intent = activityResult.b;
            if (intent != null) {
                String clippedPath = intent.getStringExtra("CLIPPED_IMG_PATH_RESULT");
                if (clippedPath != null && clipDialog.listener != null) {
                    Uri uri = Uri.parse(clippedPath);
                    RainHomeSettings homeSettingsController = (RainHomeSettings) clipDialog.listener.settings;
                    if (homeSettingsController.dialog != null) {
                        homeSettingsController.dialog.c(true);
                    }
                    if (homeSettingsController.hexListener != null) {
                        HomeItemUpdater homeItemUpdater = homeSettingsController.hexListener;
                        RainHomeView owner = homeItemUpdater.homeView;
                        ((Activity) owner.getContext()).runOnUiThread(new LoadOwnerIconTask(homeItemUpdater, uri));
                        Context context = owner.getContext();
                        String serviceApi = RainHomeView.getServiceApi(owner);
                        String username = RainHomeView.getUsername(owner);
                        IconLoadCallback iconLoadCallback = new IconLoadCallback(homeItemUpdater, uri);
                        // Falls back to the public image host unless a service endpoint and user are set
                        String uploadUrl = "https://images.example/api.php?key=API_KEY";
                        if (serviceApi != null && !serviceApi.isEmpty() && username != null && !username.isEmpty()) {
                            uploadUrl = serviceApi + "Upload/Upload";
                        }
                        try {
                            File file = UriFileHelper.toFile(context, uri);
                            RainHomeApi.uploadFile(new OkHttpClient(), uploadUrl, file, FileNameUtils.generateName() + ".bg", iconLoadCallback, true);
                        } catch (Exception e) {
                            // A failure converting the URI to a file or starting the upload goes
                            // to the same callback that handles upload errors.
                            iconLoadCallback.onError(e);
                        }
                    }
                }
            }
        }
        clipDialog.dismissAllowingStateLoss();
    }
}
