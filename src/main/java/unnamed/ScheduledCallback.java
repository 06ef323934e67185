/*
 * Runnable that calls shouldReplace on the stored listener when run, passing the stored payload
 * and Kotlin's Unit.INSTANCE as the second argument.
 */
package unnamed;

import kotlin.Unit;

public final class ScheduledCallback implements Runnable {
    public final ChangeListener target;
    public final ChangePayload payload;

    public ScheduledCallback(final ChangeListener target, final ChangePayload payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        final ChangeListener target = this.target;
        final ChangePayload payload = this.payload;
        final Unit instance = Unit.INSTANCE;
        target.shouldReplace(payload, instance);
    }
}
