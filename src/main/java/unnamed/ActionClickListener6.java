/*
 * Handles a click by the kind fixed at construction: kind 0 does nothing, kind 1 dismisses a
 * dialog layer, and every other kind opens a FunctionPickerDialog over the settle activity. For
 * the picker it builds a set of ids to leave out, taken from the static menu item list plus fixed
 * ids, and passes it with a SettleSelectionHandler for the same activity.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.FunctionPickerDialog;
import browser.ui.activities.ResideSettleActivity;
import browser.ui.activities.SettleSelectionHandler;

import com.norvanex.modulebase.beans.MenuItemBean;

import app.web.FeatureFlags;
import custom.EngineFlags;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 按类型分发的点击监听：对话框操作 / 打开侧边菜单功能选择
 */
public final class ActionClickListener6 implements View.OnClickListener {
    public final int kind;

    /**
     * Cast in onClick to the type its kind needs, so a wrong pairing throws ClassCastException at
     * click time, not in the constructor.
     */
    public final Object target;

    public ActionClickListener6(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 1 needs a dialog target and any other kind but 0 a ResideMenuAdapter.
        switch (kind) {
            case 0:
                break;

            case 1:
                ((per.goweii.anylayer.dialog.DialogLayer)target).dismiss(true);
                break;

            default:
                // 收集已在菜单中的功能 id 及若干固定 id，打开功能选择对话框
                ResideMenuAdapter adapter = (ResideMenuAdapter) target;
                ResideMenuListener listener = adapter.listener;
                // Without a listener there is no activity to host the picker, so the click does
                // nothing.
                if (listener != null) {
                    ResideSettleActivity activity = listener.cur;
                    HashSet<Integer> excludedIds = new HashSet<>();
                    // Every id already in the shared static menu list is added; repeats collapse
                    // because the set is a HashSet.
                    ArrayList<MenuItemBean> menuItems = ResideSettleActivity.menuItems;
                    for (int i = 0; i < menuItems.size(); i++) {
                        excludedIds.add(menuItems.get(i).getId());
                    }
                    excludedIds.add(26);
                    // Limited mode excludes more ids, and 37 is excluded only while
                    // the advanced engine mode is off.
                    if (FeatureFlags.isLimited()) {
                        excludedIds.add(2);
                        excludedIds.add(3);
                        excludedIds.add(8);
                        excludedIds.add(12);
                        if (!EngineFlags.isAdvancedMode()) {
                            excludedIds.add(37);
                        }
                        excludedIds.add(7);
                        excludedIds.add(10);
                        excludedIds.add(40);
                        excludedIds.add(50);
                        excludedIds.add(45);
                        excludedIds.add(38);
                    }
                    // The same activity hosts the dialog and backs the selection handler;
                    // showDialog is called with false.
                    new FunctionPickerDialog(activity, excludedIds, new SettleSelectionHandler(activity)).showDialog(false);
                }
                break;
        }
    }
}
