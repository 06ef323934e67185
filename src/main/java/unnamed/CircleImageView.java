/*
 * An ImageView that forwards its own animation start and end callbacks to an optional listener.
 * When its background is a ShapeDrawable, it recolours that shape's paint instead of replacing the
 * background.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class CircleImageView extends ImageView {
    /**
     * Last colour applied to the ShapeDrawable background; stays 0 until a colour is set on such a
     * background.
     */
    public int backgroundColor;
    public Animation.AnimationListener animationListener;

    public CircleImageView(Context context) {
        super(context);
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        // The listener is optional; with none set, only the superclass handling runs.
        if (this.animationListener != null) {
            this.animationListener.onAnimationEnd(this.getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        if (this.animationListener != null) {
            this.animationListener.onAnimationStart(this.getAnimation());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void setBackgroundColor(int color) {
        Drawable bgColor = this.getBackground();
        // For any other background the call does nothing: neither the drawable nor the stored
        // colour changes.
        if (this.getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) bgColor).getPaint().setColor(color);
            this.backgroundColor = color;
        }
    }
}
