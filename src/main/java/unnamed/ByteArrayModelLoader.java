/*
 * Model loader for in-memory byte arrays. buildLoadData pairs a ByteArrayKey made from the array
 * with a fetcher that passes the bytes to a converter, and the converter decides the output type.
 * The two factories build loaders whose converters give a ByteBuffer or an InputStream. No I/O is
 * done, so the fetcher reports a local source and has nothing to cancel or clean up.
 */
package unnamed;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.Options;

public final class ByteArrayModelLoader<Data> implements ModelLoader<byte[], Data> {
    public final ByteArrayConverter<Data> converter;

    /**
     * Holds one array and its converter for a single load; it opens no resource, which is why
     * cancel and cleanup are empty.
     */
    public static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final ByteArrayConverter<Data> converter;
        public final byte[] bytes;

        public ByteArrayFetcher(byte[] bArr, ByteArrayConverter<Data> byteArrayConverter) {
            this.bytes = bArr;
            this.converter = byteArrayConverter;
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final void cleanup() {
        }

        @Override
        public final Class<Data> getDataClass() {
            return this.converter.getDataClass();
        }

        @Override
        public final DataSource2 getDataSource() {
            return DataSource2.LOCAL;
        }

        @Override
        public final void loadData(FetchPriority priority, DataFetcher.DataCallback<? super Data> dataCallback) {
            // The result is delivered synchronously on the calling thread. The callback gets
            // whatever convert returns, and no failure is reported.
            dataCallback.onDataReady(this.converter.convert(this.bytes));
        }
    }

    public static final class ByteBufferFactory implements FetcherFactory<byte[], ByteBuffer> {
        @Override
        public final ModelLoader<byte[], ByteBuffer> createFetcher(MultiLoaderFactory factory) {
            // Each call returns a new loader with its own converter.
            return new ByteArrayModelLoader(new ByteBufferConverter());
        }
    }

    public static final class InputStreamFactory implements FetcherFactory<byte[], InputStream> {
        @Override
        public final ModelLoader<byte[], InputStream> createFetcher(MultiLoaderFactory factory) {
            return new ByteArrayModelLoader(new InputStreamConverter());
        }
    }

    /**
     * Sets the output type: convert builds the value from the array, and getDataClass names its
     * class, which the fetcher reports as its own.
     */
    public interface ByteArrayConverter<Data> {
        Data convert(byte[] bArr);

        Class<Data> getDataClass();
    }

    public ByteArrayModelLoader(ByteArrayConverter<Data> byteArrayConverter) {
        this.converter = byteArrayConverter;
    }

    @Override
    public final boolean canHandle(Object obj) {
        // Every byte array is accepted; a model that is not a byte[] fails this cast with
        // ClassCastException.
        byte[] bArr = (byte[]) obj;
        return true;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object obj, int i, int i2, Options options2) {
        byte[] bArr = (byte[]) obj;
        // The same array goes to both the cache key and the fetcher.
        return new ModelLoader.LoadData(new ByteArrayKey(bArr), new ByteArrayFetcher(bArr, this.converter));
    }
}
