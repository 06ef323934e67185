/*
 * Makes the home view's background ImageView visible and, when the Uri resolves to a file, passes
 * that file to the view's local-background dispatch with the null and false arguments shown.
 * Nothing happens when the view has no background ImageView.
 */
package com.norvanex.rainhome.widget;

import android.net.Uri;
import android.view.View;

import java.io.File;

import unnamed.BackgroundCodec;

/**
 * 在后台把 Uri 解析为文件并交给 RainHomeView 处理的 Runnable
 */
public final class LoadOwnerIconTask implements Runnable {

    public final HomeItemUpdater owner;
    public final Uri uri;

    public LoadOwnerIconTask(final HomeItemUpdater owner, final Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public final void run() {
        HomeItemUpdater owner = this.owner;

        try {
            if (RainHomeView.getIvBackground(owner.homeView) != null) {
                RainHomeView.getIvBackground(owner.homeView).setVisibility(View.VISIBLE);
                File href = BackgroundCodec.resolveFile(uri);

                if (href != null) {
                    RainHomeView.invokeDispatchLocalBackgroundResult(owner.homeView, null, href, false);
                }
            }
        } catch (Exception e) {
            // Any failure, including one from resolving the Uri, is printed and swallowed, so the
            // task ends quietly.
            e.printStackTrace();
        }
    }
}
