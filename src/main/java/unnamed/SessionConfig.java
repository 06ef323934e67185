/*
 * Holds one session's executor, ClientCallback store, options map and the shared SessionDefaults
 * instance, plus a ConcurrentHashMap cache that starts empty for each instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class SessionConfig {

    public final Executor executor;
    public final ClientCallback store;
    public final HashMap options;
    public final SessionDefaults defaults;
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public SessionConfig(TaskExecutor executor, ClientCallback store, CoreConfig core, HashMap options) {
        // getClass() throws NullPointerException on a null argument before it is stored; the store
        // is checked the same way below.
        executor.getClass();
        this.executor = executor;
        store.getClass();
        this.store = store;
        this.options = options;
        // A null options map throws here on isEmpty; otherwise its emptiness is passed to
        // Preconditions5.checkArgument.
        Preconditions5.checkArgument(!options.isEmpty());
        this.defaults = SessionDefaults.INSTANCE;
    }
}
