package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;

import browser.ui.activities.ResideSettleActivity;

import com.norvanex.modulefunc.activitys.BaseApplication;

/**
 * Loads the side-menu items of the editor on a pool thread (pads and reside mode edit the left
 * layout, the rest the bottom one, as saveMenuOrder stores them), then binds the grid on the UI
 * thread with drag reordering.
 */
public final class MenuLoadRunnable implements Runnable {
    public final ResideSettleActivity activity;

    public MenuLoadRunnable(ResideSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean fromLeft = BaseApplication.getAppContext().isPad() || AppPrefs.isResideMode();
        ResideSettleActivity.menuItems.clear();
        SettleMenuConfig.fillMenuItems(ResideSettleActivity.menuItems, fromLeft, activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.adapter == null) {
                    ResideMenuListener listener = new ResideMenuListener(activity);
                    activity.adapter = new ResideMenuAdapter(activity, ResideSettleActivity.menuItems, listener);
                    activity.menuList.setAdapter(activity.adapter);
                    new ItemTouchHelper(listener).attachToRecyclerView(activity.menuList);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
