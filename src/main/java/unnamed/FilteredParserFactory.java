/*
 * Parser that delegates to another parser and then narrows the parsed manifest to the given stream
 * keys by calling copy. With a null or empty key list, the manifest is returned exactly as parsed.
 */
package unnamed;


import com.google.android.exoplayer2.offline.FilterableManifest;
import android.net.Uri;

import androidx.media3.common.StreamKey;

import java.io.IOException;
import java.util.List;

public final class FilteredParserFactory<T extends FilterableManifest<T>> implements LoadableTask.Parser<T> {
    /**
     * Yields a T or a subtype of it; copy returns a T either way.
     */
    public final LoadableTask.Parser<? extends T> parser;
    public final List<StreamKey> streamKeys;

    public FilteredParserFactory(final LoadableTask.Parser<? extends T> parser, final List<StreamKey> streamKeys) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override
    public final T parse(final Uri uri, final SourceInputStream input) throws IOException {
        final T playlist = parser.parse(uri, input);
        final List<StreamKey> keys = this.streamKeys;
        if (keys == null || keys.isEmpty()) {
            return playlist;
        } else {
            final T result = playlist.copy(streamKeys);
            return result;
        }
    }
}
