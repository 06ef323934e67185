/*
 * Factory contract: builds a T from a Context and names the registry types it depends on.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ModuleRegistry<T> {
    T create(Context context);
    List<Class<? extends ModuleRegistry<?>>> getDependencies();
}
