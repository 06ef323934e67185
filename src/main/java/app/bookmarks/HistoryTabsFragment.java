/*
 * Hosts two history lists, one for web addresses and one for videos, in a ViewPager driven by a
 * two-button RadioGroup. onCreateView inflates the layout; bindViews finds the views and styles
 * tab 0; setupPager builds the two child fragments, or reuses existing ones, and links the pager
 * and the radio group in both directions. A tab tap moves the pager. A swipe clicks the matching
 * radio button and restyles both tabs, loading their icons with Glide. refreshCurrentList shows
 * the search box on whichever page is current.
 */
package app.bookmarks;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.web.DensityUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.BackPressHandler;

import java.util.ArrayList;
import java.util.List;

public class HistoryTabsFragment extends Fragment implements BackPressHandler {
    private View rootView;
    private RadioGroup tabGroup;

    private ViewPager viewPager;
    private RadioButton urlRadio, videoRadio;

    /**
     * Handed to both child list fragments when new ones are created.
     */
    private BookmarksHistoryActivity.SearchCallback host = null;

    private HistoryListFragment urlFragment;
    private HistoryListFragment2 videoFragment;

    public HistoryTabsFragment(BookmarksHistoryActivity.SearchCallback host) {
        this.host = host;
    }

    public HistoryTabsFragment(){

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's XML layout params are not applied at
        // inflate time.
        rootView = inflater.inflate(R.layout.fragment_history, null);

        bindViews();
        setupPager();
        return rootView;
    }

    private void bindViews() {
        tabGroup = rootView.findViewById(R.id.bean_radio_group);
        viewPager = rootView.findViewById(R.id.bean_view_pager2);
        urlRadio = rootView.findViewById(R.id.rb_history_url);
        videoRadio = rootView.findViewById(R.id.rb_history_video);

        // Styles the web tab as selected before the pager exists; setupPager's click then moves
        // the pager to page 0.
        updateTabStyle(0); // 默认选中网址
    }

    private void setupPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // New fragments are created first, then replaced by any of the same class already in the
        // child FragmentManager, for example after recreation, so the pager never shows a second
        // instance.
        urlFragment = new HistoryListFragment(host);
        videoFragment = new HistoryListFragment2(host);
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof HistoryListFragment2) {
                videoFragment = (HistoryListFragment2) f;
            } else if (f instanceof HistoryListFragment) {
                urlFragment = (HistoryListFragment) f;
            }
        }
        fragments.add(urlFragment);
        fragments.add(videoFragment);

        // Page 0 is the web list and page 1 is the video list; this order must match the positions
        // used in TabCheckListener and the radio group's child order.
        viewPager.setAdapter(new HistoryPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // A limit of 5 with only two pages keeps both pages alive while the user switches between
        // them.
        viewPager.setOffscreenPageLimit(5);

        tabGroup.setOnCheckedChangeListener(new TabCheckListener());
        // Clicking the first radio button checks it, which goes through TabCheckListener to
        // setCurrentItem(0).
        tabGroup.getChildAt(0).performClick(); // 默认选中第一个
    }

    // ------------------- 页面适配器 -------------------

    private class HistoryPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        public HistoryPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    // ------------------- Tab点击监听 -------------------

    private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            // Maps the checked button to a page; any other id falls back to page 0.
            int position = (id == R.id.rb_history_url) ? 0 :
                    (id == R.id.rb_history_video) ? 1 : 0;
            viewPager.setCurrentItem(position);
        }
    }

    // ------------------- 页面滑动监听 -------------------

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override public void onPageScrollStateChanged(int i) {}
        @Override public void onPageScrolled(int i, float v, int i1) {}
        @Override
        public void onPageSelected(int position) {
            // The radio group's children must be in page order, because the child at the page
            // index is clicked; that click calls setCurrentItem again with the page already shown.
            tabGroup.getChildAt(position).performClick();
            updateTabStyle(position);
        }
    }

    // ------------------- 样式切换 -------------------
    private void updateTabStyle(int selected) {
        // 切换图标（选中/未选中）
        int urlIcon = (selected == 0) ? R.drawable.new_web_active : R.drawable.new_web;
        // The selected tab gets the active icon and the other tab the plain icon; selected is
        // expected to be 0 or 1.
        int videoIcon = (selected == 1) ? R.drawable.new_video_active : R.drawable.new_video;

        // In night mode the unselected tab switches to the white icon and, further down, white
        // text. Example: selected 1 at night gives the web tab new_web_white with white text,
        // while the video tab keeps the active icon and blue text.
        if(BaseApplication.getAppContext().isNightMode()) {
            if(selected == 0) {
                videoIcon = R.drawable.new_video_white;
            }else {
                urlIcon =R.drawable.new_web_white;
            }
        }

        //加载图标资源
        Glide.with(urlRadio.getContext())
                .load(urlIcon)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).override(DensityUtil.dp2px(15.0F), DensityUtil.dp2px(15.0F)))
                .into(new ViewTarget<TextView, Drawable>(urlRadio) {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The loaded icon, requested at 15dp square, is set as the left compound
                        // drawable instead of the view's background.
                        urlRadio.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                    }
                });

        // A resource id of 0 removes the background from the unselected tab.
        urlRadio.setBackgroundResource(selected == 0 ? R.drawable.ignore_blue_circle : 0);
        urlRadio.setTextColor(getResources().getColor(selected == 0 ? R.color.newblue : R.color.black));

        //加载图标资源
        Glide.with(videoRadio.getContext())
                .load(videoIcon)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).override(DensityUtil.dp2px(15.0F), DensityUtil.dp2px(15.0F)))
                .into(new ViewTarget<TextView, Drawable>(videoRadio) {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        videoRadio.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                    }
                });


        videoRadio.setBackgroundResource(selected == 1 ? R.drawable.ignore_blue_circle : 0);
        videoRadio.setTextColor(getResources().getColor(selected == 1 ? R.color.newblue : R.color.black));

        if(BaseApplication.getAppContext().isNightMode()) {
            if(selected ==0){
                videoRadio.setTextColor(Color.WHITE);
            }else {
                urlRadio.setTextColor(Color.WHITE);
            }

        }
    }

    /**
     * Both lists are marked search-visible, but only the current page is asked to show its search
     * box.
     */
    public void refreshCurrentList() {
        int current = viewPager.getCurrentItem();
        urlFragment.setSearchVisible(true);
        videoFragment.setSearchVisible(true);
        if (current == 0) {
            urlFragment.showSearch();
        } else {
            videoFragment.showSearch();
        }
    }

}
