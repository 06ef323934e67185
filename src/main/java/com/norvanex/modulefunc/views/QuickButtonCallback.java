package com.norvanex.modulefunc.views;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Positions follow buildQuickButtons order. Unlike ResideBottomCallback, it always posts: a
 * position outside 0 to 3 sends index -1.
 */
public final class QuickButtonCallback implements MutiCtrolRecycleView.PosCallback {

    @Override
    public final void onSelect(int t) {
        int index = -1;
        switch (t) {
            case 0:
                //插件
                index = 37;
                break;
            case 1:
                //书签
                index = 2;
                break;
            case 2:
                //打开下载
                index = 8;
                break;
            case 3:
                //历史
                index = 3;
                break;

        }
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, index + ""));
    }
}
