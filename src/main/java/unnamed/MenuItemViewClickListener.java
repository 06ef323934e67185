package unnamed;

import android.view.View;

/** Click on one row of an {@link ActionSheetDialog}: hands the sheet to the row's listener. */
public final class MenuItemViewClickListener implements View.OnClickListener {
    public final ActionSheetDialog sheet;
    public final ActionSheetDialog.MenuItem2 menuItem;

    public MenuItemViewClickListener(ActionSheetDialog sheet, ActionSheetDialog.MenuItem2 menuItem) {
        this.sheet = sheet;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        ActionSheetDialog.MenuItemClickListener listener = this.menuItem.listener;
        if (listener != null) {
            listener.onClick2(this.sheet);
        }
    }
}
