/*
 * Runnable that later delivers a list of video history results to a HistoryPanel.
 */
package unnamed;

import java.util.ArrayList;

public final class DeferredResultPoster implements Runnable {
    public final HistoryPanel owner;
    public final int generation;
    public final ArrayList results;

    public DeferredResultPoster(HistoryPanel panel, int generation, ArrayList results) {
        this.owner = panel;
        this.generation = generation;
        this.results = results;
    }

    @Override
    public final void run() {
        HistoryPanel panel = owner;
        // The results are dropped when panel.requestId no longer equals this poster's generation
        // or the panel is not showing, so an outdated load does not replace newer data.
        if (generation == panel.requestId && panel.isShowing()) {
            owner.setVideoHistory(results);
        }
    }
}
