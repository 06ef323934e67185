/*
 * Wraps an upstream source and copies every byte it reads into a sink, so reading also caches the
 * data. open opens upstream first and then the sink, and read forwards each chunk to the sink
 * while counting down the remaining length. close shuts upstream and then the sink. The
 * cacheWriting flag ties closing the sink to the sink having been opened.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CachingDataSource implements StreamSource {
    public final StreamSource upstream;
    public final ByteSink cacheSink;
    /**
     * Set once the sink has been opened, so close closes the sink only after open reached it.
     */
    public boolean cacheWriting;
    /**
     * Length reported by upstream's open. A value of -1 means unknown and is never decremented; 0
     * ends reading.
     */
    public long bytesRemaining;

    public CachingDataSource(final StreamSource upstream, final ByteSink cacheSink) {
        this.upstream = upstream;
        Objects.requireNonNull(cacheSink);
        this.cacheSink = cacheSink;
    }

    @Override
    public final int read(final byte[] buffer, final int offset, final int length) throws IOException {
        // Once a known length is used up, -1 signals the end without touching upstream.
        if (bytesRemaining == 0) return -1;

        // 底层读取
        final int bytesRead = upstream.read(buffer, offset, length);

        if (bytesRead > 0) {
            cacheSink.write(buffer, offset, bytesRead);

            // With 100 bytes remaining and a 40-byte read, bytesRemaining becomes 60; an unknown
            // length stays -1.
            if (bytesRemaining != -1) {
                bytesRemaining -= bytesRead;
            }
        }
        return bytesRead;
    }

    @Override
    public final void addTransferListener(final TrackEventListener listener) {
        Objects.requireNonNull(listener);
        upstream.addTransferListener(listener);
    }

    @Override
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public final long open(final ReadSpec spec) throws IOException {
        final long length = upstream.open(spec);
        bytesRemaining = length;

        // For an empty range no sink is opened, so cacheWriting stays false and close leaves the
        // sink alone.
        if (length == 0) return 0;

        ReadSpec effectiveDataSpec = spec;
        // When the request gave no length but upstream reports one, the sink gets the subrange
        // from offset 0 of that length, for example 500 bytes.
        if (spec.length == -1 && length != -1) {
            effectiveDataSpec = spec.subrange(0, length);
        }

        cacheWriting = true;
        // 通知缓存启动写入
        cacheSink.open(effectiveDataSpec);

        return bytesRemaining;
    }

    @Override
    public final void close() throws IOException {
        final ByteSink sink = cacheSink;
        try {
            upstream.close();
        } finally {
            if (cacheWriting) {
                cacheWriting = false;
                sink.close();
            }
        }
    }
}
