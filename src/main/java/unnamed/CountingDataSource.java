/*
 * Passes every call through to an upstream DataSource and adds the bytes of each successful read
 * to bytesRead. open also keeps the requested and then resolved URI and the response headers in
 * fields, while getUri and getResponseHeaders ask the upstream directly.
 */
package unnamed;


import com.google.android.exoplayer2.upstream.DataSpec;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A wrapping {@link DataSource} counting its total read bytes (i.e. the bytes actually pulled from
 * the upstream).
 */
public final class CountingDataSource implements DataSource {

    public final DataSource upstream;

    /**
     * Running total that neither open nor close resets, so it spans every open of this instance.
     */
    public long bytesRead;
    public Uri uri;
    public Map<String, List<String>> responseHeaders;

    /**
     * Creates an instance.
     *
     * @param upstream The upstream {@link DataSource}.
     */
    public CountingDataSource(DataSource upstream) {
        this.upstream = upstream;
        this.uri = Uri.EMPTY;
        this.responseHeaders = Collections.EMPTY_MAP;
    }

    @Override
    public void addTransferListener(TrackEventListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Recorded before upstream.open, so if open throws, the field holds the requested URI and
        // empty headers.
        this.uri = dataSpec.uri;
        this.responseHeaders = Collections.EMPTY_MAP;
        long len = upstream.open(dataSpec);
        Uri uri = upstream.getUri();
        this.uri = uri;
        this.responseHeaders = upstream.getResponseHeaders();
        return len;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesToRead = upstream.read(buffer, offset, readLength);
        // -1 marks the end of the data and is not added; reads of 4096, then 1000, then -1 leave
        // bytesRead at 5096.
        if (bytesToRead != -1) {
            bytesRead += bytesToRead;
        }
        return bytesToRead;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
