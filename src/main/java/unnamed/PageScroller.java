package unnamed;

/**
 * The screen that scrolls a tab's page for it (YjWebViewBase's scrollPage/scrollPageTop): a scroll
 * step and the page's scroll offset.
 */
public interface PageScroller {
    /** Scrolls the current page by one step; negative steps scroll up. */
    void scrollStep(int step);

    int getScrollOffset();

    void setScrollOffset(int offset);
}
