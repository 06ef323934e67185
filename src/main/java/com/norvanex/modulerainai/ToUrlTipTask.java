/*
 * Posts the given URL as a sticky TOURLDECTIP home-screen event; the search page schedules it 500
 * ms after closing the assistant.
 */
package com.norvanex.modulerainai;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

public final class ToUrlTipTask implements Runnable {
    final String url;

    public ToUrlTipTask(final String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        HomeActivityEvent event = new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url);
        // Sticky, so a subscriber that registers after this post still receives the event.
        EventBus.getDefault().postSticky(event);
    }
}
