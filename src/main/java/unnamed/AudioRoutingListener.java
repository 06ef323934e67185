package unnamed;

import android.media.AudioRouting;

public final class AudioRoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioOutput.AudioRouteOwner owner;

    public AudioRoutingListener(final AudioOutput.AudioRouteOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onRoutingChanged(final AudioRouting audioRouter) {
        // Route changes are ignored while the owner has no target. Otherwise the work goes to the
        // shared executor.
        if (owner.target == null) {
            return;
        }
        ExecutorProvider.getExecutor().execute(new DispatchRunnable7(owner, audioRouter, 0));
    }
}
