/*
 * Stateless click listener that posts a HomeActivityEvent of type OPENSCRIBEBYVBOOTOM on the
 * default EventBus. The clicked view is ignored, and any subscriber to that event does the work.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

public final class ScribeClickListener implements View.OnClickListener {

    /**
     * 网页订阅按钮点击事件
     */
    @Override
    public final void onClick(View v) {
        // 通过EventBus发送打开scribe事件
        EventBus.getDefault().post(new com.norvanex.modulebase.events.HomeActivityEvent(
                com.norvanex.modulebase.events.HomeActivityEvent.Type.OPENSCRIBEBYVBOOTOM));
    }
}
