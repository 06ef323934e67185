package unnamed;

import android.widget.Toast;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulebase.beans.UpdateBean;
import com.norvanex.modulemain.R;

/**
 * Shows the update dialog on the screen's thread when the server offers a newer version code than
 * the installed one; a check the user asked for (showLatest) also says when there is none.
 */
public final class UpdateResultCallback implements UpdateListener {
    public final CompatStatusBarActivity activity;
    public final boolean showLatest;

    public UpdateResultCallback(CompatStatusBarActivity activity, boolean showLatest) {
        this.activity = activity;
        this.showLatest = showLatest;
    }

    @Override
    public void onUpdate(UpdateBean updateBean) {
        long installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            installed = Long.MAX_VALUE;
        }
        if (updateBean.getVersioncode() > installed) {
            activity.runOnUiThread(() -> CompatStatusBarActivity.showUpdateDialog(activity, updateBean));
        } else if (showLatest) {
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void onError() {
    }
}
