/*
 * Keeps a card's rounded-rectangle background and its padding in step with the corner radius and
 * the card's compat-padding and corner-overlap settings. updateRadius copies the new values into
 * the background drawable held by the delegate and redraws it if any value changed. It then always
 * calls updatePadding, which computes insets from the drawable's radius and shadow size and hands
 * them back to the delegate.
 */
package unnamed;

import androidx.cardview.widget.CardView$a;

public final class CardViewDelegateImpl implements CardBackgroundImpl {
    @Override
    public final void updateRadius(CardDelegate cardViewDelegate, float f) {
        RoundRectBackground cardBgDrawable = ((CardView$a) cardViewDelegate).a;
        boolean useCompatPadding = ((CardView$a) cardViewDelegate).this$0.getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView$a) cardViewDelegate).this$0.getPreventCornerOverlap();
        // Only update the drawable when one of the values actually changed.
        if (f != cardBgDrawable.radius || cardBgDrawable.compatPadding != useCompatPadding
                || cardBgDrawable.preventCornerOverlap != preventCornerOverlap) {
            cardBgDrawable.radius = f;
            cardBgDrawable.compatPadding = useCompatPadding;
            cardBgDrawable.preventCornerOverlap = preventCornerOverlap;
            // The shadow is rebuilt before invalidateSelf, so the next draw uses the new radius.
            cardBgDrawable.updateShadow(null);
            cardBgDrawable.invalidateSelf();
        }
        // Runs on every call, so padding follows the drawable's current values whether or not they
        // changed.
        updatePadding(cardViewDelegate);
    }

    public final void updatePadding(CardDelegate cardViewDelegate) {
        // Without compat padding the card gets zero padding on all four sides.
        if (!((CardView$a) cardViewDelegate).this$0.getUseCompatPadding()) {
            ((CardView$a) cardViewDelegate).a(0, 0, 0, 0);
            return;
        }
        RoundRectBackground cardBgDrawable = ((CardView$a) cardViewDelegate).a;
        float f = cardBgDrawable.radius;
        float f2 = cardBgDrawable.shadowSize;
        float f3 = f;
        if (((CardView$a) cardViewDelegate).this$0.getPreventCornerOverlap()) {
            f3 = (float) ((1.0D - ShadowDrawable.COS_45_DEGREES) * f2 + f);
        } else {
            int insetMode = ShadowDrawable.INSET_MODE;
        }
        // Left and right use the radius, and top and bottom use 1.5 times the radius, each plus
        // the overlap term when overlap prevention is on and then rounded up. With overlap
        // prevention off and a radius of 10, this gives 10 for left and right and 15 for top and
        // bottom.
        int i = (int) Math.ceil(f3);
        f3 = f * 1.5F;
        if (((CardView$a) cardViewDelegate).this$0.getPreventCornerOverlap()) {
            f3 = (float) ((1.0D - ShadowDrawable.COS_45_DEGREES) * f2 + f3);
        }
        ((CardView$a) cardViewDelegate).a(i, (int) Math.ceil(f3), i, (int) Math.ceil(f3));
    }
}
