/*
 * ViewPager that never intercepts touches in a top band, so swipes there stay with its children,
 * and that ignores padding changes for one homepage.
 */
package browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.AppSettings;

public class MViewPage extends ViewPager {
    public MViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MViewPage(Context context) {
        super(context);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Touches whose y lies above AppSettings' hideDelay value go to the children. Any
            // exception while intercepting also leaves the event with them.
            if (ev.getY() < AppSettings.getInstance().hideDelay) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // While the homepage URL starts with this prefix, every padding request is dropped and the
        // current padding stays.
        if(AppSettings.getInstance().getHomepageUrl().startsWith("https://m.home.example")){
            return;
        }
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
