/*
 * Serves a fixed list of views to a ViewPager, using each view itself as the page key. A null list
 * becomes an empty one, so getCount returns zero instead of failing.
 */
package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewListPagerAdapter(List<View> list) {
        views = list;
        if (views == null) {
            views = new ArrayList<View>();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return views.isEmpty() ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo wraps positions past the end back onto the list.
        View view = views.get(position % views.size());
        // A view still attached here is detached first, because addView throws for a child that
        // already has a parent.
        if (container.equals(view.getParent())) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

}
