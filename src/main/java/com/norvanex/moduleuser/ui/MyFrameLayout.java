/*
 * FrameLayout that reports layout changes as log messages. After the superclass applies the
 * change, each setLayoutParams call with margin-capable params posts a HomeActivityEvent of type
 * ADDLOG with the bottom margin. Each setPadding call posts one with all four paddings. Both go to
 * the default EventBus.
 */
package com.norvanex.moduleuser.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class MyFrameLayout extends FrameLayout {
    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Only MarginLayoutParams have bottomMargin; other params are applied but not logged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.ADDLOG, "setLayoutParams-6=>" + lp.bottomMargin));
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Values are joined by "::" in left, top, right, bottom order, so setPadding(0, 8, 0, 16)
        // logs "setPadding-6=>0::8::0::16".
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.ADDLOG, "setPadding-6=>" + left + "::" + top + "::" + right + "::" + bottom));
    }

}
