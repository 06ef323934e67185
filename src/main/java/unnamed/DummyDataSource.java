/*
 * DataSource that can never deliver data. open throws an IOException, read throws
 * UnsupportedOperationException, getUri returns null, and adding a listener or closing does
 * nothing.
 */
package unnamed;


import com.google.android.exoplayer2.upstream.DataSpec;
import android.net.Uri;

import java.io.IOException;

/**
 * Dummy no-op {@link DataSource} that can never be opened.
 */
public final class DummyDataSource implements DataSource {

    /**
     * Shared instance; the class holds no state, so one object can serve every caller.
     */
    public static final DummyDataSource a = new DummyDataSource();

    @Override
    public void addTransferListener(TrackEventListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        throw new IOException("DummyDataSource cannot be opened");
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        // read fails too, so a caller that skips open still fails at once.
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public void close() {
        // Do nothing.
    }
}
