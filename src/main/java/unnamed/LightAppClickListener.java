package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

/**
 * A tap on a light app in DragActivity's row puts it on the home grid: the reverse of the grid's
 * delete for an id -1 entry (its icon key is switched on again and the home cache is dropped).
 */
public final class LightAppClickListener implements View.OnClickListener {
    public final LauncherIconAdapter adapter;
    public final int position;

    public LightAppClickListener(LauncherIconAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        DragActivity activity = (DragActivity) adapter.context;
        LauncherIconBean icon = adapter.items.remove(position);
        icon.setId(-1);
        String iconKey = LauncherIconAdapter.toIconKey(icon.getUrl());
        if (iconKey != null) {
            KeyValueStore.putBoolean(iconKey, true);
        }
        DragActivity.launcherIcons.add(icon);
        activity.dirty = true;
        adapter.notifyDataSetChanged();
        if (activity.iconAdapter != null) {
            activity.iconAdapter.notifyDataSetChanged();
        }
        HomeIconCache.getInstance().getClass();
        HomeIconCache.disableHomeCache();
    }
}
