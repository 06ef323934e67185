/*
 * Extends BookmarkListFragment with a swipe-right gesture on the list that slides the view and
 * goes back one level, plus a title that opens BookmarksHistoryActivity. Touches from the
 * RecyclerView flow into handleSwipeTouch, which records the start point on down, passes the
 * horizontal offset to currentInstance while dragging, and on release either animates off screen
 * and calls onBackPressed or springs back to zero. The gesture is skipped at the root folder. The
 * fragment registers with EventBus in onViewCreated and unregisters in onDestroyView.
 */
package app.bookmarks;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.web.BrowserView;
import app.web.DensityUtil;
import unnamed.StatusBarUtil;

import com.norvanex.modulebase.events.UpdateFragmentBook;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SwipeBackFragment extends BookmarkListFragment {

    /**
     * Raw screen coordinates of the last ACTION_DOWN; every drag delta is measured from this
     * point.
     */
    float downRawX = 0, downRawY = 0;
    boolean swipeEnabled = true;
    /**
     * Latches true once the drag threshold is passed and is reset only in the release branch.
     */
    boolean swiping = false;
    int dragOffset = 0;


    /**
     * Set in onViewCreated; both the release threshold and the fly-out target come from it.
     */
    private int screenWidth;

    private TextView collectTitle;



    @Override
    public void postBookmarksChanged() {

    }

    public SwipeBackFragment(boolean swipeEnabled) {
        super(swipeEnabled);
    }

    @Override
    public void onDirectLogin() {
         ready=true;
    }

    public SwipeBackFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bookmarks_list_window_activity;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onAttach(Context context) {
        // Stores the context before super.onAttach so getContext and handleSwipeTouch see it.
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public void onDestroyView() {
        // Unregisters only if registered, pairing with the guarded register in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Detaches rootView from its parent; a root with no parent makes this throw, and the error
        // is only logged.
        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentBook(UpdateFragmentBook updateFragmentBook) {
        // Delivered on the main thread; like onDirectLogin, it only sets ready.
        ready = true;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            screenWidth = DensityUtil.getScreenWidth(context);
            // The register call is guarded because EventBus throws when the same subscriber
            // registers twice, which would happen when the view is created again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // handleSwipeTouch drives the slide offset through currentInstance, which points at
            // this fragment from here on.
            currentInstance = this;
        }
    }

    @Override
    protected void initViews2() {
        super.initViews2();
        StatusBarUtil.getStatusBarHeight(context);
        collectTitle = rootView.findViewById(R.id.tv_collect_title);
        collectTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BookmarksHistoryActivity.class));

            }
        });
        // The title colour follows the application's night mode: white at night, black otherwise.
        collectTitle.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is missing, so any arguments bundle without "magin" also
        // gets zero padding; without arguments, the padding is left unchanged.
        if (bundle != null && bundle.getInt("magin") == 0) {
            applyWindowPadding(true);
        }

        // Both listeners feed the same events to handleSwipeTouch and return false, so the list
        // still scrolls and handles taps itself.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleSwipeTouch(event);
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                handleSwipeTouch(e);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    public void handleSwipeTouch(MotionEvent event) {
        // No swipe-back gesture at the root folder.
        if (isAtRootFolder()) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();

            // Asks the browser's content container not to intercept this gesture so the horizontal
            // drag reaches the list. If the context is not a BrowserView, the cast throws and is
            // only logged.
            try {
                ((BrowserView) (context)).getContentContainer().requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            float deltaX = rawX - downRawX;
            float deltaY = rawY - downRawY;
            // A drag starts only after more than 20 px to the right with more horizontal than
            // vertical travel. For example dx 30, dy 10 starts it, but dx 30, dy 40 does not. Once
            // started it stays on until ACTION_UP or ACTION_CANCEL, so moving back left gives a
            // negative translation.
            if (deltaX > 20 && Math.abs(deltaY) < Math.abs(deltaX)) {
                swiping = true;
            }
            if (swiping && currentInstance != null) {

                // Passes the raw finger travel, unclamped, to setSlideOffset and calls
                // setSuppressClick(true) for the rest of the drag.
                currentInstance.setSlideOffset(deltaX);
                currentInstance.setSuppressClick(true);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Always releases the disallow request on up or cancel, even if no drag happened.
            try {
                ((BrowserView) (context)).getContentContainer().requestDisallowInterceptTouchEvent(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (swipeEnabled && currentInstance != null && swiping) {
                    swiping = false;
                    float rawX = event.getRawX();
                    // Goes back only when the drag ended with ACTION_UP and travelled more than a
                    // sixth of the screen. With screenWidth 1080 the limit is 180 px by integer
                    // division, so 200 px goes back and 150 px springs back; a cancel always
                    // springs back.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && rawX - downRawX > screenWidth / 6) {
                        // Animates from the current offset to the full width in 100 ms, then
                        // resets the offset to 0, turns click suppression off and calls
                        // onBackPressed.
                        ValueAnimator animator = ValueAnimator.ofFloat(getSlideOffset(), screenWidth);
                        animator.setDuration(100);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                try {
                                    setSlideOffset((float) animation.getAnimatedValue());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                SwipeBackFragment.this.setSuppressClick(false);
                                SwipeBackFragment.this.setSlideOffset(0);
                                onBackPressed();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.start();
                    } else {
                        // Springs back to 0 with the default duration and turns click suppression
                        // off at the end; each frame re-checks currentInstance before applying the
                        // value.
                        ValueAnimator animator = ValueAnimator.ofFloat(currentInstance.getSlideOffset(), 0);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                try {
                                    if (currentInstance != null) {
                                        currentInstance.setSlideOffset((float) animation.getAnimatedValue());
                                    }
                                } catch (Exception e) {
                                }

                            }

                        });
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                currentInstance.setSuppressClick(false);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.start();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public void applyWindowPadding(boolean showMargin) {
        try {
            //获取状态栏高度
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
            // With showMargin true, top and bottom padding are zero; otherwise the top gets the
            // status bar height and the bottom gets 55 dp. Errors are ignored silently.
            rootView.setPadding(0, showMargin ? 0 : statusBarHeight, 0, showMargin ? 0 : DensityUtil.dpToPx(55.0F));
        } catch (Exception e) {

        }

    }

    @Override
    public Context getContext() {
        // Falls back to the application context until onAttach stores one.
        return context == null ? BaseApplication.getAppContext() : context;
    }
}
