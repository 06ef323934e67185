package com.norvanex.modulewebgecko.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.norvanex.modulewebgecko.R;

import e6.a_2;

import t6.f_2;

import u6.i_2;

/**
 * Result of the remote retry. Success shows the image, and failure falls back to the `guide_plug`
 * drawable.
 */
class ThumbRetryRequestListener implements f_2<Drawable> {
    final ThumbRetryRunnable runnable;

    ThumbRetryRequestListener(final ThumbRetryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean c(Drawable drawable, Object obj, i_2<Drawable> iVar, a_2 a_2Var, boolean z) {
        try {
            int tag = (int) runnable.listener.holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            // Only the original position is honoured, so a recycled view keeps its newer image.
            if (tag == runnable.listener.position) {
                runnable.listener.holder.icon.setImageDrawable(drawable);
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public boolean i(GlideException glideException, Object o, i_2<Drawable> iVar, boolean z) {
        try {
            int tag = (int) runnable.listener.holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            // The placeholder is the last step, and nothing retries after it.
            if (tag == runnable.listener.position) {
                runnable.listener.holder.icon.setImageResource(R.drawable.guide_plug);
            }
        } catch (Exception e) {
        }
        return true;
    }
}
