/*
 * Scores items for a dispatcher worker. A waiting item is executed and scores 2, after a 30 ms
 * pause unless the session skips waiting. Any other item scores 1.
 */
package unnamed;

public final class WaitingItemHandler extends TaskComparators.ProgressTask<BaseSprite> {
    public final TaskDispatcher.Worker session;

    public WaitingItemHandler(TaskDispatcher.Worker session) {
        this.session = session;
    }

    @Override
    public final int computeScore(BaseSprite item) {
        if (item.isWaiting()) {
            // Pause briefly before starting the item unless waiting is skipped
            if (!session.skipWait) {
                // wait requires the lock's monitor to be held, hence the synchronized block. The
                // pause ends after 30 ms or earlier on notify.
                synchronized (session.outer.lock) {
                    try {
                        session.outer.lock.wait(30L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                        return 1;
                    }
                }
            }
            session.execute(item);
            return 2;
        }
        return 1;
    }
}
