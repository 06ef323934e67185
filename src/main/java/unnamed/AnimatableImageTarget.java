/*
 * Displays a loaded resource in an ImageView and starts it when it is an Animatable, keeping a
 * reference so the lifecycle callbacks can start and stop it later. Subclasses put the resource
 * into the view through setResource. The placeholder, loading and clear paths pass null to
 * setResource, forget the tracked animatable and set the given drawable directly.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public abstract class AnimatableImageTarget<Z> extends BoundViewTarget<ImageView, Z> {
    public Animatable animatable;

    public abstract void setResource(Z z);

    public AnimatableImageTarget(View view) {
        super(view);
    }

    @Override
    public final void onResourceReady(Z z, ResultMatcher<? super Z> resultMatcher) {
        // With no matcher, or when the matcher declines, the resource goes through setResource
        // first. When the matcher accepts it, setResource is skipped. The Animatable handling is
        // the same on both paths.
        if (resultMatcher == null || !resultMatcher.matches(z, this)) {
            setResource(z);
        } else if (z instanceof Animatable) {
            Animatable animatable = (Animatable) z;
            this.animatable = animatable;
            animatable.start();
            return;
        } else {
            // A non-animatable result must clear the field, or onStart and onStop would keep
            // driving the previous animation.
            this.animatable = null;
            return;
        }
        if (z instanceof Animatable) {
            Animatable animatable2 = (Animatable) z;
            this.animatable = animatable2;
            animatable2.start();
            return;
        }
        this.animatable = null;
    }

    @Override
    public final void onStart() {
        // Restarts the tracked animation when the lifecycle resumes. Nothing happens when the last
        // result was not Animatable.
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void setLoadingDrawable(Drawable drawable) {
        setResource(null);
        this.animatable = null;
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void clearResource(Drawable drawable) {
        // Stops the running animation before the resource is released and replaced by the given
        // drawable.
        super.clearResource(drawable);
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        this.animatable = null;
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void setPlaceholder(Drawable drawable) {
        setResource(null);
        this.animatable = null;
        ((ImageView) this.view).setImageDrawable(drawable);
    }
}
