// Stand-in for GeckoView (the page engine, not rebuilt): SessionFinder, find in page.
package org.mozilla.geckoview;

/** Find in page. No page text is loaded, so a search finds no match, as on an empty page. */
public final class SessionFinder {
    private int mDisplayFlags;

    SessionFinder() {
    }

    public GeckoResult<GeckoSession.FinderResult> find(final String searchString, final int flags) {
        return GeckoResult.fromValue(new GeckoSession.FinderResult(searchString, flags));
    }

    public void clear() {
    }

    public int getDisplayFlags() {
        return mDisplayFlags;
    }

    public void setDisplayFlags(final int flags) {
        mDisplayFlags = flags;
    }
}
