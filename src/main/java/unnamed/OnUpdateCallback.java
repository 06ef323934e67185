package unnamed;

/**
 * For callers that need a TabReadyListener but have nothing to do when the tab is ready.
 */
public final class OnUpdateCallback implements WebTabView.TabReadyListener {
    @Override
    public final void onTabReady(WebTabView tab) {
        // Intentionally does nothing.
    }
}
