/*
 * ViewFlipper whose layout and measure overrides only call through to the base class, so it
 * measures and lays out exactly like a ViewFlipper.
 */
package browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MNoFreshViewFliper extends ViewFlipper {

    public MNoFreshViewFliper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MNoFreshViewFliper(Context context) {
        super(context);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
