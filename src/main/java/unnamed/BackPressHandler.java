package unnamed;

/**
 * A page of the bookmarks/history pager that handles the back key itself (for example to leave a
 * folder or selection); true means the key was used.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
