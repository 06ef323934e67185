package unnamed;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

/**
 * A tap on a launcher grid cell: the icon at position becomes DragActivity's selected icon, the
 * grid highlights it and its editor is shown.
 */
public final class IconSelectTask implements Runnable {
    public final LoadingDialogClickListener controller;
    public final int position;

    public IconSelectTask(LoadingDialogClickListener controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void run() {
        final DragActivity activity = (DragActivity) controller.owner;
        final LauncherIconBean icon = DragActivity.launcherIcons.get(position);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.selectedIcon = icon;
                LauncherGridAdapter adapter = activity.iconAdapter;
                if (adapter != null) {
                    adapter.selectedId = icon.getId();
                    adapter.notifyDataSetChanged();
                }
                DragActivity.showIconEditor(activity);
            }
        });
    }
}
