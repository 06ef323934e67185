/*
 * Completes a GeckoView bitmap result by making the holder's icon view visible and setting the
 * delivered bitmap on it. It returns null, which completes the chained result with null.
 */
package com.norvanex.geckomainbase;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.mozilla.geckoview.GeckoResult;

public final class BitmapValueListener implements GeckoResult.OnValueListener<Bitmap, Object> {
    public final PlugPanel.PlugAdapter.PlugViewHolder holder;

    public BitmapValueListener(final PlugPanel.PlugAdapter.PlugViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public GeckoResult<Object> onValue(final Bitmap bitmap) throws Throwable {
        final ImageView iconView = holder.iconView;
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageBitmap(bitmap);
        return null;
    }
}
