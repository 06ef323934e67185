/*
 * Calls the tab's navigation listener, if one is set, with the tab, the owner's error code and an
 * empty string.
 */
package unnamed;

public final class ErrorPagePostRunnable implements Runnable {
    public final ErrorPageRunnable owner;

    public ErrorPagePostRunnable(final ErrorPageRunnable r) {
        this.owner = r;
    }

    @Override
    public void run() {
        GeckoTabView tab = owner.delegate.tab;
        DefaultTaskListener listener = tab.navigationListener;
        if (listener != null) {
            listener.onTextInput(tab, owner.error.code, "");
        }
    }
}
