/*
 * Turns a tap position in the reside-bottom grid into a HomeActivityEvent of type DIFINEDFUC
 * carrying a fixed number as a string, and posts it on the default EventBus. Positions follow the
 * order in which buildResideBottom adds its entries. Any position other than 0 to 3 posts nothing.
 */
package com.norvanex.modulefunc.views;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

public final class ResideBottomCallback implements MutiCtrolRecycleView.PosCallback {

    @Override
    public final void onSelect(int t) {
        switch (t) {
            //设置
            case 0:
                // "12" + "" is just "12"; each case passes its number in the same way.
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "12" + ""));
                break;
            //夜间模式
            case 1:
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "7" + ""));
                break;
            //分享
            case 2:
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "10" + ""));
                break;
            //退出
            case 3:
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "39" + ""));
                break;
        }
    }
}
