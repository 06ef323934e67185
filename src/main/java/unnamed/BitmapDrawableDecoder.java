/*
 * Adapts a Bitmap decoder into a BitmapDrawable decoder. The wrapped decoder does all format
 * checks and all decoding. A successful bitmap result is then wrapped in a lazily built drawable
 * resource tied to the given Resources, so this class adds no decoding rules of its own.
 */
package unnamed;


import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import com.bumptech.glide.load.Options;

public final class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    public final ResourceDecoder<DataType, Bitmap> bitmapDecoder;
    public final Resources resources;

    public BitmapDrawableDecoder(Resources resources, ResourceDecoder<DataType, Bitmap> resourceDecoder) {
        this.resources = resources;
        this.bitmapDecoder = resourceDecoder;
    }

    @Override
    public final boolean handles(DataType dataType, Options options) throws IOException {
        return this.bitmapDecoder.handles(dataType, options);
    }

    @Override
    public final Resource<BitmapDrawable> decode(DataType dataType, int width, int height, Options options) throws IOException {
        Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(dataType, width, height, options);
        // A null from the wrapped decoder is passed on unchanged instead of being wrapped.
        if (bitmapResource == null) {
            return null;
        }
        // The BitmapDrawable is created later, when the returned resource is read, from these
        // Resources and the decoded bitmap.
        return LazyBitmapDrawableResource.obtain(this.resources, bitmapResource);
    }
}
