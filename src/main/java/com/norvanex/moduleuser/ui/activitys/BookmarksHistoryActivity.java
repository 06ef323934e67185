/*
 * Hosts a two-page ViewPager: page 0 is a BookmarkListFragment kept in swipeFragment, and page 1
 * is a HistoryTabFragment, both given one ActivityHolder pointing back here. The title views, the
 * radio group and the pager stay in step: tapping a title or radio button sets the page, and
 * selecting a page clicks the matching radio child. Selecting a page also turns swipe-back
 * interception on only for page 0. dispatchTouchEvent turns a horizontal right drag into a drag of
 * the bookmark list whenever that list is below its root and not in edit mode. On release, the
 * list either slides off and goes back one level or slides back into place. Back presses go to the
 * topmost visible BackPressHandler fragment first, then the fragment back stack. A matching
 * activity result starts ExportBookmarksTask on a pool thread.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.BookViewpager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher2;
import unnamed.BackPressHandler;
import unnamed.BookmarkListFragment;
import unnamed.HistoryTabFragment;
import unnamed.QuickPreviewPopup;
import unnamed.ScreenUtils;
import unnamed.SwipeBackHelper;
import unnamed.TextAnimHelper;

/**
 * 书签历史记录界面
 */
public class BookmarksHistoryActivity extends BaseBackActivity {

    /**
     * Serves as the default "tag" extra, the bookmarks page index, and the fallback page for
     * unknown radio ids.
     */
    public static final int DEFAULT_TAG = 0;
    /**
     * Page 0. It receives drag translations, search toggles, settings refreshes and export
     * requests.
     */
    public BookmarkListFragment swipeFragment;
    /**
     * Read from the "formHomeIcon" extra. When true, closing plays push_bottom_out, and the
     * fragment's backDisabled starts true.
     */
    public boolean fromHomeIcon;


    /**
     * Released in onDestroy when non-null.
     */
    public QuickPreviewPopup disposableTask;


    /**
     * titleView selects page 0 and otherView page 1; their text sizes animate when the page
     * changes.
     */
    public TextView titleView, otherView;


    public BookViewpager viewPager;
    public RadioGroup radioGroup;

