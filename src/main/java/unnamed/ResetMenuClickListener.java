/*
 * Handles a pick from a settings menu. Option 3 opens a web page built from the club URL. Other
 * options save the index via KeyValueStore.putInt with key backnofreshv2, call the activity's
 * onSetupComplete and post a FRESHFOX event. When the cached newpage flag is set and the index is
 * above zero, a confirmation dialog first switches newpage off. Option 2 otherwise asks for
 * confirmation and shows a success toast.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;

public final class ResetMenuClickListener implements OnMenuItemClickListener {

    public final WebSettleActivity activity;

    public ResetMenuClickListener(WebSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String text, int index) {
        int[] freshOptions;
        freshOptions = WebSettleActivity.freshOptions;
        if (index == 3) {
            ActivityLauncher2.openLightSysApp(activity.swipeActivity, CloudUrls.clubUrl().concat("archives/1593/"));
            return;
        }
        boolean isnofresh = false;
        AppSettings settings = AppSettings.getInstance();
        // flagX caches the newpage setting: -1 means not read yet, 0 means newpage is true, and 1
        // means it is false. The store is read only on the first pick.
        if (settings.flagX == -1) {
            settings.flagX = KeyValueStore.kv.decodeBool("newpage", false) ? 0 : 1;
        }
        isnofresh = settings.flagX == 0 ? true : false;
        // Example: index 1 with flagX 0 shows this confirm dialog, and index 0 skips it. Index 2
        // reaches its own dialog below only when flagX is 1.
        if (index > 0 && isnofresh) {
            MessageDialog.show(activity.swipeActivity, R.string.tip, R.string.open_page_fresh_confi)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // On OK, newpage is cleared both in the store and in the cached flagX
                            // before the index is saved, so later picks skip this dialog.
                            AppSettings appSettings = AppSettings.getInstance();
                            KeyValueStore.putBoolean("newpage", false);
                            appSettings.flagX = 1;
                            KeyValueStore.putInt(index, "backnofreshv2");
                            activity.onSetupComplete();
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
                            return false;
                        }
                    }).setCancelButton(R.string.cancel).setOnCancelButtonClickListener(new CancelDialogListener());
        } else {
            if (index == 2) {
                // Here the OK slot is labelled cancel and uses DismissDialogListener, while the
                // cancel slot is labelled sure and applies the change.
                MessageDialog.show(activity.swipeActivity, R.string.tip, R.string.bcz_fx_tip)
                        .setOnOkButtonClickListener(new DismissDialogListener())
                        .setOkButton(R.string.cancel).setCancelButton(R.string.sure)
                        .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Only this confirm path shows the success toast after saving.
                                KeyValueStore.putInt(index, "backnofreshv2");
                                activity.onSetupComplete();
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
                                ToastUtils.postToast(activity.swipeActivity.getString(R.string.change_success2));

                                return false;
                            }
                        });
                // Returning here keeps the direct save below from running before the user
                // confirms.
                return;
            }

            // Reached for index 0 in any state, and for other indices except 2 and 3 when flagX is
            // 1.
            KeyValueStore.putInt(index, "backnofreshv2");
            activity.onSetupComplete();
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));

        }
    }
}
