// Stand-in for AnyLayer's per.goweii.anylayer.widget.SwipeLayout (not served): a frame whose first
// child can be dragged away in the allowed directions; past a third of its size it counts as swiped.
package per.goweii.anylayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public static final int LEFT = 1;
    public static final int TOP = 1 << 1;
    public static final int RIGHT = 1 << 2;
    public static final int BOTTOM = 1 << 3;

    public interface OnSwipeListener {
        void onStart(int direction, float fraction);

        void onSwiping(int direction, float fraction);

        /** Called when the child was swiped past the threshold and slid out. */
        void onEnd(int direction, float fraction);
    }

    private int mSwipeDirection;
    private OnSwipeListener mOnSwipeListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeDirection(int direction) {
        mSwipeDirection = direction;
    }

    public int getSwipeDirection() {
        return mSwipeDirection;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    private View child() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private int directionOf(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? RIGHT : LEFT;
        }
        return dy > 0 ? BOTTOM : TOP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSwipeDirection == 0 || child() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.hypot(dx, dy) > mTouchSlop) {
                    int d = directionOf(dx, dy);
                    if ((mSwipeDirection & d) != 0) {
                        mDragging = d;
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onStart(d, 0);
                        }
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    private float fraction(View c, float dx, float dy) {
        if (mDragging == LEFT || mDragging == RIGHT) {
            return Math.min(1f, Math.abs(dx) / Math.max(1, c.getWidth()));
        }
        return Math.min(1f, Math.abs(dy) / Math.max(1, c.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View c = child();
        if (mDragging == 0 || c == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging == LEFT) c.setTranslationX(Math.min(0, dx));
                if (mDragging == RIGHT) c.setTranslationX(Math.max(0, dx));
                if (mDragging == TOP) c.setTranslationY(Math.min(0, dy));
                if (mDragging == BOTTOM) c.setTranslationY(Math.max(0, dy));
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwiping(mDragging, fraction(c, dx, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int d = mDragging;
                mDragging = 0;
                float f = fraction(c, dx, dy);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && f > 1f / 3f) {
                    c.setTranslationX(d == LEFT ? -c.getWidth() : d == RIGHT ? c.getWidth() : 0);
                    c.setTranslationY(d == TOP ? -c.getHeight() : d == BOTTOM ? c.getHeight() : 0);
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onEnd(d, 1f);
                    }
                } else {
                    c.animate().translationX(0).translationY(0).start();
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwiping(d, 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
