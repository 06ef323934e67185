/*
 * Adds a picked function to the shared static menuItems list. If an item with the same ID is
 * already there, it shows a toast instead.
 */
package browser.ui.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ToastUtils;

public final class SettleSelectionHandler implements FunctionPickerDialog.OnSettleSelectedListener {

    public final ResideSettleActivity activity;

    public SettleSelectionHandler(final ResideSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSettleSelected(SettleActivityBean activityBean) {
        ArrayList<MenuItemBean> menuItems = ResideSettleActivity.menuItems;
        boolean exists = false;
        Iterator<MenuItemBean> iterator = menuItems.iterator();

        while(iterator.hasNext()) {
            MenuItemBean item = iterator.next();
            // Duplicates are found by comparing the bean's pos with each item's id.
            if (activityBean.getPos() == item.getId()) {
                exists = true;
                break;
            }
        }

        if (exists) {
            ToastUtils.show(activity.activity.getString(R.string.no_same_button));
        } else {
            boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();
            // The icon is chosen for the night mode at the moment of adding; this code does not
            // swap it later.
            MenuItemBean newItem = new MenuItemBean(activityBean.getName(), isDarkMode ? activityBean.getIconNight() : activityBean.getIcon(), activityBean.getPos());
            menuItems.add(newItem);
            RecyclerView.Adapter adapter = activity.adapter;
            // The new item sits at the last index. With 5 items before the add, size is 6 and the
            // insert is reported at position 5.
            adapter.notifyItemRangeInserted(menuItems.size() - 1, 1);
        }
    }
}
