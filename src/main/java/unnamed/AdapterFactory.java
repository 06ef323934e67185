/*
 * Abstract factory for adapters: registration of mode flags plus creation from a cache entry with
 * sources, a name or a value.
 */
package unnamed;

import java.util.List;
import kotlinx.serialization.DeserializationStrategy;

public abstract class AdapterFactory {
    public abstract void register(ModeFlags modeFlags);

    public abstract <T> TypedSource<T> createAdapter(CacheEntry<T> cacheEntry, List<? extends TypedSource<?>> list);

    public abstract <T> DeserializationStrategy<T> createNamedAdapter(CacheEntry<? super T> cacheEntry, String str);

    public abstract <T> ReadableSource<T> createValueAdapter(CacheEntry<? super T> cacheEntry, T t);
}
