/*
 * Holds an activity and its swipe-back layout and toggles the layout's touch-interception flag;
 * swipeBackLayout must be set before use.
 */
package unnamed;

import com.jude.swipbackhelper.SwipeBackLayout;
import com.norvanex.modulefunc.activitys.BaseActivity;

public final class SwipeBackController {
    public BaseActivity activity;
    public SwipeBackLayout swipeBackLayout;

    public final void setTouchInterceptDisabled(final boolean b) {
        this.swipeBackLayout.setDisallowInterceptTouchEvent(b);
    }
}
