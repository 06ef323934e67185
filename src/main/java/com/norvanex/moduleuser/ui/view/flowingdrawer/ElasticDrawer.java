package com.norvanex.moduleuser.ui.view.flowingdrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.DrawerAnimatorListener;

/**
 * Side drawer: the FlowingMenuLayout child (the menu) slides in from the left over the other
 * children (the content). It opens and closes from code, or by dragging in the bezel and
 * fullscreen touch modes, and reports each state change to its listener.
 */
public abstract class ElasticDrawer extends ViewGroup {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPENING = 6;
    public static final int STATE_OPEN = 8;

    public static final int TOUCH_MODE_NONE = 0;
    public static final int TOUCH_MODE_BEZEL = 1;
    public static final int TOUCH_MODE_FULLSCREEN = 2;

    public interface OnDrawerStateChangeListener {
        void onDrawerStateChange(int oldState, int newState);
    }

    /** The menu child; null until inflation finishes or when the drawer holds no menu. */
    public FlowingMenuLayout layout;
    protected int drawerState = STATE_CLOSED;
    /** How many pixels of the menu are shown, from 0 (closed) to the menu width (open). */
    protected float offset;
    protected int touchMode = TOUCH_MODE_BEZEL;
    protected OnDrawerStateChangeListener stateListener;
    protected ValueAnimator animator;
    private final int touchSlop;
    private final int bezelSize;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public ElasticDrawer(Context context) {
        this(context, null);
    }

    public ElasticDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bezelSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void setTouchMode(int mode) {
        touchMode = mode;
    }

    public void setOnDrawerStateChangeListener(OnDrawerStateChangeListener listener) {
        stateListener = listener;
    }

    public void setMenuBackground(int color) {
        if (layout != null) {
            layout.setBackgroundColor(color);
        }
    }

    public int getDrawerState() {
        return drawerState;
    }

    public boolean isMenuVisible() {
        return drawerState == STATE_OPEN || drawerState == STATE_OPENING;
    }

    public void openMenu(boolean animate) {
        animateTo(menuWidth(), animate);
    }

    public void closeMenu(boolean animate) {
        animateTo(0, animate);
    }

    public void toggleMenu() {
        if (isMenuVisible()) {
            closeMenu(true);
        } else {
            openMenu(true);
        }
    }

    protected int menuWidth() {
        return layout == null ? 0 : layout.getMeasuredWidth();
    }

    protected void setState(int state) {
        if (state == drawerState) {
            return;
        }
        int old = drawerState;
        drawerState = state;
        if (stateListener != null) {
            stateListener.onDrawerStateChange(old, state);
        }
    }

    protected void setOffset(float value) {
        offset = Math.max(0, Math.min(value, menuWidth()));
        if (layout != null) {
            layout.setTranslationX(offset);
        }
    }

    protected void animateTo(final float target, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        final boolean opening = target > 0;
        if (!animate || target == offset) {
            setState(opening ? STATE_OPENING : STATE_CLOSING);
            setOffset(target);
            setState(opening ? STATE_OPEN : STATE_CLOSED);
            return;
        }
        setState(opening ? STATE_OPENING : STATE_CLOSING);
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        if (layout != null) {
            animator.addUpdateListener(new DrawerAnimatorListener(this));
        }
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    setState(opening ? STATE_OPEN : STATE_CLOSED);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof FlowingMenuLayout) {
                layout = (FlowingMenuLayout) getChildAt(i);
            }
        }
        if (layout != null) {
            bringChildToFront(layout);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = width;
            if (child == layout) {
                int lw = child.getLayoutParams() == null ? LayoutParams.MATCH_PARENT : child.getLayoutParams().width;
                // A menu without a fixed width takes four fifths of the drawer.
                childWidth = lw > 0 ? Math.min(lw, width) : width * 4 / 5;
            }
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == layout) {
                child.layout(-child.getMeasuredWidth(), 0, 0, child.getMeasuredHeight());
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
        setOffset(drawerState == STATE_OPEN ? menuWidth() : offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (layout == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // An open menu closes on a touch outside it.
                return drawerState == STATE_OPEN && downX > offset;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MODE_NONE && drawerState != STATE_OPEN) {
                    return false;
                }
                if (drawerState == STATE_CLOSED && touchMode == TOUCH_MODE_BEZEL && downX > bezelSize) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (layout == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    setState(ev.getX() > lastX ? STATE_OPENING : STATE_CLOSING);
                    setOffset(offset + ev.getX() - lastX);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    animateTo(offset > menuWidth() / 2f ? menuWidth() : 0, true);
                } else if (drawerState == STATE_OPEN) {
                    closeMenu(true);
                }
                return true;
            default:
                return true;
        }
    }
}
