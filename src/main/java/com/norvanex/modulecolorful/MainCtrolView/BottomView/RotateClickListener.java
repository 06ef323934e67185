/*
 * Spins the given view one full turn over 800 ms on each click, then posts a DIFINEDFUC
 * HomeActivityEvent carrying code "11" on the default EventBus.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 刷新按钮旋转效果和点击事件
 */
public final class RotateClickListener implements View.OnClickListener {
    public final View targetView;

    public RotateClickListener(View view) {
        this.targetView = view;
    }

    @Override
    public final void onClick(View v) {
        // rotationBy adds 360 degrees to whatever rotation the view has, so a second click adds
        // another full turn instead of restarting.
        this.targetView.animate().rotationBy(360.0F).setDuration(800L).start();
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "11"));
    }
}
