package unnamed;

/** After a crash (not repeated within 3 s), waits a second and restarts the app's process. */
public final class CrashRestartTask implements Runnable {
    public final CrashReportHandler handler;
    public final int type;

    public CrashRestartTask(CrashReportHandler handler, int type) {
        this.handler = handler;
        this.type = type;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
        ProcessRestarter.restart(this.handler.context);
    }
}
