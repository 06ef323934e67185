/*
 * Posted to the main thread by SummaryPollCallback once a summary arrives; it opens the metaso
 * page through the poller's AiHelpView, using the poller's session id.
 */
package com.norvanex.modulerainai;

public final class SummaryDeliverTask implements Runnable {
    final SummaryPollCallback callback;
    final String summary;

    public SummaryDeliverTask(final SummaryPollCallback callback, final String summary) {
        this.callback = callback;
        this.summary = summary;
    }

    @Override
    public final void run() {
        SummaryPoller p = this.callback.poller;
        p.outer.fetchMetasoWithSummary(p.aiSession, this.summary);
    }
}
