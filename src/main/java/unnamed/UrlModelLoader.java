/*
 * A Glide model loader that accepts any java.net.URL, wraps it in a GlideUrl and delegates to the
 * GlideUrl-to-InputStream loader. The nested factory gets that delegate from the
 * MultiModelLoaderFactory.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;
import com.bumptech.glide.load.Options;

public final class UrlModelLoader implements ModelLoader<URL, InputStream> {
    public final ModelLoader<GlideUrl, InputStream> delegate;

    public UrlModelLoader(ModelLoader<GlideUrl, InputStream> modelLoader) {
        this.delegate = modelLoader;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(URL url, int i, int i2, Options options) {
        URL url2 = url;
        return this.delegate.buildLoadData(new GlideUrl(url2), i, i2, options);
    }

    @Override
    public final boolean handles(URL url) {
        // Every URL is accepted; whether it can be fetched is left to the delegate.
        return true;
    }

    public static final class UrlLoaderFactory implements FetcherFactory<URL, InputStream> {
        @Override
        public final ModelLoader<URL, InputStream> createFetcher(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new UrlModelLoader(multiModelLoaderFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
