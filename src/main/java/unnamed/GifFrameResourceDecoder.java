/*
 * Decoder that accepts sources of type i03 and wraps each source's next frame as a bitmap resource
 * tied to the pool.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import com.bumptech.glide.load.Options;

public final class GifFrameResourceDecoder implements z46 {
    public final f00 pool;
    public GifFrameResourceDecoder(f00 pool) {
        this.pool = pool;
    }

    @Override
    public final boolean handles(Object decoder, Options options) throws IOException {
        // The cast throws ClassCastException for any other source type. Otherwise every source is
        // accepted, whatever the options.
        i03 builder = (i03) decoder;
        return true;
    }

    @Override
    public final u46 decode(Object decoder, int i, int i2, Options options) throws IOException {
        // Width, height and options are ignored; each call simply asks the source for its next
        // frame.
        Bitmap frame = ((i03) decoder).getNextFrame();
        return PooledBitmaps.wrap(pool, frame);
    }
}
