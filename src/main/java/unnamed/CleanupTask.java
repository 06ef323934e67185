/*
 * Runnable that performs one of two deferred actions chosen by kind: kind 0 clears the cached URL
 * of an XmlHttpHandler, and any other kind passes the target string to RainHomeApi.reportError.
 */
package unnamed;

public final class CleanupTask implements Runnable {
    public final int kind;
    public final Object target;

    public CleanupTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The target must match the kind, since each branch casts it to a different type.
                XmlHttpHandler xmlHttpHandler = (XmlHttpHandler) this.target;
                xmlHttpHandler.cachedUrl = "";
                break;
            default:
                try {
                    RainHomeApi.reportError((String) this.target);
                } catch (Exception e) {
                    // A failure while reporting is printed and not rethrown.
                    e.printStackTrace();
                }
                break;
        }
    }
}
