/*
 * UI-thread task for a failed Together reply, meaning an empty body or one without "success". It
 * shows the not-VIP toast and puts the status icon back to its inactive color.
 */
package com.norvanex.moduleplayer.activitys;

import com.norvanex.moduleplayer.R;

import unnamed.ToastUtils;

public final class NotVipTask
        implements Runnable
{

    public final VipCheckCallback vipCheck;

    public NotVipTask(final VipCheckCallback a1)
    {
        super();
        vipCheck = a1;
    }

    @Override
    public final void run()
    {
        ToogetherPlayActivity activity = vipCheck.activity;
        ToastUtils.showLongToastRes(activity.hostActivity3, R.string.you_are_not_vip);
        activity.applyNightTheme(false);
    }
}
