/*
 * Handles taps on the settle list by mapping the tapped item's code to a setting change or an
 * activity action, then notifying the activity through onSetupComplete. Most codes flip a boolean
 * in SettingsStore by reading it with a default and writing the negation, so the default decides
 * what the first tap writes. Codes 391, 392 and 393 also post AddLocalEvent on the default
 * EventBus so subscribers can react to the change.
 */
package browser.ui.activities.settle;

import prefs.PrefKeys;
import settings.SettingsStore;

import android.view.View;
import android.widget.AdapterView;

import com.norvanex.modulebase.beans.AddLocalEvent;
import com.norvanex.moduleuser.R;

import org.greenrobot.eventbus.EventBus;

import app.web.ToastUtil;

import com.pelvivel.thread.GeekThreadPools;

class SettleItemClickListener implements AdapterView.OnItemClickListener {

    private final ListSetupTask task;

    SettleItemClickListener(final ListSetupTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Null items or a position past the end skip both the action and onSetupComplete.
        if (task.loader.activity.items != null
                && task.loader.activity.items.size() > position) {
            // The switch goes by the item's getPos value, not by the row position in the list.
            int code = task.loader.activity.items.get(position).getPos();
            // A code with no case changes nothing but still reaches onSetupComplete.
            switch (code) {
                // With default true, the first tap on an unset key writes false.
                case 490:
                    SettingsStore.putBoolean(
                            "HISTORYOPENTYPE",
                            !SettingsStore.getBoolean("HISTORYOPENTYPE", true));
                    break;
                // The value is negated through isHistoryYunSynced, so writing HISTORYYUNSYNC
                // must keep it in step with that getter.
                case 495:
                    SettingsStore.putBoolean(
                            "HISTORYYUNSYNC",
                            !SettingsStore.isHistoryYunSynced());
                    break;
                case 512:
                    task.loader.activity.toggleEncryption();
                    break;
                case 389:
                    SettingsStore.putBoolean(
                            "BOOKOPENTYPE",
                            !SettingsStore.getBoolean("BOOKOPENTYPE", false));
                    break;
                case 390:
                    task.loader.activity.changePassword();
                    break;
                case 492:
                    // The toast is shown only when the option becomes enabled, and it is routed
                    // through the thread pool and then back onto the UI thread.
                    boolean enable = SettingsStore.getBoolean(PrefKeys.HISTORY_AUTO_CLEAR_SAME, false);
                    enable = !enable;
                    SettingsStore.putBoolean(PrefKeys.HISTORY_AUTO_CLEAR_SAME, enable);
                    if(enable){
                        GeekThreadPools.executeWithGeekThreadPool(() -> task.loader.activity.runOnUiThread(() -> {
                            ToastUtil.show(task.loader.activity.getString(R.string.dedup_success));
                        }));
                    }
                    break;
                case 486:
                    boolean remember = SettingsStore.getBoolean("REEMBERLASTPATH", true);
                    SettingsStore.putBoolean("REEMBERLASTPATH", !remember);
                    // remember holds the old value, so an old true writes false and also empties
                    // BOOKMARK_LAYER_LAST_STATE; an old false only writes true.
                    if (remember) {
                        SettingsStore.putString("BOOKMARK_LAYER_LAST_STATE", "");
                    }
                    break;
                case 496:
                    SettingsStore.putBoolean(
                            "UserPreference_cbtonet",
                            !SettingsStore.getBoolean("UserPreference_cbtonet", true));
                    break;
                case 391:
                    SettingsStore.putBoolean("bookurls",
                            !SettingsStore.getBoolean("bookurls", false));
                    // The event follows the write, so subscribers read the new flag.
                    EventBus.getDefault().post(new AddLocalEvent());
                    break;
                case 509:
                    task.loader.activity.showDefaultHomeMenu();
                    break;
                case 514:
                    task.loader.activity.showHistoryComponentMenu();
                    break;
                case 392:
                    SettingsStore.putBoolean("CLASSTOP",
                            !SettingsStore.getBoolean("CLASSTOP", false));
                    EventBus.getDefault().post(new AddLocalEvent());
                    break;
                case 515:
                    SettingsStore.putBoolean("BOOKMARK_STAR_HAPTIC",
                            !SettingsStore.getBoolean("BOOKMARK_STAR_HAPTIC", false));
                    break;
                case 393:
                    // Unlike the toggles, this always writes an empty string, then posts the event
                    // and confirms with a toast.
                    SettingsStore.putString("LIANTONGLVXINXI", "");
                    EventBus.getDefault().post(new AddLocalEvent());
                    ToastUtil.show(task.loader.activity
                            .getString(R.string.editsuccess));
                    break;
            }
            // Called once for each in-range tap, whichever case ran.
            task.loader.activity.onSetupComplete();
        }
    }
}
