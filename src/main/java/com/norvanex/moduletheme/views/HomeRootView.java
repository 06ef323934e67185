/*
 * Watches a home screen's touches to drive swipe feedback on an attached listener set through
 * setHome. dispatchTouchEvent records where each gesture starts and decides whether the host's
 * view pager may intercept. On a second finger or on release it animates the listener's scroll to
 * an end value. Every event is also fed to a GestureDetector whose onScroll turns drag distance
 * into progress values and locks the direction in swipeDirection. gestureActive, swipeDirection
 * and startY are shared between the two paths, and with a null listener only the pager
 * interception is handled.
 */
package com.norvanex.moduletheme.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import browser.view.MViewPage;

import unnamed.AppPrefs;
import unnamed.BrowserHostView;
import unnamed.GsonProvider;
import unnamed.HomeFragment2;
import unnamed.HomeFragment3;
import unnamed.ScreenUtils;
import unnamed.SettleMenuConfig;

public class HomeRootView extends ConstraintLayout {
    /**
     * Every use casts this to HomeFragment2, so the object given to setHome must be one; the casts
     * in onScroll and on the pointer-down path sit outside any try block.
     */
    public HomeFragment3 homeListener;
    public final boolean enabled = true;
    /**
     * Raw screen Y at ACTION_DOWN, which ACTION_UP uses to measure how far the finger travelled
     * vertically.
     */
    public int startY;

    public HomeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public HomeRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    public HomeRootView(Context context) {
        super(context);
        initGestureDetector();
    }

