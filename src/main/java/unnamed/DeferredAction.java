/*
 * Runs one of two deferred tasks chosen by `mode`. Mode 0 scrolls a bookmark edit dialog to a
 * node. Any other mode blocks until a future completes and logs a warning if it fails. The
 * two-argument constructor builds the waiting form with mode 2.
 */
package unnamed;


/**
 * Runs one of several deferred actions selected by {@code mode}:
 *
 * <ul>
 *   <li><b>0</b>: firstArg=dialog, secondArg=node;  scrollToNode</li>
 *   <li><b>2</b>: firstArg=future, secondArg=configImpl;  waits for the future</li>
 * </ul>
 */
public final class DeferredAction implements Runnable {

    public final Object firstArg;
    public final Object secondArg;
    public final int mode;

    public DeferredAction(Object firstArg, Object secondArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }


    /**
     * The argument order is the reverse of the fields: the future goes in `firstArg` and the
     * config in `secondArg`, matching the casts in `run`.
     */
    public DeferredAction(RemoteConfigImpl configImpl, ResultFuture future) {
        this.mode = 2;
        this.secondArg = configImpl;
        this.firstArg = future;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> BookmarkEditDialog.scrollToNode((BookmarkEditDialog) firstArg, (TreeNode3) secondArg);
            // Every mode other than 0 ends up here, not only 2.
            default -> {
                RemoteConfigImpl configImpl = (RemoteConfigImpl) secondArg;
                ResultFuture future = (ResultFuture) firstArg;
                try {
                    // Waits without giving up on thread interrupts, so `run` blocks until the
                    // future finishes.
                    com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly(future);
                } catch (Exception e) {
                    int length = String.valueOf(configImpl.namespace).length();
                    // The capacity is only a sizing hint and does not affect the message text.
                    // `String.valueOf` turns a null namespace into "null".
                    String message = new StringBuilder(length + 73)
                            .append("Waiting for the result failed for namespace ")
                            .append(configImpl.namespace)
                            .toString();
                    java.util.logging.Logger.getLogger(DeferredAction.class.getName())
                            .log(java.util.logging.Level.WARNING, message, e);
                }
            }
        }
    }
}
