/*
 * Abstract source addressed by a Uri. Subclasses supply its stream options, whether it is enabled,
 * and untyped loader, decoder and cache objects.
 */
package unnamed;

import android.net.Uri;

public abstract class UriSource {
    public abstract Uri getUri();

    public abstract EncodedStream getOptions();

    public abstract boolean isEnabled();

    public abstract Object getLoader();

    public abstract Object getDecoder();

    public abstract Object getCache();
}
