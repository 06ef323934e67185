package unnamed;

import android.content.Intent;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;

import org.greenrobot.eventbus.EventBus;

import browser.ui.activities.ResideSettleActivity;
import browser.ui.activities.settle.MenuSettleActivity;
import browser.utils.ResideSimpleUtil;

/**
 * Builds the menu settings rows off the UI thread, then shows them under the layout preview.
 * Switches flip their setting, the other rows open a choice; every change tells the main screen
 * to rebuild its menu.
 */
public final class MenuSettleListLoader implements Runnable {
    public final MenuSettleActivity activity;

    public MenuSettleListLoader(MenuSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.items = MenuSettleActivity.buildMenuItems(activity.swipeActivity);
        activity.runOnUiThread(() -> {
            if (activity.listView.getHeaderViewsCount() == 0 && activity.menuView != null) {
                activity.listView.addHeaderView(activity.menuView);
            }
            activity.refreshAdapter(-1);
            activity.listView.setOnItemClickListener((parent, view, position, id) -> {
                int index = position - activity.listView.getHeaderViewsCount();
                if (activity.items == null || index < 0 || index >= activity.items.size()) return;
                switch (activity.items.get(index).getPos()) {
                    case 398:
                        KeyValueStore.putBoolean("MENUDEFAULTSHOWCOLOR", !KeyValueStore.kv.decodeBool("MENUDEFAULTSHOWCOLOR", true));
                        break;
                    case 341:
                        KeyValueStore.putBoolean("SHOWHIS", !KeyValueStore.kv.decodeBool("SHOWHIS", true));
                        break;
                    case 445:
                        MmkvPrefs.putBoolean("SHOWICON_PLUG", !MmkvPrefs.getBoolean("SHOWICON_PLUG", false));
                        break;
                    case 394:
                        // Mode 2 keeps the extension button out of the menu.
                        KeyValueStore.putInt(KeyValueStore.kv.decodeInt("xiaoqiuposv2", 0) == 2 ? 0 : 2, "xiaoqiuposv2");
                        break;
                    case 508:
                        choose(R.string.reside_default_height, "RESIDE_SIMPLE_DEFAULT_HEIGHT", 30, ResideSimpleUtil.MAX_OPEN_HEIGHT_PERCENT, 5, "%");
                        return;
                    case 355:
                        choose(R.string.page_lie, activity.isPadLayout() ? "PAGELIE_RIGHT" : "PAGELIE", 3, 6, 1, "");
                        return;
                    case 313: {
                        String[] sides = {activity.getString(R.string.reside_left), activity.getString(R.string.reside_right)};
                        BottomMenu.show(activity.swipeActivity, sides, (text, which) -> {
                            KeyValueStore.putInt(which, "RESIDEMENU");
                            changed();
                        }).setTitle(activity.getString(R.string.reside_menu_position));
                        return;
                    }
                    case 352:
                        activity.startActivity(new Intent(activity.swipeActivity, ResideSettleActivity.class));
                        return;
                    default:
                        return;
                }
                changed();
            });
        });
    }

    /** A choice of from..to in steps, stored as an int under key. */
    private void choose(int titleRes, String key, int from, int to, int step, String unit) {
        int n = (to - from) / step + 1;
        String[] options = new String[n];
        for (int i = 0; i < n; i++) {
            options[i] = (from + i * step) + unit;
        }
        BottomMenu.show(activity.swipeActivity, options, (text, which) -> {
            KeyValueStore.putInt(from + which * step, key);
            changed();
        }).setTitle(activity.getString(titleRes));
    }

    private void changed() {
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.CHANGERESIDEMENU));
        activity.onSetupComplete();
    }
}
