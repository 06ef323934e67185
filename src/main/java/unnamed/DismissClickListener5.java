package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;
import browser.utils.ResideUtil;
import browser.view.CustomBox;

/**
 * A tap on the drawer box outside its menu closes the drawer.
 */
public final class DismissClickListener5 implements View.OnClickListener {
    public final CustomBox box;

    public DismissClickListener5(CustomBox box) {
        this.box = box;
    }

    @Override
    public void onClick(View view) {
        ResideUtil.getOrCreateInstance((HomeActivity) box.context).dismiss();
    }
}
