package unnamed;


import app.imageload.Encoder;
import android.graphics.drawable.Drawable;

public final class GlideEncoderFactory implements TranscoderFactory<Drawable> {
    public Encoder encoder;

    @Override
    public final ResultMatcher build(DataSource2 dataSource) {
        // Memory-cache hits get the no-op instance; all other sources share one lazily created
        // Encoder.
        if (dataSource == DataSource2.MEMORY_CACHE) {
            return NoOpTransition.INSTANCE;
        }
        if (this.encoder == null) {
            this.encoder = new Encoder();
        }
        return this.encoder;
    }
}
