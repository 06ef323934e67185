package unnamed;

/**
 * The screen that gets a system page view's long presses (SysInerWebView checks its context for
 * it): the pressed element, or the link that was pressed, with the touch point.
 */
public interface OnSelectItemListener {
    /** extra: the hit test's extra (image or link address); url: the element's link, or null; type: the hit test type. */
    void onSelectItem(String extra, int x, int y, String url, int type);

    void onSelectUrl(String url, int x, int y, int type);
}
