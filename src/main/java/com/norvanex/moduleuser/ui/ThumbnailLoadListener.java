package com.norvanex.moduleuser.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import unnamed.ValueMatcher;

/**
 * Hides the link's thumbnail when its picture can't be loaded.
 */
class ThumbnailLoadListener implements ValueMatcher<Drawable> {
    final ImageView imageView;

    ThumbnailLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean matches(GlideException failure) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(View.GONE);
            }
        });
        return false;
    }

    @Override
    public boolean accepts(Object resource) {
        return false;
    }
}
