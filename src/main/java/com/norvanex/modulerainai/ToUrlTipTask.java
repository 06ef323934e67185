package com.norvanex.modulerainai;

import com.norvanex.modulebase.events.HomeActivityEvent;

import unnamed.w92;

public final class ToUrlTipTask implements Runnable {
    final String url;

    public ToUrlTipTask(final String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        HomeActivityEvent event = new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url);
        w92.b().i(event);
    }
}