    /**
     * Set true on each ACTION_DOWN and false when a second finger lands, after which onScroll and
     * the release logic skip the rest of that gesture.
     */
    public boolean gestureActive = false;
    /**
     * Gesture lock: -1 none, 0 rightward, 1 leftward, 2 downward, 3 upward, 99 leftward ignored.
     * The first direction taken holds until ACTION_UP or ACTION_CANCEL resets it.
     */
    public int swipeDirection = -1;



    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {

        //down
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = (int) ev.getRawY();
            gestureActive = true;
            // The context must be a BrowserHostView; this cast is not caught, so any other context
            // makes dispatchTouchEvent throw.
            MViewPage viewPage = ((BrowserHostView) getContext()).getViewPage();
            if (AppPrefs.isCebianShuqian()) {
                // Example with a screen width of 1080: rawX 539 on page 0 blocks the pager, but
                // rawX 540 does not; when the flag is off the pager is always blocked until
                // ACTION_UP.
                if (viewPage.getCurrentItem() == 0 && ev.getRawX() < ScreenUtils.getScreenWidth(getContext()) / 2) {
                    viewPage.requestDisallowInterceptTouchEvent(true);
                }
            } else {
                viewPage.requestDisallowInterceptTouchEvent(true);
            }

        } else {
            // getActionMasked is needed because a second finger's action also carries its pointer
            // index, so getAction would not equal ACTION_POINTER_DOWN.
            if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                if (enabled) {
                    if (homeListener != null) {
                        // A second finger cancels the gesture and animates back
                        gestureActive = false;
                        boolean slideRight = ((HomeFragment2) homeListener).slidingRight;
                        float slideProgress = ((HomeFragment2) homeListener).slideProgress;

                        // Example: with slidingRight false and slideProgress 0.4, applyScroll runs
                        // from -0.4 to -1; with slidingRight true it runs from 0.4 to 1, and
                        // update exceptions are ignored.
                        float sp = !slideRight ? -slideProgress : slideProgress;
                        float ep = ((HomeFragment2) homeListener).slidingRight ? 1 : -1;
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(sp, ep);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                try {
                                    if (homeListener != null) {
                                        float va = (float) animation.getAnimatedValue();
                                        ((HomeFragment2) homeListener).applyScroll(va);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                        valueAnimator.start();
                    }
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                try {
                    ((BrowserHostView) getContext()).getViewPage().requestDisallowInterceptTouchEvent(false);
                    if (enabled) {
                        if (homeListener != null && gestureActive) {
                            // A horizontal lock ends in hideEdgeView without an animation; every
                            // other value, including -1 and 99, goes to the vertical release.
                            if (swipeDirection == 0 || swipeDirection == 1) {
                                ((HomeFragment2) homeListener).hideEdgeView();
                            } else {
                                float deltaY = ev.getRawY() - (float) startY;
                                // Example: start 500 and release 800 gives 300, which posts 6 and
                                // animates; a release at 350 gives -150, so the else branch
                                // animates with the default duration and posts nothing.
                                if (Math.abs(deltaY) > 200) {

                                    boolean slideRight = ((HomeFragment2) homeListener).slidingRight;
                                    float slideProgress = ((HomeFragment2) homeListener).slideProgress;
                                    float sp = !slideRight ? -slideProgress : slideProgress;
                                    float ep = ((HomeFragment2) homeListener).slidingRight ? 1 : -1;
                                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(sp, ep);
                                    // The animation is shortened to 100 ms only for releases past
                                    // the threshold.
                                    valueAnimator.setDuration(100);
                                    try {
                                        // Screen Y grows downward, so a positive delta means the
                                        // finger ended lower than it started.
                                        if (deltaY > 0) {
                                            SettleMenuConfig.postCustomBottomFunc(10005, 6);
                                        } else {
                                            SettleMenuConfig.postCustomBottomFunc(10005, 5);
                                        }
                                    } catch (Exception e) {

                                    }
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            try {
                                                if (homeListener != null) {
                                                    float va = (float) animation.getAnimatedValue();
                                                    ((HomeFragment2) homeListener).applyScroll(va);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    valueAnimator.start();
                                } else {
                                    boolean slideRight = ((HomeFragment2) homeListener).slidingRight;
                                    float slideProgress = ((HomeFragment2) homeListener).slideProgress;
                                    float sp = !slideRight ? -slideProgress : slideProgress;
                                    float ep = ((HomeFragment2) homeListener).slidingRight ? 1 : -1;
                                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(sp, ep);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            try {
                                                if (homeListener != null) {
                                                    float va = (float) animation.getAnimatedValue();
                                                    ((HomeFragment2) homeListener).applyScroll(va);
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    });
                                    valueAnimator.start();
                                }
                            }
                        }
                    }
                    // Clears the direction lock for the next gesture; ACTION_CANCEL does this too.
                    swipeDirection = -1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                //取消
                swipeDirection = -1;
            }
        }
        // The detector runs after the branches, so on DOWN it already sees gestureActive set, and
        // on UP the lock is already cleared; returning super keeps children receiving every event.
        gestureDetector.onTouchEvent(ev);
        //交给super处理child
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Built once by initGestureDetector, which every constructor calls; the null guard stops it
     * being replaced.
     */
    public GestureDetector gestureDetector;


    public final void initGestureDetector() {
        if (gestureDetector != null) return;
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 is the gesture's down event, so the distances below count from where the
                // finger started; distanceX and distanceY are only per-step deltas used to choose
                // between horizontal and vertical, and a tie counts as vertical.
                if (homeListener != null) {
                    if (gestureActive) {
                        if (Math.abs(distanceY) < Math.abs(distanceX)) {
                            //横滑
                            if (GsonProvider.getConfig().slideMode == 1) {
                                if (e2.getRawX() > e1.getRawX()) {
                                    // A lock in any other direction makes this drag do nothing
                                    // until ACTION_UP or ACTION_CANCEL resets it.
                                    if (swipeDirection == -1 || swipeDirection == 0) {
                                        swipeDirection = 0;
                                        // p falls linearly from 1: a 100 px drag gives 1 - 0.4 =
                                        // 0.6, and 250 px or more clamps to 0.
                                        float p = 1 - (e2.getRawX() - e1.getRawX()) / 250f;
                                        p = p < 0 ? 0 : p;
                                        ((HomeFragment2) homeListener).slideEdge(p);
                                    }
                                } else {
                                    // Swipe from right to left
                                    if (swipeDirection == 99)
                                        return false;
                                    if (swipeDirection == -1 || swipeDirection == 1) {
                                        // With this flag set, the first leftward drag locks to 99;
                                        // that also blocks the other directions, because each
                                        // branch accepts only -1 or its own value.
                                        if (AppPrefs.isCebianShuqian()) {
                                            swipeDirection = 99;
                                            return false;
                                        }
                                        swipeDirection = 1;
                                        // Mirrors the rightward case, and the value is negated
                                        // before it is passed on.
                                        float p = 1 - (e1.getRawX() - e2.getRawX()) / 250f;
                                        p = p < 0 ? 0 : p;
                                        ((HomeFragment2) homeListener).slideEdge(-p);

                                    }
                                }
                            }

                        } else {
                            if (e2.getRawY() > e1.getRawY()) {
                                if (swipeDirection == -1 || swipeDirection == 2) {
                                    swipeDirection = 2;
                                    // Vertical drags call applyScroll, the same method the release
                                    // animations use; for example 100 px down gives
                                    // applyScroll(0.6), and 100 px up gives applyScroll(-0.6).
                                    float p = 1 - (e2.getRawY() - e1.getRawY()) / 250f;
                                    p = p < 0 ? 0 : p;
                                    ((HomeFragment2) homeListener).applyScroll(p);
                                }
                            } else {
                                // Swipe upward
                                if (swipeDirection == -1 || swipeDirection == 3) {
                                    swipeDirection = 3;
                                    float p = 1 - (e1.getRawY() - e2.getRawY()) / 250f;
                                    p = p < 0 ? 0 : p;
                                    ((HomeFragment2) homeListener).applyScroll(-p);
                                }
                            }
                        }
                    }
                }
                // dispatchTouchEvent ignores the detector's result, so returning false here does
                // not affect event delivery.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }


            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    public void setHome(HomeFragment3 homeFragment) {
        this.homeListener = homeFragment;
    }
}
