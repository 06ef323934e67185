/*
 * Handles the retried icon load started by ThumbRetryRunnable, reaching the holder and position
 * through its ThumbLoadListener. A drawable, or the guide_plug placeholder on failure, is set only
 * while the icon's tag equals that position.
 */
package com.norvanex.modulewebgecko.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.norvanex.modulewebgecko.R;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

class ThumbRetryRequestListener implements RequestListener<Drawable> {
    final ThumbRetryRunnable runnable;

    ThumbRetryRequestListener(final ThumbRetryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
            int tag = (int) runnable.listener.holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            if (tag == runnable.listener.position) {
                runnable.listener.holder.icon.setImageDrawable(drawable);
            }
        } catch (Exception e) {
        }
        // Returning true stops Glide from setting the drawable into the ImageView target itself,
        // so only the position-checked assignment above reaches the view.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        try {
            int tag = (int) runnable.listener.holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            if (tag == runnable.listener.position) {
                runnable.listener.holder.icon.setImageResource(R.drawable.guide_plug);
            }
        } catch (Exception e) {
        }
        // True likewise keeps Glide's target from applying its own failure handling.
        return true;
    }
}
