/*
 * Glide target that, once the favicon bitmap arrives, sets the owning activity's recent-tasks
 * description from the title, that bitmap and the colour chosen in DialogWebClient.loadTaskIcon.
 * Any exception is swallowed, leaving the previous description in place.
 */
package app.download3;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class TaskIconTarget extends SimpleTarget<Bitmap> {

    final DialogWebClient client;
    final String title;
    final int color;

    TaskIconTarget(DialogWebClient client, String title, int color) {
        this.client = client;
        this.title = title;
        this.color = color;
    }

    @Override
    public void onResourceReady(Bitmap resource,
            Transition<? super Bitmap> transition) {
        try {
            Activity activity = client.binder.activity;

            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(
                    title, resource, color);
            activity.setTaskDescription(td);
        } catch (Exception e) {
        }
    }
}
