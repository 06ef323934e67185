/*
 * Applies the result of the network icon load started when Gecko's icon request failed, using the
 * holder and position held by its IconBitmapExceptionListener. A loaded drawable, or the
 * guide_plug placeholder on failure, is set only while the icon's tag equals that position.
 */
package com.norvanex.modulewebgecko.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.norvanex.modulewebgecko.R;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

class IconFallbackRequestListener implements RequestListener<Drawable> {
    final IconBitmapExceptionListener owner;

    IconFallbackRequestListener(final IconBitmapExceptionListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // A null tag fails the int unboxing; the exception is caught and nothing is drawn.
            int tag = (int) owner.holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            if (tag == owner.position) {
                owner.holder.icon.setImageDrawable(drawable);
            }
        } catch (Exception e) {
        }
        // True marks the load as handled, so Glide does no further work on its submit target.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        try {
            int tag = (int) owner.holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            if (tag == owner.position) {
                owner.holder.icon.setImageResource(R.drawable.guide_plug);
            }
        } catch (Exception e) {
        }
        return true;
    }
}
