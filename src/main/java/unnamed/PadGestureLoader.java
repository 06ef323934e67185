/*
 * Builds the settings rows for one pad gesture action and hands them to PadGestureSettleActivity.
 * run creates a main title row, then one select row per direction showing its saved action title,
 * and posts a UI-thread task that installs the list and refreshes the adapter.
 */
package unnamed;

import browser.ui.activities.settle.PadGestureSettleActivity;
import browser.utils.BottomKeyUtil;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class PadGestureLoader implements Runnable {
    public final PadGestureSettleActivity activity;
    public final String title;
    public final int gestureSetting;

    public PadGestureLoader(PadGestureSettleActivity activity, String title, int gestureSetting) {
        this.activity = activity;
        this.title = title;
        this.gestureSetting = gestureSetting;
    }

    @Override
    public final void run() {
        ArrayList items = new ArrayList();
        items.add(new SettleActivityBean(-1, this.title, SettleAdapter.SettleItemType.MAINTITLE, ""));
        // Reads the activity's gestureDirections, gestureLabels and gestureIcons arrays by the
        // same index, so each array must hold at least four entries.
        for (int i = 0; i < 4; ++i) {
            // Stays empty unless a custom action is stored for this direction; an empty title is
            // shown as the pad_gesture_none string.
            String savedTitle = "";
            if (SettleMenuConfig.hasCustomBottom(this.gestureSetting, PadGestureSettleActivity.gestureDirections[i])) {
                savedTitle = BottomKeyUtil.getSavedTitle(this.activity, this.gestureSetting, PadGestureSettleActivity.gestureDirections[i]);
            }
            items.add(new SettleActivityBean(PadGestureSettleActivity.gestureDirections[i], this.activity.getString(PadGestureSettleActivity.gestureLabels[i]), SettleAdapter.SettleItemType.SELECT, savedTitle.isEmpty() ? this.activity.getString(R.string.pad_gesture_none) : savedTitle, PadGestureSettleActivity.gestureIcons[i]));
        }
        this.activity.runOnUiThread(new Runnable(){

            @Override
            public final void run() {
                // The result is dropped if the activity's selected action has changed since this
                // load began, so a slower, stale load cannot overwrite the rows for a newer
                // choice.
                if (gestureSetting != PadGestureLoader.this.activity.selectedGestureAction) return;
                PadGestureLoader.this.activity.items = items;
                PadGestureLoader.this.activity.refreshAdapter(-1);
            }
        });
    }
}
