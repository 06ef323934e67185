/*
 * Cache on tb4 holding u46 resources. b gives an entry's size, counting null as 1, and c passes
 * each removed resource to the recycler of the attached engine, doing nothing when either is null.
 */
package unnamed;

public final class ResourceCacheAdapter extends tb4 {
    public r82 cacheEngine;

    public ResourceCacheAdapter(long j) {
        super(j);
    }

    @Override
    public final int b(Object obj) {
        u46 resource = (u46) obj;
        if (resource == null) {
            return 1;
        }
        return resource.getSize();
    }

    // Recycles an evicted resource right away, or posts it when a recycle is already in progress
    @Override
    public final void c(Object key, Object obj) {
        u46 resource = (u46) obj;
        r82 engine = this.cacheEngine;
        if (engine != null && resource != null) {
            bx7.a();
            h56 recycler = engine.e;
            bx7.a();
            // recycler.a is true only while resource.c() runs. A recycle requested from inside it
            // is therefore posted as message 1 to recycler.b instead of running nested.
            if (recycler.a) {
                recycler.b.obtainMessage(1, resource).sendToTarget();
                return;
            }
            recycler.a = true;
            resource.c();
            recycler.a = false;
        }
    }
}
