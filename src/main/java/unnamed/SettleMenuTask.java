/*
 * Rebuilds the settings item list for the settings activity, then posts to the UI thread to
 * refresh the adapter and install an item click handler. Each click looks up the item's pos code.
 * It then either toggles a stored flag, sometimes posting a home reload event or showing a restart
 * prompt, or opens a bottom menu of checked choices. After any in-range click the activity's
 * onSetupComplete runs.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import browser.ui.activities.settle.ObsessionSettleActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class SettleMenuTask implements Runnable {
    public final ObsessionSettleActivity activity;

    public SettleMenuTask(ObsessionSettleActivity obsessionSettleActivity) {
        this.activity = obsessionSettleActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = ObsessionSettleActivity.OBSESSION_DEFAULT_INDEX;
        ObsessionSettleActivity obsessionSettleActivity = this.activity;
        // The item list is replaced before the UI work is posted, so the click handler reads the
        // new list.
        obsessionSettleActivity.items = ObsessionSettleActivity.buildSettings(obsessionSettleActivity.swipeActivity);
        // Adapter and listener changes are posted to the UI thread because views must be touched
        // there.
        obsessionSettleActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ObsessionSettleActivity obsessionSettleActivity2 = activity;
                // Refreshes using the currently selected index.
                obsessionSettleActivity2.refreshAdapter(obsessionSettleActivity2.selectedIndex);
                obsessionSettleActivity2.listView.setOnItemClickListener((adapterView, view, i2, j) -> {
                    ArrayList<SettleActivityBean> arrayList = activity.items;
                    // With no list, or a position past the end of the list, the click is ignored
                    // entirely, including onSetupComplete.
                    if (arrayList != null && arrayList.size() > i2) {
                        int pos = activity.items.get(i2).getPos();
                        // Dispatches on the item's pos code rather than its list position, so item
                        // order does not matter; codes with no case change nothing.
                        switch (pos) {
                            case 8:
                                // Any nonzero mode is normalized to 1 and then flipped, so the
                                // stored value is 0 or 1: mode 0 becomes 1, and mode 1 or 5
                                // becomes 0. The new value is saved under youhuiv7.
                                int youhuiMode = AppSettings.getInstance().getYouhuiMode() != 0 ? 1 : 0;
                                AppSettings.getInstance().youhuiMode = youhuiMode ^ 1;
                                KeyValueStore.putInt(AppSettings.getInstance().youhuiMode, "youhuiv7");
                                break;
                            case 97:
                                // Each toggle reads the current flag with its own default;
                                // READMODE defaults to true, so the first toggle stores false.
                                MmkvPrefs.putBoolean("READMODE", !MmkvPrefs.getBoolean("READMODE", true));
                                // The change is followed by a home reload event, as with
                                // HOMEHIDEVIEW below.
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
                                break;
                            case 350:
                                MmkvPrefs.putBoolean("ALLTOASTUSESYS", !MmkvPrefs.getBoolean("ALLTOASTUSESYS", false));
                                break;
                            case 360:
                                MmkvPrefs.putBoolean("HOMEHIDEVIEW", !MmkvPrefs.getBoolean("HOMEHIDEVIEW", false));
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
                                break;
                            case 379:
                                // Shows a bottom menu of rotation labels with the stored
                                // DEVICEDIRECT value checked (0 if unset);
                                // DeviceRotateMenuListener handles the choice.
                                BottomMenu.show(activity.swipeActivity, BrowserUtils.buildCheckedOptionsFromResIds(KeyValueStore.kv.decodeInt("DEVICEDIRECT", 0), activity.deviceRotateLabels), new DeviceRotateMenuListener(activity, 0)).setTitle(activity.getString(R.string.device_rotate));
                                break;
                            case 406:
                                MmkvPrefs.putBoolean("CLEATTABKEEPCURRENT", !MmkvPrefs.getBoolean("CLEATTABKEEPCURRENT", false));
                                break;
                            case 412:
                                MmkvPrefs.putBoolean("HIDETIEHI", !MmkvPrefs.getBoolean("HIDETIEHI", false));
                                // Only this toggle is followed by a restart prompt.
                                activity.showRestartDialog();
                                break;
                            case 427:
                                MmkvPrefs.putBoolean("openReturnApp", !MmkvPrefs.getBoolean("openReturnApp", true));
                                break;
                            case 447:
                                // The same pattern for the refresh tip labels, with the checked
                                // entry taken from FRESHTYPEv2.
                                BottomMenu.show(activity.swipeActivity, BrowserUtils.buildCheckedOptionsFromResIds(MmkvPrefs.getInt(1, "FRESHTYPEv2"), activity.freshTipLabels), new FreshTypeMenuListener(activity, 0)).setTitle(activity.getString(R.string.fresh_tip));
                                break;
                            case 453:
                                MmkvPrefs.putBoolean("RESUMETXT", !MmkvPrefs.getBoolean("RESUMETXT", true));
                                break;
                            case 466:
                                MmkvPrefs.putBoolean("DETECTDOWNLOADFILE", !MmkvPrefs.getBoolean("DETECTDOWNLOADFILE", true));
                                break;
                            case 485:
                                MmkvPrefs.putBoolean("MUTILINKJUSTONE", !MmkvPrefs.getBoolean("MUTILINKJUSTONE", false));
                                break;
                            case 493:
                                MmkvPrefs.putBoolean("QRCODEDIRECTGO", !MmkvPrefs.getBoolean("QRCODEDIRECTGO", true));
                                break;
                            case 513:
                                MmkvPrefs.putBoolean("CLEARSECOND", !MmkvPrefs.getBoolean("CLEARSECOND", true));
                                break;
                        }
                        // Runs after every in-range click, including pos codes that have no case
                        // in the switch.
                        activity.onSetupComplete();
                    }
                });
            }
        });
    }
}
