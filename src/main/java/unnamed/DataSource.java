/*
 * Declares a source that is opened for a DataSpec, read through the inherited DataReader methods
 * and then closed; Factory creates instances.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface DataSource extends DataReader {
    void addTransferListener(TrackEventListener transferListener);

    long open(DataSpec dataSpec) throws IOException;

    void close() throws IOException;

    Uri getUri();

    default Map<String, List<String>> getResponseHeaders() {
        // Implementations with no response headers inherit this empty, immutable map.
        return Collections.emptyMap();
    }

    public interface Factory {
        DataSource createDataSource();
    }
}
