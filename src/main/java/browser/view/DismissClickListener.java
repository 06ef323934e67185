/*
 * Handles a tap on a menu entry by dismissing the ResideUtil instance for the home activity, then
 * posting a PostEventRunnable with a 200 ms delay.
 */
package browser.view;

import android.view.View;

import browser.ui.activities.HomeActivity;
import browser.utils.ResideUtil;

import com.norvanex.modulefunc.activitys.BaseApplication;

class DismissClickListener implements View.OnClickListener {
    final MenuAdapter binder;
    final int position;

    DismissClickListener(MenuAdapter binder, final int position) {
        this.binder = binder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Throws ClassCastException if that context is not a HomeActivity.
        ResideUtil.getOrCreateInstance(((HomeActivity) binder.loader.box.context)).dismiss();
        BaseApplication.getAppContext().getHandler().postDelayed(new PostEventRunnable(this), 200L);
    }
}
