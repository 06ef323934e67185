/*
 * Handles a failed Gecko icon request for one row by loading the icon from ImageUrlUtil.getIconUrl
 * with Glide; IconFallbackRequestListener then applies that result after its position check,
 * reading holder and position from this object.
 */
package com.norvanex.modulewebgecko.adapter;

import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import common.ImageUrlUtil;

import org.mozilla.geckoview.GeckoResult;

class IconBitmapExceptionListener implements GeckoResult.OnExceptionListener<Object> {
    final ExtensionAdapter adapter;
    final ExtensionAdapter.ExtensionViewHolder holder;
    final LikeWebExtension extension;
    final int position;

    IconBitmapExceptionListener(final ExtensionAdapter adapter, final ExtensionAdapter.ExtensionViewHolder holder, final LikeWebExtension extension, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.extension = extension;
        this.position = position;
    }

    @Override
    public GeckoResult<Object> onException(Throwable throwable) throws Throwable {
        // Any exception while starting the Glide request is swallowed, leaving the row's current
        // image; returning null completes the chained result with no value.
        try {
            com.bumptech.glide.Glide.with(holder.icon.getContext()).load(ImageUrlUtil.getIconUrl(extension.id)).listener(new IconFallbackRequestListener(this)).submit();
        } catch (Exception e) {
        }
        return null;
    }
}
