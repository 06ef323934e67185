// Stand-in for AnyLayer's per.goweii.anylayer.widget.DragLayout (not served): a full-size frame whose
// children can be dragged inside its padding (or partly outside it), and snapped to the allowed
// edges (LEFT 1, TOP 2, RIGHT 4, BOTTOM 8) when released. Touches away from the children pass through.
package per.goweii.anylayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class DragLayout extends FrameLayout {

    public static final int LEFT = 1;
    public static final int TOP = 1 << 1;
    public static final int RIGHT = 1 << 2;
    public static final int BOTTOM = 1 << 3;

    public interface OnDragListener {
        void onStart();

        void onStop();
    }

    private final int mTouchSlop;
    private final Set<View> mPlaced = new HashSet<>();
    private boolean mOutside = true;
    private int mSnapEdge;
    private OnDragListener mOnDragListener;
    private OnDragListener mCustomOnDragListener;
    private View mTarget;
    private float mDownX, mDownY;
    private int mStartLeft, mStartTop;
    private boolean mDragging;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether a dragged view may go up to half out of the padded area. */
    public void setOutside(boolean outside) {
        mOutside = outside;
    }

    public void setSnapEdge(int snapEdge) {
        mSnapEdge = snapEdge;
    }

    public void setOnDragListener(OnDragListener listener) {
        mOnDragListener = listener;
    }

    public void setCustomOnDragListener(OnDragListener listener) {
        mCustomOnDragListener = listener;
    }

    private static int margin(View v, int which) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (!(lp instanceof MarginLayoutParams)) {
            return 0;
        }
        MarginLayoutParams m = (MarginLayoutParams) lp;
        return which == LEFT ? m.leftMargin : which == TOP ? m.topMargin : which == RIGHT ? m.rightMargin : m.bottomMargin;
    }

    public int getViewLeftMinInside(View v) {
        return getPaddingLeft() + margin(v, LEFT);
    }

    public int getViewLeftMaxInside(View v) {
        return getWidth() - getPaddingRight() - margin(v, RIGHT) - v.getWidth();
    }

    public int getViewTopMinInside(View v) {
        return getPaddingTop() + margin(v, TOP);
    }

    public int getViewTopMaxInside(View v) {
        return getHeight() - getPaddingBottom() - margin(v, BOTTOM) - v.getHeight();
    }

    /** The edges the view touches now (or is beyond). */
    public int calcCurrEdge(View v) {
        int edge = 0;
        if (v.getLeft() <= getViewLeftMinInside(v)) edge |= LEFT;
        if (v.getLeft() >= getViewLeftMaxInside(v)) edge |= RIGHT;
        if (v.getTop() <= getViewTopMinInside(v)) edge |= TOP;
        if (v.getTop() >= getViewTopMaxInside(v)) edge |= BOTTOM;
        return edge;
    }

    /** Moves the view to the nearest of the snap edges, keeping it inside on the other axis. */
    public void goEdge(View v) {
        int left = v.getLeft();
        int top = v.getTop();
        int minL = getViewLeftMinInside(v), maxL = getViewLeftMaxInside(v);
        int minT = getViewTopMinInside(v), maxT = getViewTopMaxInside(v);
        int best = -1;
        int bestDist = Integer.MAX_VALUE;
        int[][] edges = {{LEFT, Math.abs(left - minL)}, {RIGHT, Math.abs(maxL - left)},
                {TOP, Math.abs(top - minT)}, {BOTTOM, Math.abs(maxT - top)}};
        for (int[] e : edges) {
            if ((mSnapEdge & e[0]) != 0 && e[1] < bestDist) {
                best = e[0];
                bestDist = e[1];
            }
        }
        int toLeft = Math.max(minL, Math.min(maxL, left));
        int toTop = Math.max(minT, Math.min(maxT, top));
        if (best == LEFT) toLeft = minL;
        if (best == RIGHT) toLeft = maxL;
        if (best == TOP) toTop = minT;
        if (best == BOTTOM) toTop = maxT;
        v.offsetLeftAndRight(toLeft - left);
        v.offsetTopAndBottom(toTop - top);
    }

    private View childAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            if (c.getVisibility() == VISIBLE && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                return c;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTarget = childAt(ev.getX(), ev.getY());
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (mTarget != null) {
                    mStartLeft = mTarget.getLeft();
                    mStartTop = mTarget.getTop();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTarget != null && !mDragging
                        && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    if (mOnDragListener != null) mOnDragListener.onStart();
                    if (mCustomOnDragListener != null) mCustomOnDragListener.onStart();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging || mTarget == null) {
            return false;
        }
        View v = mTarget;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int left = mStartLeft + (int) (ev.getX() - mDownX);
                int top = mStartTop + (int) (ev.getY() - mDownY);
                int slackX = mOutside ? v.getWidth() / 2 : 0;
                int slackY = mOutside ? v.getHeight() / 2 : 0;
                left = Math.max(getViewLeftMinInside(v) - slackX, Math.min(getViewLeftMaxInside(v) + slackX, left));
                top = Math.max(getViewTopMinInside(v) - slackY, Math.min(getViewTopMaxInside(v) + slackY, top));
                v.offsetLeftAndRight(left - v.getLeft());
                v.offsetTopAndBottom(top - v.getTop());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mSnapEdge != 0) {
                    goEdge(v);
                }
                if (mOnDragListener != null) mOnDragListener.onStop();
                if (mCustomOnDragListener != null) mCustomOnDragListener.onStop();
                mTarget = null;
                return true;
            default:
                return true;
        }
    }

    /** Children keep where they were put (dragged or offset) across later layouts. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int[] lefts = new int[n];
        int[] tops = new int[n];
        for (int i = 0; i < n; i++) {
            lefts[i] = getChildAt(i).getLeft();
            tops[i] = getChildAt(i).getTop();
        }
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (mPlaced.contains(c)) {
                c.layout(lefts[i], tops[i], lefts[i] + c.getMeasuredWidth(), tops[i] + c.getMeasuredHeight());
            } else {
                mPlaced.add(c);
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        mPlaced.remove(child);
    }
}
