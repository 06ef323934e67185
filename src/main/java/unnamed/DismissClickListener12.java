package unnamed;

import android.view.View;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class DismissClickListener12 implements View.OnClickListener {

    public final CustomMenuAdapter host;
    public final int position;

    /**
     * The settings argument is not kept.
     */
    public DismissClickListener12(CustomMenuAdapter customMenuAdapter, int i, Settings2 settings) {
        this.host = customMenuAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Only a MenuItemAction listener is supported; the cast fails for any other type.
        CustomMenuAdapter.OnMenuItemClickListener2 onMenuItemClickListener = host.listener;
        if (onMenuItemClickListener != null) {
            MenuItemAction menuItemAction = (MenuItemAction) onMenuItemClickListener;
            final Object bottomSettle = menuItemAction.owner.host.target;
            if (bottomSettle != null) {
                // The action runs 600 ms later on the application handler, after the dialog below
                // is dismissed. The dialog is dismissed even when there is no target.
                BaseApplication.getAppContext().getHandler().postDelayed(new DelayedClick(bottomSettle, position), 600L);
            }
            menuItemAction.dialog.doDismiss();
        }
    }
}
