/*
 * Draws content with a single Paint whose color is the base color with its alpha channel scaled by
 * the drawable's alpha; subclasses do the actual drawing through drawContent. setColor and
 * setAlpha both recompute computedColor, and drawSelf copies it into the paint just before each
 * draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

public abstract class AlphaPaintDrawable extends KeyframeSpec {
    public int computedColor;
    public int baseColor;
    public final Paint paint;

    public abstract void drawContent(final Canvas canvas, final Paint paint);

    public AlphaPaintDrawable() {
        // Starts with color -1 (0xFFFFFFFF, opaque white). computedColor is computed here, before
        // the paint exists, and is copied into the paint two lines below.
        this.setColor(-1);
        (this.paint = new Paint()).setAntiAlias(true);
        this.paint.setColor(this.computedColor);
    }

    @Override
    public final void drawSelf(final Canvas canvas) {
        this.paint.setColor(this.computedColor);
        this.drawContent(canvas, this.paint);
    }

    @Override
    public final void setColor(final int baseColor) {
        this.baseColor = baseColor;
        this.updateComputedColor();
    }

    @Override
    public final int getColor() {
        return this.baseColor;
    }

    // Scales the alpha channel of the base color by the drawable's alpha.
    public final void updateComputedColor() {
        // alpha + (alpha >> 7) maps 0–255 onto 0–256, so the >> 8 division leaves full alpha
        // unchanged. For a base alpha of 255, alpha 255 gives 255*256>>8 = 255 and alpha 128 gives
        // 255*129>>8 = 128. The << 8 >>> 8 pair keeps the RGB bits and clears the old alpha.
        this.computedColor = ((baseColor >>> 24) * (this.alpha + (this.alpha >> 7)) >> 8 << 24 | baseColor << 8 >>> 8);
    }

    @Override
    public final void setAlpha(final int alpha) {
        this.alpha = alpha;
        this.updateComputedColor();
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

}
