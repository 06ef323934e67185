/*
 * Despite its name, get lazily creates and returns one BandwidthEstimator shared by the whole
 * process, built from the application context and a fixed initial map.
 */
package unnamed;


import com.google.android.exoplayer2.upstream.experimental.BandwidthEstimator;
import android.content.Context;

import java.util.HashMap;

public final class FileSystemProvider implements SupplierProvider {
    public final Context context;

    public FileSystemProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        com.google.common.collect.o<Long> estimates = BandwidthEstimator.ESTIMATES_2_7;
        BandwidthEstimator meter;
        // The null check and the assignment happen under the class lock, so concurrent callers
        // always receive the same instance.
        synchronized (BandwidthEstimator.class) {
            if (BandwidthEstimator.instance == null) {
                Long unset = -9223372036854775807L;
                // A null context is passed through as a null application context, not rejected.
                Context appContext = context == null ? null : context.getApplicationContext();
                // Key 0 starts at 1000000. The other seven keys all get the same `unset` value.
                HashMap<Integer, Long> map = new HashMap<>(8);
                map.put(0, 1000000L);
                map.put(2, unset);
                map.put(3, unset);
                map.put(4, unset);
                map.put(5, unset);
                map.put(10, unset);
                map.put(9, unset);
                map.put(7, unset);
                BandwidthEstimator.instance = new BandwidthEstimator(appContext, map);
            }
            meter = BandwidthEstimator.instance;
        }
        return meter;
    }
}
