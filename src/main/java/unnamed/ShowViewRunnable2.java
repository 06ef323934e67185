/*
 * Defers a landscape custom-view entry: run() passes the stored activity, view and callback to
 * MainBaseActivity.superEnterLandscape, so the call happens wherever the runnable is posted or
 * run.
 */
package unnamed;

import android.view.View;

import com.norvanex.geckomainbase.MainBaseActivity;

public final class ShowViewRunnable2 implements Runnable {
    public final MainBaseActivity activity;
    public final WebChromeClient2.CustomViewCallback callback;
    public final View view;

    public ShowViewRunnable2(final MainBaseActivity activity, View view, final WebChromeClient2.CustomViewCallback callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MainBaseActivity.superEnterLandscape(activity, view, callback);
    }
}
