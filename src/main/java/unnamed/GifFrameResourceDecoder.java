package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public final class GifFrameResourceDecoder implements z46 {
    public final f00 pool;
    public GifFrameResourceDecoder(f00 pool) {
        this.pool = pool;
    }

    @Override
    public final boolean handles(Object decoder, Options2 options) throws IOException {
        i03 builder = (i03) decoder;
        return true;
    }

    @Override
    public final u46 decode(Object decoder, int i, int i2, Options2 options) throws IOException {
        Bitmap frame = ((i03) decoder).getNextFrame();
        return PooledBitmaps.wrap(pool, frame);
    }
}
