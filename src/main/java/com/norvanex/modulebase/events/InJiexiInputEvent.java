/*
 * Carries a URL and an int progress. The progress starts at 10 rather than 0, so an event sent
 * without setProgress reports 10.
 */
package com.norvanex.modulebase.events;

public class InJiexiInputEvent {
    int progress = 10;

    public final int getProgress() {
        return this.progress;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    String url;
}