    /**
     * 事件机制
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {

        // This first block tracks every gesture: it records the down point and decides when a drag
        // counts as a horizontal right swipe.
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Raw screen coordinates are used, so moving the fragment does not shift the
                // reference point for dx.
                downX = ev.getRawX();
                downY = ev.getRawY();
                swiping = false;
                if (viewPager != null) {
                    if (viewPager.getCurrentItem() == 0) {
                        // On page 0, each touch down re-enables swipe-back interception and pager
                        // scrolling. Both may have been turned off by an earlier gesture.
                        SwipeBackHelper.requireSwipeBackInfo(swipeActivity).setTouchInterceptDisabled(false);
                    }
                    viewPager.setScroll(true);
                }

            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float x = ev.getRawX();
                float y = ev.getRawY();
                float dx = x - downX;
                // A swipe needs more than 20 px to the right and less vertical than horizontal
                // movement. For example, down at (100,200) and move to (130,210) gives dx 30 and
                // dy 10, which counts; a move to (110,200) gives dx 10, which does not.
                if (dx > 20 && Math.abs((y - downY)) < Math.abs(dx)) {
                    swiping = true;
                    if (viewPager.getCurrentItem() == 0) {
                        if (swipeFragment != null && swipeFragment.isAtRoot()) {
                            // When the list is at its root on page 0, pager scrolling is turned
                            // off for the rest of this gesture.
                            viewPager.setScroll(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only when the list is below its root and not in edit mode does the drag move the
        // fragment itself.
        if (viewPager.getCurrentItem() == 0
                && swipeFragment != null
                && !swipeFragment.isAtRoot()
                && !swipeFragment.editMode) {

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (!swipeFragment.isAtRoot()) {
                    // Swipe-back interception is turned off at touch down so the activity-level
                    // swipe does not take the gesture that moves the fragment.
                    SwipeBackHelper.requireSwipeBackInfo(swipeActivity).setTouchInterceptDisabled(true);
                }


            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float x = ev.getRawX();
                float y = ev.getRawY();
                float dx = x - downX;
                // 允许从任意区域滑动，但需要判断是否为水平滑动
                if (dx > 20 && Math.abs((y - downY)) < Math.abs(dx)) {
                    // This keeps the pager from claiming the horizontal drag while the fragment
                    // follows the finger.
                    viewPager.requestDisallowInterceptTouchEvent(true);
                    swiping = true;
                }
                if (swiping && swipeFragment != null) {
                    // 跟随手指移动
                    swipeFragment.setTranslation(dx);
                    // skipNextClick is set during a drag and cleared only when a release animation
                    // ends or is cancelled.
                    swipeFragment.skipNextClick = true;
                }
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                try {
                    if (swipeEnabled && swipeFragment != null && swiping) {
                        viewPager.requestDisallowInterceptTouchEvent(false);
                        swiping = false;
                        float dx = ev.getRawX() - downX;
                        // Integer division gives the threshold. For example, at width 1080 it is
                        // 180, so dx 200 completes the swipe and dx 150 returns to 0.
                        if (dx > screenWidth / 6) {
                            // 快速完成右滑动画
                            ValueAnimator animator = ValueAnimator.ofFloat(swipeFragment.translationX, screenWidth);
                            animator.setDuration(100);
                            animator.addUpdateListener(valueAnimator -> {
                                try {
                                    if (swipeFragment != null) {
                                        swipeFragment.setTranslation((float) valueAnimator.getAnimatedValue());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    try {
                                        swipeFragment.skipNextClick = false;
                                        // 恢复滑动位置
                                        swipeFragment.setTranslation(0);
                                        // 动画完成后调用后退
                                        swipeFragment.onBackPressed();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    try {
                                        swipeFragment.skipNextClick = false;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                            });
                            animator.start();
                            if (swipeFragment != null) {
                                // backDisabled is cleared as soon as the animation starts, not
                                // when it ends.
                                swipeFragment.backDisabled = false;
                            }
                        } else {
                            // 恢复到原位置的平滑过渡
                            ValueAnimator animator = ValueAnimator.ofFloat(swipeFragment.translationX, 0);
                            animator.addUpdateListener(valueAnimator -> {
                                try {
                                    if (swipeFragment != null) {
                                        swipeFragment.setTranslation((float) valueAnimator.getAnimatedValue());
                                    }
                                } catch (Exception ignored) {
                                }
                            });
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    swipeFragment.skipNextClick = false;
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                            });
                            animator.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both paths still pass the event to normal dispatch, so child views also receive it
            // while the fragment is dragged.
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * These hold the raw coordinates of the latest ACTION_DOWN; every dx in dispatchTouchEvent is
     * measured from them.
     */
    public float downX = 0, downY = 0;
    public final boolean swipeEnabled = true;
    public boolean swiping = false;  // 是否正在滑动
    /**
     * Set in onCreate, it is used as the complete-swipe threshold (one sixth) and as the slide-off
     * target.
     */
    public int screenWidth;  // 屏幕宽度

    @Override
    public final void onDestroy() {
        try {
            if (disposableTask != null) {
                disposableTask.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Export runs only for this request code with RESULT_OK. ExportBookmarksTask reads the
        // picked URI from data.
        if (requestCode == 848461 && resultCode == RESULT_OK) {
            if (swipeFragment != null) {
                GeekThreadPools.executeWithGeekThreadPool(new ExportBookmarksTask( this, data));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmarks_history_activity);
        // 获取屏幕宽度
        screenWidth = ScreenUtils.getScreenWidth(this);
        fromHomeIcon = getIntent().getBooleanExtra("formHomeIcon", false);
        // This becomes the index of the radio-group child clicked below, so it must be a valid
        // child index.
        int startTag = getIntent().getIntExtra("tag", DEFAULT_TAG);

        ImageView goback = findViewById(R.id.iv_goback);
        goback.setOnClickListener(view -> {
            finish();
            if (fromHomeIcon) {
                // Called right after finish() so the exit uses this animation instead of the
                // default.
                overridePendingTransition(0, R.anim.push_bottom_out);
            }
        });

        // 切换
        viewPager = findViewById(R.id.bean_view_pager2);
        ImageView iv_switch = findViewById(R.id.iv_switch);
        iv_switch.setOnClickListener(view -> {
            ActivityLauncher2.openBookmarks(this, -1);
        });


        titleView = findViewById(R.id.tv_title);
        titleView.setOnClickListener(view -> {
            viewPager.setCurrentItem(0);
        });

        if (BaseApplication.getAppContext().isNightMode()) {
            titleView.setTextColor(Color.WHITE);
        }

        otherView = findViewById(R.id.tv_other);
        otherView.setOnClickListener(view -> {
            viewPager.setCurrentItem(1);
        });


        // This listener only animates text sizes, and it runs alongside the PageChangeListener set
        // below.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    TextAnimHelper.animateTextSizeUp(titleView);
                    TextAnimHelper.animateTextSizeDown(otherView);
                } else {

                    TextAnimHelper.animateTextSizeUp(otherView);
                    TextAnimHelper.animateTextSizeDown(titleView);
                }
            }
        });


