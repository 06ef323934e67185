/*
 * When run, posts a TOURLDECTIP HomeActivityEvent carrying the stored URL on the default EventBus,
 * so callers can schedule that hand-off as a Runnable.
 */
package com.norvanex.modulerainai;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

class UrlEventRunnable implements Runnable {
    final AiHelpView aiHelpView;
    final String url;

    UrlEventRunnable(final AiHelpView aiHelpView, final String url) {
        this.aiHelpView = aiHelpView;
        this.url = url;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
    }
}
