package unnamed;

import android.app.Activity;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;

/**
 * Page content events of a GeckoTabView for its content listener: the title, and full screen,
 * which hands the GeckoView to the listener as a custom view and takes it back on exit.
 */
public final class ContentDelegateImpl implements GeckoSession.ContentDelegate {
    public final GeckoTabView tab;
    public final Activity activity;
    public final WebChromeClient2 listener;
    public final GeckoView geckoView;

    public ContentDelegateImpl(GeckoTabView tab, Activity activity, WebChromeClient2 listener, GeckoView geckoView) {
        this.tab = tab;
        this.activity = activity;
        this.listener = listener;
        this.geckoView = geckoView;
    }

    @Override
    public void onTitleChange(GeckoSession session, String title) {
        if (listener != null) {
            listener.onReceivedTitle(title);
        }
    }

    @Override
    public void onFullScreen(GeckoSession session, boolean fullScreen) {
        if (listener == null) {
            return;
        }
        if (fullScreen) {
            listener.onShowCustomView(geckoView, session::exitFullScreen);
        } else {
            listener.onHideCustomView();
        }
    }
}
