/*
 * When run, schedules a task through Notifier2 with a delay of 2000L and keeps the returned handle
 * in the owner's notifier field. The task calls onTimeout on the owner's callback and dispatcher,
 * skipping either one that is null.
 */
package unnamed;


import app.browser.delegate.ExtensionDelegate;
public final class CleanupTimeoutRunnable implements Runnable {
    public final ExtensionDelegate owner;

    public CleanupTimeoutRunnable(ExtensionDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.notifier = Notifier2.schedule(new Runnable() {
            @Override
            public final void run() {
                // The callback and dispatcher fields are read when the task fires, not when it is
                // scheduled, so values set or cleared in between are the ones used.
                ExtensionDelegate delegate = CleanupTimeoutRunnable.this.owner;
                ExtensionDelegate.Callback2 callback = delegate.callback;
                if (callback != null) {
                    callback.onTimeout();
                }

                FoxOutCallback dispatcher = delegate.dispatcher;
                if (dispatcher != null) {
                    dispatcher.onTimeout();
                }
            }
        }, 2000L);
    }
}
