package unnamed;

import com.norvanex.modulewebgecko.GeckoWebEngine;

/**
 * Posted 1 s after a Gecko tab went to the background: makes its session inactive and clears a
 * text selection left on it.
 */
public final class SelectionClearTask implements Runnable {
    public final GeckoWebEngine engine;

    public SelectionClearTask(GeckoWebEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        try {
            engine.session.setActive(false);
            if (engine.selectionHelper != null) {
                engine.selectionHelper.clearSelection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
