package unnamed;

import android.net.Uri;

import com.norvanex.modulewebgecko.GeckoWebEngine;

import java.util.function.Supplier;

/**
 * Supplies the media notification's artist line for the host engine: the host of its page.
 */
public final class MediaSessionListener implements Supplier {
    public final GeckoWebEngine host;

    public MediaSessionListener(GeckoWebEngine host) {
        this.host = host;
    }

    @Override
    public final Object get() {
        String uri = host.session.getUri();
        return uri == null ? null : Uri.parse(uri).getHost();
    }
}
