package com.norvanex.modulebase.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView whose rows can be swiped sideways out of the list; a removed row is reported to the
 * RemoveListener. A downward swipe while the list is at its top is reported to the DownCallback.
 */
public class SlideCutListView extends ListView {

    public interface RemoveListener {
        void removeItem(int position);
    }

    public interface DownCallback {
        void onSwipeDown();
    }

    private static final int SNAP_VELOCITY = 600;

    private RemoveListener removeListener;
    private DownCallback downCb;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private int slidePosition = AdapterView.INVALID_POSITION;
    private View itemView;
    private float downX;
    private float downY;
    private boolean sliding;
    private boolean atTopOnDown;

    public SlideCutListView(Context context) {
        this(context, null);
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setDownCb(DownCallback downCb) {
        this.downCb = downCb;
    }

    private boolean isAtTop() {
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.clear();
            downX = event.getX();
            downY = event.getY();
            sliding = false;
            atTopOnDown = isAtTop();
            slidePosition = pointToPosition((int) downX, (int) downY);
            itemView = slidePosition == AdapterView.INVALID_POSITION ? null
                    : getChildAt(slidePosition - getFirstVisiblePosition());
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!sliding && itemView != null && removeListener != null
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                    sliding = true;
                    requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding) {
                    itemView.setTranslationX(dx);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                float vx = 0;
                if (velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000);
                    vx = velocityTracker.getXVelocity();
                }
                if (sliding) {
                    sliding = false;
                    boolean remove = ev.getAction() == MotionEvent.ACTION_UP
                            && (Math.abs(dx) > getWidth() / 2f || Math.abs(vx) > SNAP_VELOCITY);
                    finishSlide(remove, dx >= 0 ? 1 : -1);
                    return true;
                }
                if (ev.getAction() == MotionEvent.ACTION_UP && downCb != null && atTopOnDown
                        && dy > touchSlop * 8 && dy > Math.abs(dx) * 2) {
                    downCb.onSwipeDown();
                }
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void finishSlide(boolean remove, int direction) {
        final View view = itemView;
        final int position = slidePosition;
        itemView = null;
        if (view == null) {
            return;
        }
        if (!remove) {
            view.animate().translationX(0).setDuration(150).start();
            return;
        }
        view.animate().translationX(direction * getWidth()).setDuration(150).withEndAction(() -> {
            view.setTranslationX(0);
            if (removeListener != null) {
                removeListener.removeItem(position);
            }
        }).start();
    }
}
