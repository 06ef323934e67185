/*
 * Task completion listener that, when onComplete runs, removes its stored key from the registry's
 * callbacks collection.
 */
package unnamed;

import java.util.Objects;
import com.google.android.gms.tasks.Task;

public final class CallbackRemover implements TaskCompleteListener2 {
    public final CallbackHolder2 key;

    public final PendingRegistry registry;

    public CallbackRemover(PendingRegistry registry, CallbackHolder2 key) {
        this.key = key;
        // A null registry fails here with NullPointerException; key is not checked.
        Objects.requireNonNull(registry);
        this.registry = registry;
    }

    @Override
    public final void onComplete(Task it) {
        this.registry.callbacks.remove(this.key);
    }
}
