/*
 * Runnable that acts on a command string for a VipActivity by matching hash-prefixed markers.
 * Depending on the marker it closes the screen, launches the target URL, requests login, opens a
 * payment page, shows an opt-in dialog, or shows a dialog over a screenshot. Markers are checked
 * in a fixed order and each match returns, so a string holding several markers triggers only the
 * earliest one checked.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.activitys.VipActivity;

public final class VipCommandTask implements Runnable {
    public final VipActivity activity;

    public final String command;

    public VipCommandTask(final VipActivity activity, final String command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public final void run() {
        String s = command;
        // contains, not equals, so a marker can sit anywhere in the string; "#quit" wins over
        // every other marker.
        if (s.contains("#quit")) {
            activity.finish();
            return;
        }
        if (s.contains("#goseead")) {
            VipActivity.launchTargetUrl(activity);
            return;
        }
        if (s.contains("#login")) {
            // The login request goes out on the default EventBus before the screen closes.
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
            activity.finish();
            return;
        }
        if (s.contains("#pay")) {
            // The amount is the text after the first "#pay", up to any later "#pay": "x#pay25"
            // gives "25". A string ending in "#pay" has no second element and throws
            // ArrayIndexOutOfBoundsException.
            String amount = s.split("#pay")[1];
            VipActivity vipActivity = activity.self;
            StringBuilder sb = new StringBuilder("https://");
            sb.append(CloudUrls.currentHost());
            sb.append("/pay?money=");
            // The amount is appended as is after "/pay?money=" on the current cloud host.
            ActivityLauncher2.openLightSysApp(vipActivity, sb.toString() + amount);
            activity.needPrepare = true;
            return;
        }
        if (s.contains("#trans")) {
            VipActivity host = activity.self;
            MessageDialog.show(host, host.getString(R.string.tip), activity.getString(R.string.userchaandeng))
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public final boolean onClick(BaseDialog baseDialog, View view) {
                            // OK stores true for both flags, while cancel stores false only for
                            // the first flag and leaves the second as it was.
                            MmkvPrefs.putBoolean("VIPZHONGYINHUYI", true);
                            MmkvPrefs.putBoolean("HUACIMENU", true);
                            return false;
                        }
                    })
                    .setOkButton(activity.getString(R.string.openthis))
                    .setCancelButton(R.string.close)
                    .setCancelButton(new OnDialogButtonClickListener() {
                        @Override
                        public final boolean onClick(BaseDialog baseDialog, View view) {
                            MmkvPrefs.putBoolean("VIPZHONGYINHUYI", false);
                            return false;
                        }
                    });
            return;
        }
        if (s.contains("#yiyan")) {
            String string = MmkvPrefs.getString("yiyancheckstringv2", "");
            // With a stored non-empty string, a blurred dialog built from a fresh screenshot shows
            // that string. Otherwise the home screen is told to open a club page and the main
            // screen is launched.
            if (!TextUtils.isEmpty(string)) {
                Bitmap screenshot = ScreenUtils.captureScreenshot(activity);
                BlurredWidgetDialog blurredWidgetDialog = new BlurredWidgetDialog(activity, screenshot, string);
                blurredWidgetDialog.show();
                return;
            }

            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, CloudUrls.clubUrl().concat("archives/122/")));
            ActivityLauncher2.openMain(activity.self, null);
            return;
        }
        // Last check, so it needs no return; a string matching none of the markers does nothing.
        if (s.contains("#qinglv")) {
            Bitmap screenshot = ScreenUtils.captureScreenshot(activity);
            // Shown over a screenshot with the activity's system bar inset and an empty string.
            TogetherShareDialog togetherShareDialog = new TogetherShareDialog(activity, screenshot, activity.systemBarInset, "");
            togetherShareDialog.show();
        }
    }
}