        radioGroup = findViewById(R.id.bean_radio_group);
        // 添加fragment
        ArrayList<Fragment> pages = new ArrayList<>();
        // One holder is shared by both fragments as their way back to this activity.
        ActivityHolder activityHolder = new ActivityHolder(BookmarksHistoryActivity.this);
        swipeFragment = new BookmarkListFragment(0);
        // The fragment's swipe state starts cleared.
        swipeFragment.touchStartX = 0.0F;
        swipeFragment.touchStartY = 0.0F;
        swipeFragment.swipeEnabled = true;
        swipeFragment.swiping = false;
        swipeFragment.historyCallback = activityHolder;

        swipeFragment.backDisabled = fromHomeIcon;
        pages.add(swipeFragment);
        HistoryTabFragment historyTabFragment = new HistoryTabFragment(0);
        historyTabFragment.bookmarksListener = activityHolder;
        pages.add(historyTabFragment);
        BookmarksPagerAdapter pagerAdapter = new BookmarksPagerAdapter(getSupportFragmentManager());
        pagerAdapter.pages = pages;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // A limit of 5 exceeds the two pages, so neither fragment is torn down when off screen.
        viewPager.setOffscreenPageLimit(5);
        radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener());
        // Clicking the child at startTag checks it, and TabCheckedChangeListener moves the pager
        // to the matching page.
        radioGroup.getChildAt(startTag).performClick();

        int index = getIntent().getIntExtra("index", 0);

        // An "index" extra of 1 overrides the tag and opens the history page.
        if (index == 1) {
            viewPager.setCurrentItem(1);
        }


        // 添加搜索功能
        ImageView ivSearch = findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(view -> {
            // On page 0 the list's own search is toggled. On page 1 both inner search views are
            // shown, and input opens on the one under the inner pager's current page.
            boolean isBookmarksTab = viewPager.getCurrentItem() == 0;
            if (isBookmarksTab) {
                swipeFragment.toggleSearch(true);
            } else {
                int currentItem = historyTabFragment.viewPager.getCurrentItem();
                historyTabFragment.bookmarksFragment.searchView.setVisibility(View.VISIBLE);
                historyTabFragment.historyFragment.searchView.setVisibility(View.VISIBLE);
                if (currentItem == 0) {
                    historyTabFragment.bookmarksFragment.searchView.showInput();
                } else {
                    historyTabFragment.historyFragment.searchView.showInput();
                }
            }
        });

    }

    /**
     * 当前tab 切换
     */
    public final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // bean_unuse maps to 0 and bean_by_time to 1; any other id also maps to 0.
            viewPager.setCurrentItem(checkedId == R.id.bean_unuse ? DEFAULT_TAG : checkedId == R.id.bean_by_time ? 1 : DEFAULT_TAG);
        }
    }


    /**
     * 切换pager页面
     */
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public final void onPageSelected(int position) {
            // The radio child with the page's index is clicked, so the radio children must be in
            // page order.
            radioGroup.getChildAt(position).performClick();
            SwipeBackHelper.requireSwipeBackInfo(swipeActivity).setTouchInterceptDisabled(position != DEFAULT_TAG);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    }

    public final class BookmarksPagerAdapter extends FragmentPagerAdapter {

        /**
         * Untyped list whose elements are cast to Fragment in getItem. It must be set before
         * setAdapter.
         */
        public ArrayList pages;

        /**
         * 构造方法
         *
         * @param fm 管理
         */
        public BookmarksPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) pages.get(position);
        }

        @Override
        public final int getCount() {
            return pages.size();
        }
    }

    @Override
    public final void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        if (fragments != null) {
            // 从最上层的可见fragment开始，交给它处理返回
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                // A fragment consumes back only if it is visible, user-visible, implements
                // BackPressHandler, and returns true.
                if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint() && fragment instanceof BackPressHandler
                        && ((BackPressHandler) fragment).onBackPressed()) {
                    return;
                }
            }
            // With no fragment consuming it, one back-stack entry is popped. Only an empty stack
            // falls through to closing the activity.
            if (supportFragmentManager.getBackStackEntryCount() > 0) {
                supportFragmentManager.popBackStack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        // The list refreshes its settings on every resume, before super.onResume.
        if (swipeFragment != null) {
            swipeFragment.onSettingsChanged();
        }
        super.onResume();
    }


}
