/*
 * Base activity that adds swipe-back behaviour through SwipeBackHelper and a white content
 * background. The swipe layout is attached in onCreate, connected to the activity in onPostCreate
 * and its controller is dropped from SwipeBackHelper.stack in onDestroy; the last two steps only
 * log an error when SwipeBackHelper finds no controller for this activity.
 */
package browser.ui.activities;

import android.graphics.Color;
import android.os.Bundle;

import com.norvanex.modulefunc.activitys.BaseActivity;

import unnamed.LogUtil;
import unnamed.SwipeBackController;
import unnamed.SwipeBackHelper;

public class BaseBackActivity extends BaseActivity{

    /**
     * Reference to this activity, null until onCreate sets it.
     */
    public BaseBackActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches right after super.onCreate, before the content background is set.
        SwipeBackHelper.attachSwipeLayout(this);
        activity = this;
        setContentBackground(Color.WHITE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the controller from the stack and clearing its activity reference leaves no
        // destroyed activity held there.
        SwipeBackController page = SwipeBackHelper.findSwipeBackInfo(this);
        if (page != null) {
            SwipeBackHelper.stack.remove(page);
            page.activity = null;
            return;
        }
        LogUtil.error("You Should call SwipeBackHelper.onCreate(activity) first");
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackController page = SwipeBackHelper.findSwipeBackInfo(this);
        if (page != null) {
            page.swipeBackLayout.attachToActivity(page.activity);
            return;
        }
        LogUtil.error("You Should call SwipeBackHelper.onCreate(activity) first");
    }

}
