/*
 * Loads data for an integer Android resource id by turning the id into an android.resource URI and
 * passing it to a loader for URIs. Each nested factory builds a ResourceUriLoader bound to the
 * same Resources and a URI loader for one data type. For asset file descriptors, parcel file
 * descriptors and input streams that URI loader comes from the registry. The URI factory uses a
 * shared holder instance instead. An id that the Resources cannot resolve yields no load data.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.InputStream;

public final class ResourceUriLoader<Data> implements DataLoader<Integer, Data> {

    public final Resources resources;
    /**
     * Receives the built URI, and its result is returned unchanged.
     */
    public final DataLoader<Uri, Data> uriLoader;

    public ResourceUriLoader(Resources resources, DataLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean canHandle(Integer integer) {
        // Every id is accepted here; an id that does not resolve is rejected later, when
        // buildLoadData returns null.
        return true;
    }

    public final DataLoader.LoadData<Data> buildLoadData(Integer model, int width, int height, LoadOptions options) {
        Resources resources = this.resources;
        Uri uri = null;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(model) + '/' + resources.getResourceTypeName(model) + '/' + resources.getResourceEntryName(model));
        } catch (Resources.NotFoundException e) {
            // An unresolved id ends in null either way. When warning level (5) is loggable for the
            // tag, this branch returns null directly. Otherwise execution falls through with uri
            // still null.
            if (Log.isLoggable("ResourceLoader", 5)) {
                return null;
            }
        }
        if (uri != null) {
            return this.uriLoader.buildLoadData(uri, width, height, options);
        }
        return null;
    }

    public static final class AssetFileDescriptorFactory implements FetcherFactory<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public AssetFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final DataLoader<Integer, AssetFileDescriptor> createFetcher(LoaderRegistry multiFactory) {
            return new ResourceUriLoader<>(this.resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static final class ParcelFileDescriptorFactory implements FetcherFactory<Integer, ParcelFileDescriptor> {
        public final Resources resources;

        public ParcelFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final DataLoader<Integer, ParcelFileDescriptor> createFetcher(LoaderRegistry multiFactory) {
            return new ResourceUriLoader<>(this.resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class UriFactory implements FetcherFactory<Integer, Uri> {
        public final Resources resources;

        public UriFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final DataLoader<Integer, Uri> createFetcher(LoaderRegistry multiFactory) {
            // The registry is not consulted here, because the URI is itself the requested data and
            // the shared holder serves it.
            return new ResourceUriLoader<>(this.resources, UriLoaderHolder.INSTANCE);
        }
    }

    public static final class InputStreamFactory implements FetcherFactory<Integer, InputStream> {
        public final Resources resources;

        public InputStreamFactory(Resources r) {
            this.resources = r;
        }

        @Override
        public final DataLoader<Integer, InputStream> createFetcher(LoaderRegistry multiFactory) {
            return new ResourceUriLoader<>(this.resources, multiFactory.build(Uri.class, InputStream.class));
        }
    }
}
