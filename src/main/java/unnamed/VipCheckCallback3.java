/*
 * Handles the result of a cloud request made for VipActivity, switching to the UI thread in both
 * cases. Failure runs LoginInvalidNotifier. Success shows a BlurredWidgetDialog over a screenshot
 * of the activity, with text from MmkvPrefs. It then may recreate the activity to handle its
 * intent again.
 */
package unnamed;

import android.graphics.Bitmap;

import com.norvanex.modulecommon.activitys.VipActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class VipCheckCallback3 implements CloudClient.ResultCallback {
    public final VipActivity activity;

    public VipCheckCallback3(final VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        LoginInvalidNotifier notifier = new LoginInvalidNotifier();
        activity.runOnUiThread(notifier);
    }

    @Override
    public final void onSuccess(final Object data) {
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                try {
                    VipActivity context = activity;
                    Bitmap captured = ScreenUtils.captureScreenshot(context);
                    BlurredWidgetDialog dialog = new BlurredWidgetDialog(context, captured, MmkvPrefs.getString("yiyancheckstringv2", ""));
                    dialog.show();
                    // flagV is compared with the current time in epoch seconds. If it equals 8023
                    // or is already past, the pending action is not run.
                    if (AppSettings.getInstance().flagV == 8023 || AppSettings.getInstance().flagV < System.currentTimeMillis() / 1000L) {
                        return;
                    }
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(AppSettings.getInstance().flagV * 1000L));
                    // The flag is cleared before the activity is recreated, so a later success finds it
                    // false and skips it.
                    if (context.needReCreate) {
                        context.needReCreate = false;
                        context.recreate();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        activity.runOnUiThread(task);
    }
}
