package unnamed;

/**
 * App-wide toolbar animation state that page scrolling updates: whether the toolbar may animate,
 * and whether the page's overscroll offset has changed.
 */
public final class ToolbarAnimState {
    private static final ToolbarAnimState INSTANCE = new ToolbarAnimState();

    public boolean animate = true;
    public boolean offsetChanged;

    private ToolbarAnimState() {
    }

    public static ToolbarAnimState getInstance() {
        return INSTANCE;
    }
}
