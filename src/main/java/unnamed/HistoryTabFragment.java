/*
 * Shows a two-tab screen in which a RadioGroup and a ViewPager stay in step. Page 0 holds a
 * HistoryAdapterHolder and page 1 a HistoryGroupFragment. Checking a radio button moves the pager.
 * Swiping the pager clicks the matching radio button and restyles both tabs. updateTabStyle loads
 * each tab's icon through Glide and sets its highlight and text colour, with overrides for night
 * mode.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.ActivityHolder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class HistoryTabFragment extends Fragment implements BackPressHandler {

    public View rootView;
    public RadioGroup radioGroup;
    public ViewPager viewPager;
    /**
     * Given to the page 0 fragment as its activityListener on every onCreateView. It is null after
     * the no-arg constructor unless set from outside, since the field is public.
     */
    public ActivityHolder bookmarksListener;
    public RadioButton urlRadioButton, videoRadioButton;
    public HistoryGroupFragment historyFragment;
    public HistoryAdapterHolder bookmarksFragment;

    public HistoryTabFragment() {
        bookmarksListener = null;
    }

    /**
     * Ignores its argument and leaves bookmarksListener at its default of null.
     */
    public HistoryTabFragment(int i) {
    }

    public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Relies on the radio child at index n belonging to page n. The click checks that
            // button, and the checked listener then asks the pager for the same page.
            radioGroup.getChildAt(position).performClick();
            updateTabStyle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // An unknown id falls back to page 0.
            int page = 0;
            if (checkedId == R.id.rb_history_url) {
                page = 0;
            } else if (checkedId == R.id.rb_history_video) {
                page = 1;
            }

            viewPager.setCurrentItem(page);
        }
    }

    public final class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * A raw list of Fragment pages that must be set before the adapter reaches the pager,
         * because getCount and getItem read it directly.
         */
        public ArrayList fragments;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, null);
        radioGroup = rootView.findViewById(R.id.bean_radio_group);
        viewPager = rootView.findViewById(R.id.bean_view_pager2);
        urlRadioButton = rootView.findViewById(R.id.rb_history_url);
        videoRadioButton = rootView.findViewById(R.id.rb_history_video);
        // Styles tab 0 as active before the first click, so the tabs look right as soon as the
        // view appears.
        updateTabStyle(0);
        ArrayList fragments = new ArrayList();
        bookmarksFragment = new HistoryAdapterHolder(0);
        historyFragment = new HistoryGroupFragment(0);
        // Pages the pager restored are kept instead of the fresh ones, which it would never attach.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof HistoryAdapterHolder) {
                bookmarksFragment = (HistoryAdapterHolder) f;
            } else if (f instanceof HistoryGroupFragment) {
                historyFragment = (HistoryGroupFragment) f;
            }
        }
        // Assigned after the restore loop, so a restored page 0 fragment also gets the listener.
        bookmarksFragment.activityListener = bookmarksListener;
        // The order of adding sets the page indices: 0 is bookmarksFragment and 1 is
        // historyFragment, matching rb_history_url and rb_history_video.
        fragments.add(bookmarksFragment);
        fragments.add(historyFragment);
        HistoryTabFragment.TabPagerAdapter adapter =
                new HistoryTabFragment.TabPagerAdapter(getChildFragmentManager());
        // Set before setAdapter so the pager never sees a null list.
        adapter.fragments = fragments;
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new HistoryTabFragment.TabPageChangeListener());
        // A limit of 5 is more than the two pages, so both pages stay attached while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(5);
        // The listener is attached first so that the following click checks tab 0 and drives
        // setCurrentItem(0).
        radioGroup.setOnCheckedChangeListener(new HistoryTabFragment.TabCheckedChangeListener());
        radioGroup.getChildAt(0).performClick();
        return rootView;
    }

    /**
     * Chooses active or inactive icons and colours for both tabs. Example in night mode with
     * position 1: icon1 first becomes new_web, then new_web_white; icon2 becomes new_video_active.
     * The url tab's text ends up white and the video tab's text newblue.
     */
    public final void updateTabStyle(int position) {
        int icon1 = position == 0 ? R.drawable.new_web_active : R.drawable.new_web;
        int icon2 = position == 1 ? R.drawable.new_video_active : R.drawable.new_video;
        if (BaseApplication.getAppContext().isNightMode()) {
            if (position == 0) {
                icon2 = R.drawable.new_video_white;
            } else {
                icon1 = R.drawable.new_web_white;
            }
        }

        // Loaded into a custom ViewTarget so the drawable becomes the button's left compound
        // drawable rather than its background. The image is sized to a 15dp square, and DATA
        // caches only the source data on disk.
        RequestBuilder<Drawable> urlRequest = Glide.with(urlRadioButton.getContext())
                .load(icon1);
        urlRequest = urlRequest.apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15)));
        urlRequest.into(new ViewTarget<RadioButton, Drawable>(urlRadioButton) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                urlRadioButton.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
            }

            // Left empty, so a cleared request keeps the current icon in place.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        // Only the active tab gets the blue circle; 0 removes the other tab's background.
        urlRadioButton.setBackgroundResource(position == 0 ? R.drawable.ignore_blue_circle :
                0);
        urlRadioButton.setTextColor(getResources()
                .getColor(position == 0 ? R.color.newblue : R.color.black));


        RequestBuilder<Drawable> videoRequest = Glide.with(videoRadioButton.getContext())
                .load(icon2);
        videoRequest = videoRequest.apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15)));
        videoRequest.into(new ViewTarget<RadioButton, Drawable>(videoRadioButton) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                videoRadioButton.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        videoRadioButton.setBackgroundResource(position == 1 ? R.drawable.ignore_blue_circle :
                0);
        videoRadioButton.setTextColor(getResources()
                .getColor(position == 1 ? R.color.newblue : R.color.black));
        // Runs after the base colours, so in night mode only the inactive tab's text turns white
        // and the active tab keeps newblue.
        if (BaseApplication.getAppContext().isNightMode()) {
            if (position == 0) {
                videoRadioButton.setTextColor(Color.WHITE);
            } else {
                urlRadioButton.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Returns false, so this fragment never consumes the back press.
     */
    @Override
    public final boolean onBackPressed() {
        return false;
    }
}
