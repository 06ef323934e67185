package unnamed;

/**
 * Update listener the home adapter gives each sentence widget; it ties the widget to its adapter.
 */
public final class SentenceUpdateListener implements SentenceViewHolder.OnUpdateListener {
    public final HomeAdapter adapter;

    public SentenceUpdateListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }
}
