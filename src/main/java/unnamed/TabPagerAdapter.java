/*
 * Fragment pager with exactly two pages: index 0 is a PlugLocalFragment and every other index a
 * PlugStoreFragment. instantiateItem records the fragments on the activity as currentFragment and
 * presenter.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.extension.ui.PlugLocalFragment;
import app.extension.ui.PlugStoreFragment;
import custom.PlugActivity;

public final class TabPagerAdapter extends FragmentPagerAdapter  {
    public final PlugActivity activity;

    public TabPagerAdapter(final PlugActivity plugActivity, final FragmentManager manager) {
        super(manager);
        this.activity = plugActivity;
    }

    @Override
    public final Fragment getItem(final int n) {
        if (n == 0) {
            return new PlugLocalFragment();
        }
        return new PlugStoreFragment();
    }

    public final int getCount() {
        return 2;
    }

    /**
     * The fragment comes from super, which can return one already held by the FragmentManager
     * instead of calling getItem, so recording here captures the instance actually displayed.
     */
    public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
        final Fragment fragment = (Fragment) super.instantiateItem(viewGroup, n);
        final PlugActivity activity = this.activity;
        if (n == 0 && fragment instanceof PlugLocalFragment) {
            activity.currentFragment = (PlugLocalFragment) fragment;
        }
        else if (n == 1 && fragment instanceof PlugStoreFragment) {
            activity.presenter = (PlugStoreFragment) fragment;
        }
        return fragment;
    }
}
