/*
 * Pager adapter with exactly two pages. It keeps the activity and the from string passed to its
 * constructor. The constructor leaves the public fields activityHolder and localTabsFragment null.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

public final class TabPagerAdapter2 extends androidx.fragment.app.i {
    public ActivityHolder2 activityHolder;
    public LocalTabsFragment localTabsFragment;
    public final Activity activity;
    public final String from;

    @Override
    public final int getCount() {
        return 2;
    }

    public TabPagerAdapter2(FragmentManager fragmentManager, Activity activity, String from) {
        super(fragmentManager);
        this.activity = activity;
        this.from = from;
    }

    /**
     * The empty override means the superclass's destroyItem never runs for these pages.
     */
    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }
}
