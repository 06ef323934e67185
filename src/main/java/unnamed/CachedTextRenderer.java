package unnamed;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.lang.ref.SoftReference;

/**
 * Caches a StaticLayout per sprite in a SoftReference, so memory pressure can drop it and
 * drawLayout rebuilds it on demand.
 */
public final class CachedTextRenderer extends BaseTextRenderer {
    @Override
    public final void recycle(BaseSprite baseSprite) {
        SoftReference softReference = baseSprite.layoutRef;
        if (softReference != null) {
            softReference.clear();
        }
    }

    @Override
    public final void flush() {
        super.flush();
        // Requests garbage collection after flushing so cleared soft references can be reclaimed.
        System.gc();
    }

    @Override
    public final void drawCachedText(BaseSprite baseSprite, String str, Canvas canvas, float f, float f2, TextPaint textPaint) {
        // Sprites with a cached layout are drawn through drawLayout instead, so this skips them.
        if (baseSprite.layoutRef == null) {
            super.drawCachedText(baseSprite, str, canvas, f, f2, textPaint);
        }
    }

    @Override
    public final void drawLayout(BaseSprite baseSprite, String str, Canvas canvas, float f, float f2, TextPaint textPaint, boolean z) {
        SoftReference softReference = baseSprite.layoutRef;
        // Sprites without a layout reference fall back to the base drawing path.
        if (softReference == null) {
            super.drawLayout(baseSprite, str, canvas, f, f2, textPaint, z);
            return;
        }
        StaticLayout staticLayout = (StaticLayout) softReference.get();
        // Bit 1 asks to size the layout to the text's desired width and record it. Bit 2 forces a
        // rebuild.
        boolean z2 = (baseSprite.flags & 1) != 0;
        boolean z3 = (baseSprite.flags & 2) != 0;
        if (z3 || staticLayout == null) {
            if (z3) {
                // -3 is ~2, clearing only the rebuild bit; -2 below clears bit 1 once the size is
                // recorded.
                baseSprite.flags &= -3;
            }
            String str2 = baseSprite.text;
            if (str2 == null) {
                return;
            }
            if (z2) {
                staticLayout = new StaticLayout(str2, textPaint, (int) Math.ceil((double) Layout.getDesiredWidth(baseSprite.text, textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                baseSprite.width = (float) staticLayout.getWidth();
                baseSprite.height = (float) staticLayout.getHeight();
                baseSprite.flags &= -2;
            } else {
                // Without bit 1, the sprite's existing width becomes the wrap width.
                staticLayout = new StaticLayout(str2, textPaint, (int) baseSprite.width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            }
            baseSprite.layoutRef = new SoftReference<>(staticLayout);
        }
        // The canvas is shifted only when both offsets are nonzero; if either is zero, the layout
        // is drawn at the origin.
        boolean z4 = f != 0.0f && f2 != 0.0f;
        if (z4) {
            canvas.save();
            // ascent() is negative, so this moves up and makes f2 act as the text baseline.
            canvas.translate(f, f2 + textPaint.ascent());
        }
        staticLayout.draw(canvas);
        if (z4) {
            canvas.restore();
        }
    }

    @Override
    public final void measure(BaseSprite baseSprite, TextPaint textPaint, boolean z) {
        String str = baseSprite.text;
        if ((Object) str instanceof Spanned) {
            StaticLayout staticLayout = new StaticLayout(str, textPaint, (int) Math.ceil((double) Layout.getDesiredWidth(baseSprite.text, textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            baseSprite.width = (float) staticLayout.getWidth();
            baseSprite.height = (float) staticLayout.getHeight();
            baseSprite.layoutRef = new SoftReference<>(staticLayout);
            return;
        }
        super.measure(baseSprite, textPaint, z);
    }
}
