package tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.norvanex.moduletheme.beans.ItemTabPager;

import java.util.List;

/** Pages of the keyword search view: each tab's view, in list order, titled by the tab. */
public final class TabPagerAdapter extends PagerAdapter {
    private final List<ItemTabPager> tabs;

    public TabPagerAdapter(List<ItemTabPager> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = tabs.get(position).getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
