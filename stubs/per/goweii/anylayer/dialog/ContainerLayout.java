// Stand-in for AnyLayer's per.goweii.anylayer.dialog.ContainerLayout (not served): the dialog
// layer's full-size root; reports touches that land outside the content.
package per.goweii.anylayer.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ContainerLayout extends FrameLayout {

    public interface OnTouchedListener {
        void onTouched();
    }

    private View mContent;
    private boolean mInterceptTouchEvent = true;
    private OnTouchedListener mOnTouchedListener;

    public ContainerLayout(Context context) {
        super(context);
    }

    public void setContent(View content) {
        mContent = content;
    }

    public void setHandleTouch(boolean intercept) {
        mInterceptTouchEvent = intercept;
    }

    public void setOnTouchedListener(OnTouchedListener listener) {
        mOnTouchedListener = listener;
    }

    private boolean isOutsideContent(MotionEvent ev) {
        if (mContent == null || mContent.getParent() == null) {
            return true;
        }
        Rect r = new Rect();
        mContent.getGlobalVisibleRect(r);
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        return !r.contains((int) ev.getX() + loc[0], (int) ev.getY() + loc[1]);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOutsideContent(ev)
                && mOnTouchedListener != null) {
            mOnTouchedListener.onTouched();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return mInterceptTouchEvent;
    }
}
