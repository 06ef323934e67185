/*
 * Bookmark list fragment that lets the user drag the list to the right to go back when not at
 * root. onSwipeTouch tracks a horizontal drag and shifts the fragment with setTranslation. On
 * release it either slides the fragment off screen and calls onBackPressed, or springs it back to
 * 0. onViewCreated must run first, since it sets screenWidth and selfRef, without which drags are
 * ignored; it also registers for the EventBus updates that onDestroyView unregisters. Both touch
 * listeners added in initViews are given this fragment.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvanex.modulebase.events.UpdateFragmentBook;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import org.greenrobot.eventbus.ThreadMode;

public class BookmarkSwipeFragment extends BookmarkListFragment2 {
    public TextView titleView;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; every move and release measures its offset
     * from them.
     */
    public float downX, downY;
    /**
     * When false, a release only restores parent touch interception and then returns.
     */
    public boolean enabled;
    public int screenWidth;
    /**
     * Set once a drag qualifies as horizontal and kept until release, so later moves stay tracked
     * even if they drift vertically.
     */
    public boolean swiping;

    public BookmarkSwipeFragment() {
        downX = 0;
        downY = 0;
        enabled = true;
        swiping = false;
    }

    /**
     * Ignores all events while isAtRoot() is true; otherwise handles one step of the drag in down,
     * move, up order.
     */
    public final void onSwipeTouch(MotionEvent event) {
        if (!isAtRoot()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
                // Stops the content view's parents from taking the gesture while a drag may start;
                // a context that is not a BrowserBridge throws here, and the exception is only
                // printed.
                try {
                    ((BrowserBridge) context).getContentContainer().requestDisallowInterceptTouchEvent(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float moveX = event.getRawX();
                float moveY = event.getRawY();
                float deltaX = moveX - downX;
                float deltaY = moveY - downY;

                // A drag counts only when it goes more than 20 px to the right and is more
                // horizontal than vertical: 30 px right and 10 px down starts it, while 15 px
                // right or 30 px left does not.
                if (deltaX > 20 && Math.abs(deltaY) < Math.abs(deltaX)) {
                    swiping = true;
                }

                if (swiping && selfRef != null) {
                    selfRef.setTranslation(deltaX);
                    // Raises skipNextClick, which the settle animations below clear again.
                    selfRef.skipNextClick = true;
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Interception is handed back before the early return, so the parent regains touch
                // even when swiping is disabled.
                try {
                    ((BrowserBridge) context).getContentContainer().requestDisallowInterceptTouchEvent(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Float moveX = event.getRawX();
                    if (!enabled || selfRef == null) return;
                    boolean applySwipe = swiping;

                    if (applySwipe) {
                        swiping = false;
                        float delta = moveX - downX;
                        // The threshold is a sixth of the screen width, using integer division: on
                        // a 1080 px screen the limit is 180, so releasing 200 px right of the down
                        // point dismisses and 150 px springs back.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && delta > screenWidth / 6) {
                            // Slides from the current offset to a full screen width in 100 ms.
                            ValueAnimator animation = ValueAnimator.ofFloat(translationX, screenWidth);
                            animation.setDuration(100);
                            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    try {
                                        Float value = (Float) animation.getAnimatedValue();
                                        setTranslation(value);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            animation.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Clears the flag and resets the offset to 0 before going
                                    // back.
                                    skipNextClick = false;
                                    setTranslation(0);
                                    onBackPressed();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                            animation.start();
                        } else {
                            // Springs back to 0 with the default animation duration, re-checking
                            // selfRef on every frame.
                            ValueAnimator animation = ValueAnimator.ofFloat(selfRef.translationX, 0);
                            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    try {
                                        if (selfRef != null)
                                            selfRef.setTranslation((Float) animation.getAnimatedValue());
                                    } catch (Exception ignored) {

                                    }
                                }
                            });

                            animation.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    selfRef.skipNextClick = false;
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                            animation.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final Context getContext() {
        // Falls back to the application context until onAttach has stored one.
        return context == null ? BaseApplication.getAppContext() : context;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bookmarks_list_window_activity;
    }

    @Override
    public final void onLoginRequired() {
        initialized = true;
    }

    @Override
    public final void initViews() {
        super.initViews();
        StatusBarUtil.getStatusBarHeight(context);
        View view = rootView;
        titleView = (TextView) view.findViewById(R.id.tv_collect_title);
        titleView.setOnClickListener(new CollectTitleClickListener(this));
        titleView.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
        Bundle bundle = getArguments();
        // getInt returns 0 for a missing key, so a bundle without "magin" also gets zero padding.
        if (bundle != null && bundle.getInt("magin") == 0) {
            try {
                StatusBarUtil.getStatusBarHeight(context);
                rootView.setPadding(0, 0, 0, 0);
            } catch (Exception ignored) {
            }
        }


        recyclerView.setOnTouchListener(new TouchForwarder3(this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchForwarder(this));
    }

    @Override
    public final void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public final void onDestroyView() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Detaches rootView from its parent; if it has none, the cast yields null, removeView
        // throws, and the exception is caught and printed.
        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentBook(UpdateFragmentBook updateFragmentBook) {
        initialized = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) return;
        // screenWidth and selfRef are set only here, so touches that arrive earlier never move the
        // fragment.
        screenWidth = ScreenUtils.getScreenWidth(context);
        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        selfRef = this;
    }

    @Override
    public final void notifyFragmentUpdate() {

    }

    /**
     * This constructor ignores its argument and enables swiping like the no-argument constructor.
     */
    public BookmarkSwipeFragment(int i) {
        super(0);
        enabled = true;
    }
}
