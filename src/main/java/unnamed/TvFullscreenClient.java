/*
 * Sets up a preview web view for TvPlayActivity and handles its full-screen video. On creation it
 * applies a mode, attaches VideoLoopScript and installs a web client. Showing a custom view wraps
 * it in a black touch-blocking overlay on the decor view, sets the full-screen flag and forces
 * landscape. Hiding undoes those steps and returns to portrait. The activity's emptyView field is
 * the shared state: non-null means a full-screen view is showing.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import browser.VipPlace.TvPlayActivity;

public final class TvFullscreenClient implements PreviewWebController.Callback2 {
    public final TvPlayActivity activity;

    public TvFullscreenClient(final TvPlayActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onCreated(PreviewWebController webView) {
        webView.applyMode(-16777216);

        webView.setListener(new VideoLoopScript());
        webView.setWebClient(new WebChromeClient2() {

            @Override
            public void onHideCustomView() {
                // Hide is ignored unless a view is showing, so a repeated hide neither touches the
                // window nor calls the saved callback twice.
                if (activity.emptyView != null) {
                    activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                    decor.removeView(activity.touchOverlay);
                    activity.touchOverlay = null;
                    activity.emptyView = null;
                    activity.playerCallback.onCustomViewHidden();
                    activity.playerController.setVisibility2(0);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient2.CustomViewCallback callback) {
                // A second show while one view is already displayed is refused at once through its
                // callback, and the first overlay stays.
                if (activity.emptyView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                TvPlayActivity.TouchBlockLayout overlay = new TvPlayActivity.TouchBlockLayout(activity);
                overlay.setBackgroundColor(activity.getResources().getColor(android.R.color.black));
                activity.touchOverlay = overlay;
                overlay.addView(view, TvPlayActivity.fullScreenParams);
                decor.addView(activity.touchOverlay, TvPlayActivity.fullScreenParams);
                activity.emptyView = view;
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The callback is kept so that hide can report the view hidden later.
                activity.playerCallback = callback;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
    }

}
