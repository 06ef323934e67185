/*
 * Handles content events for one tab's GeckoView. It moves the view into and out of a fullscreen
 * container, reopens the session after its content process is killed, forwards titles, and hands
 * external responses to the main activity. Fullscreen changes run 600 ms later on the application
 * handler. The view is detached from its parent, that parent is kept in originalParent, and the
 * view is put back there when the custom view is hidden or fullscreen ends. tabState is marked
 * when a killed session is restored and is passed along with title changes.
 */
package app.browser.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import custom.TabState;

import org.greenrobot.eventbus.EventBus;

import app.web.ActivityLauncher;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebResponse;

import webclient.FullscreenController;

public class FullScreenSessionDelegate extends ContentEventHandler {
    View geckoView;
    /**
     * The parent the view had when fullscreen started. It is kept across calls and replaced only
     * when the view has a parent on entry.
     */
    ViewGroup originalParent;
    FullscreenController fullScreenHelper;
    private final TabState tabState;

    public FullScreenSessionDelegate(TabState tabState, Context context, FullscreenController fullscreenController, GeckoView geckoView) {
        super(context);
        this.fullScreenHelper = fullscreenController;
        this.geckoView = geckoView;
        this.tabState = tabState;
    }

    @Override
    public void onExternalResponse(@NonNull GeckoSession session, @NonNull WebResponse request) {
        super.onExternalResponse(session, request);
        // The URI is copied before the delayed post, and the TOURLADDTAB event carrying it goes
        // out 1000 ms after the activity launch call rather than at once.
        ActivityLauncher.startMainActivityWithUrl(context, "");
        final String uri = request.uri;
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, uri));
            }
        }, 1000);
    }

    /**
     * Set as soon as the callback arrives, so during the 600 ms before the view moves it already
     * holds the new state.
     */
    boolean fullScreen;

    @Override
    public void onFullScreen(@NonNull GeckoSession session, boolean aFullScreen) {
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (aFullScreen) {
                    // The view must be detached first, because an Android view can have only one
                    // parent and the fullscreen controller has to add it elsewhere.
                    ViewParent viewParent = geckoView.getParent();
                    if (viewParent != null) {
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        viewGroup.removeView(geckoView);//移除旧的承载体
                        originalParent = viewGroup;
                    }
                    fullScreenHelper.onShowCustomView(geckoView, new FullscreenController.ContextMenuData() {
                        @Override
                        public void onCustomViewHidden() {
                            ViewParent viewParent = geckoView.getParent();
                            if (viewParent != null) {
                                ViewGroup viewGroup = (ViewGroup) viewParent;
                                viewGroup.removeView(geckoView);//移除旧的承载体
                            }
                            geckoView.setVisibility(View.VISIBLE);
                            // The view is reattached only if a parent was recorded; otherwise it
                            // stays detached after its removal.
                            if (originalParent != null) {
                                originalParent.setVisibility(View.VISIBLE);
                                originalParent.addView(geckoView);
                            }
                            fullScreenHelper.onHideCustomView();
                        }
                    });
                } else {
                    ViewParent viewParent = geckoView.getParent();
                    if (viewParent != null) {
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        viewGroup.removeView(geckoView);//移除旧的承载体
                    }
                    geckoView.setVisibility(View.VISIBLE);
                    if (originalParent != null) {
                        originalParent.setVisibility(View.VISIBLE);
                        originalParent.addView(geckoView);
                    }
                    fullScreenHelper.onHideCustomView();
                }
            }
        }, 600);
        this.fullScreen = aFullScreen;
    }

    /**
     * Reopens a killed TabSession on the application's runtime, reloads its last URI and marks the
     * tab state as restored. Other session types are left closed, and any exception is logged.
     */
    @Override
    public void onKill(@NonNull GeckoSession session) {
        try {
            GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
            if (session instanceof TabSession) {
                TabSession tabSession = (TabSession) session;
                session.open(runtime);
                session.loadUri(tabSession.getUri());
                if (tabState != null) {
                    tabState.setRestored(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every session reaching this delegate must be a TabSession, since the cast is unchecked. The
     * title is stored on the session before the controller is told.
     */
    @Override
    public void onTitleChange(@NonNull GeckoSession session, String title) {
        ((TabSession) session).setTitle(title);
        if (fullScreenHelper != null) {
            fullScreenHelper.onReceivedTitle(tabState, title);
        }
    }
}
