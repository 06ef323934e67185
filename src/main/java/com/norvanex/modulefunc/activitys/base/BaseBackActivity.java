/*
 * Adds swipe-to-go-back to activities that extend it. onCreate calls
 * SwipeBackHelper.attachSwipeLayout, and both later callbacks look up the SwipeBackController that
 * the helper holds for this activity. onPostCreate attaches that controller's layout to the
 * activity, and onDestroy removes the controller from the helper's stack and clears its activity
 * reference.
 */
package com.norvanex.modulefunc.activitys.base;

import android.os.Bundle;
import android.widget.ListView;

import unnamed.LogUtil;
import unnamed.SwipeBackController;
import unnamed.SwipeBackHelper;

/**
 * 基类 Activity 如果你要支持手势右滑返回，请让你的页面继承此类
 */
public class BaseBackActivity extends com.norvanex.modulefunc.activitys.BaseActivity {

    /**
     * Always this same instance, set in onCreate.
     */
    public BaseBackActivity swipeActivity;
    public ListView listView;

    @Override
    public void onCreate(Bundle extra) {
        super.onCreate(extra);
        SwipeBackHelper.attachSwipeLayout(this);
        swipeActivity = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing info.activity as well as removing it from the stack stops the controller from
        // holding on to the destroyed activity.
        SwipeBackController info = SwipeBackHelper.findSwipeBackInfo(this);
        if (info != null) {
            SwipeBackHelper.stack.remove(info);
            info.activity = null;
        } else {
            LogUtil.log("You Should call SwipeBackHelper.onCreate(activity) first");
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate has finished, so the layout is attached to an activity whose content
        // is already set up.
        super.onPostCreate(savedInstanceState);
        SwipeBackController info = SwipeBackHelper.findSwipeBackInfo(this);
        if (info != null) {
            info.swipeBackLayout.attachToActivity(info.activity);
        } else {
            LogUtil.log("You Should call SwipeBackHelper.onCreate(activity) first");
        }
    }

}
