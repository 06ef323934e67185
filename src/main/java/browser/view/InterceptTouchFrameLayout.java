/*
 * FrameLayout that lets an outside listener take touch streams from its children: when the
 * listener returns true, the layout intercepts; otherwise the normal FrameLayout decision applies.
 */
package browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptTouchFrameLayout extends FrameLayout {

    private OnInterceptTouchListener mListener;

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no listener set, or when it returns false, the base class decides.
        if (null != mListener && mListener.onInterceptTouchEvent(ev)){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnInterceptTouchListener{
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener l){
        this.mListener = l;
    }
}
