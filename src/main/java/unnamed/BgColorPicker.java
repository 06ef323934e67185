/*
 * Opens the bottom-sheet background color selector for an icon dialog. The sheet's binder receives
 * the dialog's icon bean, a fresh selection state and a callback that leads back to this picker.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.kongzue.dialog.v3.BottomDialog;
import com.norvanex.modulecommon.R;

public final class BgColorPicker implements View.OnClickListener {
    public final AddIconDialog owner;

    public BgColorPicker(final AddIconDialog owner) {
        this.owner = owner;
    }

    /**
     * The owner's activity must be an AppCompatActivity, or the cast throws; selectIndex starts at
     * -1 before the binder sees it.
     */
    @Override
    public final void onClick(View view) {
        final IconState map = new IconState();
        map.selectIndex = -1;
        final AddIconDialog dialog = this.owner;
        final Activity activity = dialog.activity;
        final LauncherIconBean bean = dialog.iconBean;
        final ColorSelectCallback callback = new ColorSelectCallback(this);
        final AppCompatActivity context = (AppCompatActivity) activity;
        BottomDialog.show(context, R.layout.dialog_bottom_bg_color_selector, new IconBackgroundBinder(map, bean, callback, activity));
    }
}
