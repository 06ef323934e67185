package unnamed;

import com.kongzue.dialog.v3.BottomMenu;

import browser.ui.activities.settle.PlugSettleActivity;

/**
 * Builds the extension settings rows off the UI thread, then shows them. Switch rows flip their
 * setting, the position row picks where the extension button sits, and the list rows open the
 * extensions page.
 */
public final class SetupCompleteTask implements Runnable {
    public final PlugSettleActivity activity;

    public SetupCompleteTask(PlugSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.items = PlugSettleActivity.buildSettleList(activity.swipeActivity);
        activity.runOnUiThread(() -> {
            activity.refreshAdapter(-1);
            activity.listView.setOnItemClickListener((parent, view, position, id) -> {
                if (activity.items == null || activity.items.size() <= position) return;
                switch (activity.items.get(position).getPos()) {
                    case 394:
                        String[] options = BrowserUtils.buildCheckedOptionsFromResIds(KeyValueStore.kv.decodeInt("xiaoqiuposv2", 0), activity.titleResIds);
                        BottomMenu.show(activity.swipeActivity, options, (text, index) -> {
                            KeyValueStore.putInt(index, "xiaoqiuposv2");
                            activity.onSetupComplete();
                        }).setTitle(activity.getString(com.norvanex.modulemain.R.string.plug_settle_pos));
                        return;
                    case 356:
                        toggle("AUTOCRX", true);
                        break;
                    case 533:
                        toggle("PLUG_NOTIFY_GROUP", false);
                        break;
                    case 109:
                        toggle("ZHINENGDIAODU", true);
                        break;
                    case 464:
                        toggle("RESTARTPLUG", true);
                        break;
                    case 351:
                        toggle("WEBEXTENSIONPB", true);
                        break;
                    case 361:
                        toggle("ENABLEPLUGMENNU", false);
                        break;
                    case 362:
                    case 482:
                        ActivityLauncher2.openPlug(activity.swipeActivity);
                        return;
                    default:
                        return;
                }
                activity.onSetupComplete();
            });
        });
    }

    private static void toggle(String key, boolean defaultValue) {
        MmkvPrefs.putBoolean(key, !MmkvPrefs.getBoolean(key, defaultValue));
    }
}
