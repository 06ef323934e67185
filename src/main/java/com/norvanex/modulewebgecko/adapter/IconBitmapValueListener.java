/*
 * Receives the bitmap from Gecko's icon request for one row. A null bitmap triggers a Glide load
 * from ImageUrlUtil.getIconUrl that IconBitmapFallbackListener handles; a non-null one is drawn
 * directly after the position check.
 */
package com.norvanex.modulewebgecko.adapter;

import android.graphics.Bitmap;

import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import common.ImageUrlUtil;

import org.mozilla.geckoview.GeckoResult;

class IconBitmapValueListener implements GeckoResult.OnValueListener<Bitmap, Object> {
    final ExtensionAdapter adapter;
    final ExtensionAdapter.ExtensionViewHolder holder;
    final LikeWebExtension extension;
    final int position;

    IconBitmapValueListener(final ExtensionAdapter adapter, final ExtensionAdapter.ExtensionViewHolder holder, final LikeWebExtension extension, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.extension = extension;
        this.position = position;
    }

    @Override
    public GeckoResult<Object> onValue(Bitmap bitmap) throws Throwable {
        try {
            if (null == bitmap) {
                com.bumptech.glide.Glide.with(holder.icon.getContext()).load(ImageUrlUtil.getIconUrl(extension.id)).listener(new IconBitmapFallbackListener(this)).submit();
            } else {
                int tag = (int) holder.icon.getTag(R.id.tag_dynamic_list_thumb);
                // E.g. if this holder was bound to position 3 and has since been rebound to
                // position 10, the tag reads 10 and the bitmap for 3 is dropped.
                if (tag == position) {
                    holder.icon.setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
        }
        // Null completes the chained GeckoResult with no value; exceptions above are swallowed.
        return null;
    }
}
