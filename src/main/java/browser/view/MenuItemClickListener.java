/*
 * Handles a tap on a menu cell: it dismisses the drawer at once, then posts a MenuEventPoster for
 * the same position to the application handler 200 ms later.
 */
package browser.view;

import android.view.View;

import browser.ui.activities.HomeActivity;
import browser.utils.ResideUtil;
import browser.utils.ResideUtilImpl;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class MenuItemClickListener
implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final int position;

    public MenuItemClickListener(final MenuAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ResideUtilImpl resideUtil = ResideUtil.getOrCreateInstance((HomeActivity)adapter.loader.box.context);
        resideUtil.dismiss();

        // The event is delayed 200 ms after dismiss is called, so it fires after the drawer has
        // started closing.
        BaseApplication.getAppContext().getHandler().postDelayed(new MenuEventPoster(this), 200L);
    }
}
