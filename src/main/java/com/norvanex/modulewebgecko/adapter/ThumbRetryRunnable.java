package com.norvanex.modulewebgecko.adapter;

import common.ImageUrlUtil;

/**
 * The remote retry after the local PNG fails. It reads the holder, extension and position from the
 * original listener.
 */
class ThumbRetryRunnable implements Runnable {
    final ThumbLoadListener listener;

    ThumbRetryRunnable(final ThumbLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            b6.c_2.v(listener.holder.icon.getContext()).w(ImageUrlUtil.getIconUrl(listener.extension.id)).n(new ThumbRetryRequestListener(this)).x();
        } catch (Exception e) {
        }
    }
}
