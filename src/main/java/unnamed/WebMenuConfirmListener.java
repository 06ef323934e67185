package unnamed;

import android.view.View;

import java.util.ArrayList;

import browser.ui.activities.settle.WebMenuSettleActivity;

/**
 * Saves the shown entries of the open menu tab, in their order, as the ids WebMenuListUtil reads
 * back, then closes the screen.
 */
public final class WebMenuConfirmListener implements View.OnClickListener {
    public final WebMenuSettleActivity activity;

    public WebMenuConfirmListener(WebMenuSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (WebMenuItem item : activity.menuItems) {
            if (item.isVisible()) {
                ids.add(item.getId());
            }
        }
        String key;
        if (activity.checkedId == com.norvanex.modulemain.R.id.rb_menu_link) {
            key = "MENU_LINKSv2";
        } else if (activity.checkedId == com.norvanex.modulemain.R.id.rb_menu_imgs) {
            key = "MENU_IMGLINKSv2";
        } else {
            key = "MENU_OTHERv2";
        }
        MmkvPrefs.putString(key, GsonProvider.getInstance().getGson().toJson(ids));
        activity.finish();
    }
}
