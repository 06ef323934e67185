/*
 * Click handler that posts the plug's option value in a sticky HomeActivityEvent of type TOURL.
 * EventBus keeps a sticky event, so subscribers that register after the post also receive it.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

public final class OpenPlugUrlClickListener implements View.OnClickListener {
    public final PlugStatusList plug;

    public OpenPlugUrlClickListener(final PlugStatusList plug) {
        this.plug = plug;
    }

    @Override
    public void onClick(final View unusedView) {
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                plug.getOption()));
    }
}
