package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the page's favicon and shows it with the page title and the mini program's top colour
 * in the recent-apps card.
 */
public final class FaviconCallback extends CustomTarget<Bitmap> {
    public final Activity activity;
    public final String title;
    public final int color;

    public FaviconCallback(Activity activity, String title, int color) {
        this.activity = activity;
        this.title = title;
        this.color = color;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        try {
            activity.setTaskDescription(new ActivityManager.TaskDescription(title, resource, color));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
