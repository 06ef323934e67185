package unnamed;

import android.view.View;

import custom.PlugActivity;

/**
 * The store tab of the extensions screen: shows the store page.
 */
public final class StoreTabClickListener implements View.OnClickListener {
    public final PlugActivity activity;

    public StoreTabClickListener(PlugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(1);
    }
}
