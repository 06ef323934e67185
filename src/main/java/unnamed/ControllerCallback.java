package unnamed;

/**
 * Button actions of the older bottom bars (OldBottom, DinaryBottom): back, menu, bookmarks, sniffed
 * videos, forward and home.
 */
public interface ControllerCallback {
    void onBackClick();

    void onMenuClick();

    void showBooks();

    void showVideos();

    void onGoForward();

    void onHomeClick();
}
