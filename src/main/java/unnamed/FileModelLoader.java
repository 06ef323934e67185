/*
 * Glide model loader that turns a File model into a load keyed by that file. The load is served by
 * a fetcher that reads the file into a ByteBuffer. The factory returns a new loader on each call.
 * The fetcher reports its source as local and delivers either the buffer or the IOException
 * through the callback.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.Options;

public final class FileModelLoader implements ModelLoader {

    public static final class FileByteBufferFetcher implements DataFetcher<ByteBuffer> {

        public final File file;

        public FileByteBufferFetcher(File file) {
            this.file = file;
        }

        public final void cancel() {
        }

        public final void cleanup() {
        }

        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        public final DataSource2 getDataSource() {
            return DataSource2.LOCAL;
        }

        /**
         * Success and failure both reach the caller through dataCallback; an IOException never
         * propagates out of loadData.
         */
        public final void loadData(Priority2 priority, DataFetcher.DataCallback<? super ByteBuffer> dataCallback) {
            try {
                dataCallback.onDataReady(kd0.a(this.file));
            } catch (IOException e) {
                Log.isLoggable("ByteBufferFileLoader", 3);
                dataCallback.onLoadFailed(e);
            }
        }
    }

    public static final class FileLoaderFactory implements FetcherFactory<File, ByteBuffer> {
        public final ModelLoader<File, ByteBuffer> createFetcher(LoaderFactoryRegistry registry) {
            return new FileModelLoader();
        }
    }

    /**
     * Accepts every model, but buildLoadData then casts it, so each model passed there must be a
     * File.
     */
    public final boolean handles(Object obj) {
        return true;
    }

    public final ModelLoader.LoadData buildLoadData(Object obj, int i, int i2, Options options2) {
        File file = (File) obj;
        // The cache key wraps the same File that the fetcher reads.
        return new ModelLoader.LoadData(new ObjectKey2(file), new FileByteBufferFetcher(file));
    }
}
