/*
 * Memoizes the map's hash code, and each overridden mutating method resets the cache to 0 so the
 * next hashCode call recomputes it from the superclass.
 */
package unnamed;

public final class CachedHashMap<K, V> extends SparseMap<K, V> {
    public int cachedHash = 0;

    @Override
    public final void clear() {
       this.cachedHash = 0;
       super.clear();
    }

    @Override
    public final int hashCode() {
       // Zero also means "not computed", so a map whose real hash is 0 recomputes it on every
       // call, though the result stays correct.
       if (this.cachedHash == 0) {
          this.cachedHash = super.hashCode();
       }
       return this.cachedHash;
    }

    @Override
    public final void putAll(ChunkMap<? extends K, ? extends V> chunkMap) {
       this.cachedHash = 0;
       super.putAll(chunkMap);
    }

    @Override
    public final V removeAt(int index) {
       this.cachedHash = 0;
       return super.removeAt(index);
    }

    @Override
    public final V setValueAt(int index, V v) {
       this.cachedHash = 0;
       return super.setValueAt(index, v);
    }

    @Override
    public final V put(K key, V v) {
       this.cachedHash = 0;
       return super.put(key, v);
    }
 }
