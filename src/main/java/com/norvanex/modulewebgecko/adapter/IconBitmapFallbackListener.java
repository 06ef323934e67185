/*
 * Applies the network icon fetched after Gecko returned a null bitmap, reading the holder and
 * position from its IconBitmapValueListener. Each callback draws only while the icon's tag still
 * equals that position, so a recycled row is not overwritten.
 */
package com.norvanex.modulewebgecko.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.norvanex.modulewebgecko.R;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

class IconBitmapFallbackListener implements RequestListener<Drawable> {
    final IconBitmapValueListener owner;

    IconBitmapFallbackListener(final IconBitmapValueListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // If the tag is missing, unboxing null throws, and the catch leaves the view
            // untouched.
            int tag = (int) owner.holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            if (tag == owner.position) {
                owner.holder.icon.setImageDrawable(drawable);
            }
        } catch (Exception e) {
        }
        // Returning true tells Glide the result is handled, so its submit target receives nothing
        // further.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        try {
            int tag = (int) owner.holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            if (tag == owner.position) {
                // On failure the bundled guide_plug drawable replaces the icon.
                owner.holder.icon.setImageResource(R.drawable.guide_plug);
            }
        } catch (Exception e) {
        }
        return true;
    }
}
