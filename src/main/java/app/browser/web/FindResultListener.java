package app.browser.web;

/** Callback for find-in-page results. */
public interface FindResultListener {
    void onFindResultReceived(int activeMatchOrdinal, int numTotalMatches, boolean forceZoom);
}
