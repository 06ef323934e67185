/*
 * Pauses the title view's player when clicked, then asks UrlResolver to resolve the view's URL and
 * passes PlayUrlCallback a prepared intent for ToogetherPlayActivity, to be launched once a result
 * arrives.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

import resolver.UrlResolver;

import xyz.doikki.videoplayer.util.PlayerUtils;

class PlayClickListener implements View.OnClickListener {
    final com.norvanex.moduleplayer.videocontroller.component.GeckoWebTitleView titleView;

    PlayClickListener(final GeckoWebTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        titleView.mControlWrapper.pause();
        // The hosting Activity is looked up from the view's context so it can start the intent.
        Activity activity = PlayerUtils.scanForActivity(titleView.getContext());
        Intent intent = new Intent(activity, ToogetherPlayActivity.class);
        // Nothing is launched here; the callback starts the activity when the resolver reports.
        UrlResolver.getInstance().resolve(titleView.mUrl, "", new PlayUrlCallback(this, activity, intent));
    }
}
