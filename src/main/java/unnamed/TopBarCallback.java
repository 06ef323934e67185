package unnamed;

/**
 * The tab strip of the pad top bar: the host tells it which tab was removed or selected, and asks
 * it to rebuild from the tab manager.
 */
public interface TopBarCallback {
    void removeTab(int position);

    void setSelectedTab(int num);

    void refreshTabs(int futurechooseIndex);
}
