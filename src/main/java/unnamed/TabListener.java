package unnamed;

/**
 * Receives tab updates, activations and pin changes, each with the tab affected.
 */
public interface TabListener {
    void onTabUpdated(TabInfo tab, boolean hasNavigation, int index);

    void onTabActivated(TabInfo tab, boolean switched);

    void onTabPinned(TabInfo tab, boolean pinned);
}
