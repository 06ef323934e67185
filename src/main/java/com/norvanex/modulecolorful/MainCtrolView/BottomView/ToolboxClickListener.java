/*
 * Stateless click listener that posts a DIFINEDFUC HomeActivityEvent carrying code "31" on the
 * default EventBus, whichever view was clicked.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

public final class ToolboxClickListener implements View.OnClickListener {

    /**
     * 工具箱按钮点击事件
     */
    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "31"));
    }
}
