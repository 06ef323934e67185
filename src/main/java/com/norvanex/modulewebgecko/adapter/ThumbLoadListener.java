/*
 * Handles Glide's load of a locally stored icon file for one row. Success draws the icon only
 * while the tag still matches the bound position; failure posts a ThumbRetryRunnable that loads
 * the icon from ImageUrlUtil.getIconUrl instead.
 */
package com.norvanex.modulewebgecko.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

class ThumbLoadListener implements RequestListener<Drawable> {
    final ExtensionAdapter adapter;
    final ExtensionAdapter.ExtensionViewHolder holder;
    final LikeWebExtension extension;
    final int position;

    ThumbLoadListener(final ExtensionAdapter adapter, final ExtensionAdapter.ExtensionViewHolder holder, final LikeWebExtension extension, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.extension = extension;
        this.position = position;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // 仅在视图仍绑定到同一位置时更新图标
            int tag = (int) holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            if (tag == position) {
                holder.icon.setImageDrawable(drawable);
            }
        } catch (final Exception e) {
        }
        // False lets Glide continue with its own target handling; the load was started with
        // submit, so no view target is involved.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {

        try {
            // Posting to the icon view runs the retry on the main thread, where Glide's into call
            // must be made.
            holder.icon.post(new ThumbRetryRunnable(this));
        } catch (Exception e) {
        }
        // True marks the failure as handled, so Glide's target does nothing more.
        return true;
    }
}
