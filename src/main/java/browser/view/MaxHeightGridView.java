/*
 * GridView whose height is capped by a value read from XML, and which shares vertical scrolling
 * with its parent. Measuring swaps in an AT_MOST height spec when the cap is positive. On touch, a
 * press claims the gesture from the parent; each move past the touch slop gives it back unless the
 * grid can still scroll that way; release or cancel frees it.
 */
package browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.GridView;

import com.norvanex.modulemain.R;

/**
 * 可设置最大高度的Gridview
 */
public class MaxHeightGridView extends GridView {
    /**
     * Stays 0 when the grid is built from code alone; 0, or the negative match_parent and
     * wrap_content constants, leave the height uncapped.
     */
    private int mMaxHeight ;
    private final int mTouchSlop;
    private float mLastMotionY;
    public MaxHeightGridView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    public MaxHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initialize(context, attrs);
    }
    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initialize(context, attrs);
    }
    private void initialize(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyScrollView);
        this.mMaxHeight = array.getLayoutDimension(R.styleable.MyScrollView_maxHeight2, this.mMaxHeight);
        array.recycle();
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            // The parent's height spec is replaced outright, and AT_MOST lets the grid be shorter
            // than the cap when its content is.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float diff = y - mLastMotionY;
                if (Math.abs(diff) > mTouchSlop) {
                    // A finger moving down (diff > 0) asks canScrollVertically(-1), meaning
                    // whether content remains above. At the top, this returns false, and the
                    // parent may intercept again.
                    requestParentDisallowInterceptTouchEvent(canScrollVertically(diff > 0 ? -1 : 1));
                    // The reference point advances only past the slop, so slow moves add up until
                    // they exceed it.
                    mLastMotionY = y;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                requestParentDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                requestParentDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                requestParentDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
