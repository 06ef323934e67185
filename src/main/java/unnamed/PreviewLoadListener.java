package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Both callbacks take no action and return false.
 */
public final class PreviewLoadListener implements ValueMatcher<Drawable> {
    @Override
    public final boolean matches(LoadException e) {
        return false;
    }

    @Override
    public final boolean accepts(Drawable resource) {
        return false;
    }
}
