/*
 * Holds a value of type T under a lock and notifies registered listeners on the main executor when
 * it changes; subclasses supply load, start and stop.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Unit;

public abstract class ObservableValue<T> {
    public final MainAndSerialExecutors executor;
    public final Context appContext;
    public final Object lock;
    public final LinkedHashSet<ValueListener<T>> listeners;
    public T value;

    public ObservableValue(
            final Context context,
            final MainAndSerialExecutors executor) {
        this.executor = executor;
        // Only the application context is kept, so an activity passed in is not held by this
        // object.
        final var ctx = context.getApplicationContext();
        this.appContext = ctx;
        this.lock = new Object();
        this.listeners = new LinkedHashSet<>();
    }

    public abstract T load();

    public final void setValue(final T newValue) {
        synchronized (this.lock) {
            final var currentValue = this.value;
            // Equal values are skipped: with "a" stored, setting "a" does nothing and setting "b"
            // notifies; while the value is null, setting null notifies each time.
            if (currentValue != null && currentValue.equals(newValue)) {
                return;
            }
            this.value = newValue;
            // Listeners are copied under the lock, so listeners added later miss this change,
            // which is delivered later on the main thread.
            final List<ValueListener<T>> snapshot = CollectionJoiner.snapshot(this.listeners);
            this.executor.mainExecutor.execute(new ListenerNotifier(snapshot, this));
            Unit unit = Unit.INSTANCE;
        }
    }

    public abstract void start();
    public abstract void stop();

}
