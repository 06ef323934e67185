/*
 * Serves three unrelated callbacks from one untyped holder and casts it to whatever each one
 * needs: Resources for transcode, StyleSettleActivity for the menu click, and Callable for call.
 * Only the role that matches the holder's real type can be used; the others throw
 * ClassCastException.
 */
package unnamed;

import android.content.res.Resources;

import browser.ui.activities.settle.StyleSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import com.google.common.util.concurrent.ListenableFuture;
import com.bumptech.glide.load.Options;

public final class MenuClickHandler implements OnMenuItemClickListener, ResourceTranscoder, FutureCallable {
    public final Object holder;

    public MenuClickHandler(Object element) {
        this.holder = element;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Resources resources = (Resources) this.holder;
        // A null input gives a null result instead of a wrapped resource.
        if (toTranscode == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, toTranscode);
    }

    @Override // com.kongzue.dialog.interfaces.OnMenuItemClickListener
    public void onClick(String text, int index) {
        // The chosen menu index is stored under "TABSTYLEv2" before the activity reapplies its tab
        // style and refreshes its views.
        MmkvPrefs.putInt(index, "TABSTYLEv2");
        StyleSettleActivity styleSettleActivity = (StyleSettleActivity) this.holder;
        styleSettleActivity.applyTabStyle();
        styleSettleActivity.refreshStyleViews();
    }

    @Override
    public ListenableFuture call() {
        Executor executor = TaskExecutors.INSTANCE;
        // Submits the Callable to TaskExecutors.INSTANCE and returns the task at once without
        // waiting for it.
        ListenableFutureTask futureTask = new ListenableFutureTask(((Callable) this.holder));
        executor.execute(futureTask);
        return futureTask;
    }
}
