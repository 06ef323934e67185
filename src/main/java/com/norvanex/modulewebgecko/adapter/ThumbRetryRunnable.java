/*
 * Second attempt at a row icon after the local file failed to load: loads ImageUrlUtil.getIconUrl
 * for the extension id into the row's ImageView, with ThumbRetryRequestListener deciding what is
 * drawn.
 */
package com.norvanex.modulewebgecko.adapter;

import common.ImageUrlUtil;

class ThumbRetryRunnable implements Runnable {
    final ThumbLoadListener listener;

    ThumbRetryRunnable(final ThumbLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Exceptions while starting the request are swallowed, leaving the current image.
            com.bumptech.glide.Glide.with(listener.holder.icon.getContext()).load(ImageUrlUtil.getIconUrl(listener.extension.id)).listener(new ThumbRetryRequestListener(this)).into(listener.holder.icon);
        } catch (Exception e) {
        }
    }
}
