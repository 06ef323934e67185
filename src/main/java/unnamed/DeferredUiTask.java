/*
 * Runnable that holds an activity and a payload for later, and chooses its work by kind. Kind 0
 * sends a download's percent to the download dialog's preview progress. Any other kind loads user
 * scripts into the activity.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.HomeActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;

import java.util.ArrayList;

public final class DeferredUiTask implements Runnable {
    /**
     * Picks the branch in run. Kind 0 expects a HomeActivity with a DownloadV2Bean payload; any
     * other value expects a SupportJSActivity with an ArrayList payload.
     */
    public final int kind;

    public final AppCompatActivity activity;

    public final Object payload;

    public DeferredUiTask(AppCompatActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    // Does nothing when no dialog instance exists. Cast or update failures here
                    // are caught and printed, but the default branch lets its failures propagate.
                    if (DownloadDialog.instance != null) {
                        String pre = ((DownloadV2Bean) this.payload).getPercent();
                        DownloadDialog.getInstance((HomeActivity) this.activity).updatePreviewProgress(pre);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                SupportJSActivity supportJSActivity = (SupportJSActivity) this.activity;
                supportJSActivity.loadUserScripts((ArrayList) this.payload);
                break;
        }
    }
}
