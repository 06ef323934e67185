package com.norvanex.modulewebgecko.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.norvanex.modulewebgecko.R;

import e6.a_2;

import t6.f_2;

import u6.i_2;

/**
 * Handles the remote fallback after a Gecko icon exception. It behaves the same as
 * `IconBitmapFallbackListener`.
 */
class IconFallbackRequestListener implements f_2<Drawable> {
    final IconBitmapExceptionListener owner;

    IconFallbackRequestListener(final IconBitmapExceptionListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean c(Drawable drawable, Object obj, i_2<Drawable> iVar, a_2 a_2Var, boolean z) {
        try {
            int tag = (int) owner.holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            // Applies the image only while the view still carries the same position tag.
            if (tag == owner.position) {
                owner.holder.icon.setImageDrawable(drawable);
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public boolean i(GlideException glideException, Object o, i_2<Drawable> iVar, boolean z) {
        try {
            int tag = (int) owner.holder.icon.getTag(R.id.tag_dynamic_list_thumb);
            if (tag == owner.position) {
                // Shows the placeholder once no icon source has worked.
                owner.holder.icon.setImageResource(R.drawable.guide_plug);
            }
        } catch (Exception e) {
        }
        return true;
    }
}
