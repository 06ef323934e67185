/*
 * Click handler for the together-play action. It pauses the title view's player, finds the hosting
 * Activity from the view's context, and asks UrlResolver to resolve the view's current URL.
 * ResolveCallback then launches ToogetherPlayActivity with the result.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

import resolver.UrlResolver;

import xyz.doikki.videoplayer.util.PlayerUtils;

class TogetherPlayClickListener implements View.OnClickListener {

    final WebTitleView titleView;

    TogetherPlayClickListener(final WebTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        titleView.mControlWrapper.pause();
        Activity activity = PlayerUtils.scanForActivity(titleView.getContext());
        final Intent intent = new Intent(activity, ToogetherPlayActivity.class);
        // The intent is built before resolving and handed to the callback, which adds the resolved
        // URL as an extra before starting it.
        UrlResolver.getInstance().resolve(titleView.mUrl, "", new ResolveCallback(this, activity, intent));
    }

}
