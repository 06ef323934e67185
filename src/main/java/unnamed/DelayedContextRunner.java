package unnamed;

import android.content.Context;

public final class DelayedContextRunner implements Runnable {
    public final DelayedAppStart owner;

    public DelayedContextRunner(final DelayedAppStart owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The context is read from the host view when the runner runs, not when it is constructed.
        Context ctx = owner.tabView.geckoView.getContext();
        ExtensionManager.unfreezeExtensions(ctx, null, false);
    }
}
