/*
 * Chooses Glide's drawable transition for each load. Memory-cache results skip animation, and
 * every other source reuses one 300 ms DrawableCrossFadeTransition; isFirstResource does not
 * affect the choice.
 */
package unnamed;


import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;
import android.graphics.drawable.Drawable;

public final class GlideEncoderFactory implements TransitionFactory<Drawable> {
    /**
     * Null until the first load from a non-memory source, then reused for all later loads.
     */
    public DrawableCrossFadeTransition encoder;

    @Override
    public final Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        // Memory-cache hits get the no-op instance; all other sources share one lazily created
        // cross-fade.
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.get();
        }
        if (this.encoder == null) {
            this.encoder = new DrawableCrossFadeTransition(300, false);
        }
        return this.encoder;
    }
}
