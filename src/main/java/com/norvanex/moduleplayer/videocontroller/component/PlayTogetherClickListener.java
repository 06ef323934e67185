/*
 * Handles taps on the play-together button: it pauses the owning title view's player, builds an
 * intent for ToogetherPlayActivity and asks UrlResolver to resolve the view's URL.
 * PlayTogetherCallback launches the activity when a result arrives.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

import resolver.UrlResolver;

import xyz.doikki.videoplayer.util.PlayerUtils;

class PlayTogetherClickListener implements View.OnClickListener {
    final GeckoWebFloatTitleView owner;

    PlayTogetherClickListener(final GeckoWebFloatTitleView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Reads the owner's package-private fields directly, so attach and setUrl are expected to
        // have run.
        owner.mControlWrapper.pause();
        Activity activity = PlayerUtils.scanForActivity(owner.getContext());
        Intent intent = new Intent(activity, ToogetherPlayActivity.class);
        UrlResolver.getInstance().resolve(owner.mUrl, "", new PlayTogetherCallback(this, activity, intent));
    }
}
