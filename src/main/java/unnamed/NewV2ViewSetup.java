/*
 * Runs once a preview web controller has been created and wires it to the owning NewV2View. The
 * task listener reacts to load events, which can clear history or fade out the cover, and to link
 * selection, sending non-http links outside the web view. The chrome client forwards page titles
 * to the view's title, and custom-view show and hide to the host activity, but only when that
 * activity is a FullScreenAcitivity.
 */
package unnamed;


import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.modulewebExposed.FullScreenAcitivity;
import com.example.modulewebExposed.views.NewV2View;
import com.norvanex.modulefunc.activitys.BaseApplication;

/**
 * Sets up a newly created PreviewWebController for NewV2View: the touch cover, settings, night mode,
 * load and link handling, the title, and full-screen callbacks.
 */
public final class NewV2ViewSetup implements PreviewWebController.Callback2 {
    public final NewV2View newV2View;
    
    public NewV2ViewSetup(final NewV2View v2View) {
        super();
        this.newV2View = v2View;
    }
    
    @Override
    public final void onCreated(final PreviewWebController webViewWrapper) {
        final NewV2View view = this.newV2View;
        // Each setup step has its own try block, so a failure in one step still lets the later
        // steps run.
        try {
            webViewWrapper.getView().setOnTouchListener(new CoverTouchListener(view));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            webViewWrapper.getSettings().setTrackingProtection(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (BaseApplication.getAppContext().getNightModeParent()) {
            webViewWrapper.setNightMode(false);
        }
        webViewWrapper.setListener(new DefaultTaskListener() {
            @Override
            public final void onEvent(final BrowserWebView browserWebView, final String url) {
                final NewV2View v2View = view;
                try {
                    // The flag works once: the first event after it is set clears the web history,
                    // resets the flag and returns, which also skips the cover fade for that event.
                    if (v2View.clearHistoryOnLoad) {
                        final BrowserWebView webView = v2View.webController.webView;
                        if (webView != null) {
                            webView.clearHistory();
                        }
                        v2View.clearHistoryOnLoad = false;
                        return;
                    }
                    // The cover fades only when about:blank is reported and the cover is currently
                    // VISIBLE (0).
                    if (TextUtils.equals(url, "about:blank")) {
                        final View coverView = v2View.getCoverView();
                        if (coverView.getVisibility() == 0) {
                            final Animator animator = anim.AnimUtil.fadeOut(coverView);
                            animator.start();
                            animator.addListener(new HideAnimatorListener(v2View, coverView, false));
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            
            @Override
            public final boolean onSelectItem(final WebRequestInfo webRequestInfo, final boolean b) {
                // Returning false leaves http and https links to the web view, since "http" is a
                // prefix of both. Other schemes, such as "tel:123", go to the external link helper
                // along with the current page URL, and returning true marks them as handled.
                if (webRequestInfo.getUrl() != null && !TextUtils.isEmpty(webRequestInfo.getUrl().toString()) && webRequestInfo.getUrl().toString().startsWith("http")) {
                    return false;
                }
                ExternalLinkHelper.openExternalUrl(view.context, webRequestInfo.getUrl().toString(), webViewWrapper.getUrl());
                return true;
            }
        });
        webViewWrapper.setWebClient(new WebChromeClient2() {
            @Override
            public final void onHideCustomView() {
                final Context context = view.context;
                // In any other kind of context the hide request is ignored.
                if (context instanceof FullScreenAcitivity) {
                    ((FullScreenAcitivity)context).hideCustomView();
                }
            }

            @Override
            public final void onReceivedTitle(final String text) {
                final TextView titleView = view.titleView;
                // The title is dropped when the view has no title view.
                if (titleView != null) {
                    titleView.setText(text);
                }
            }
            
            @Override
            public final void onShowCustomView(final View customView, final CustomViewCallback customViewCallback) {
                final Context context = view.context;
                if (context instanceof FullScreenAcitivity) {
                    final FullScreenAcitivity fullScreenAcitivity = (FullScreenAcitivity)context;
                    // The controller is stored on the activity before the custom view is shown.
                    fullScreenAcitivity.fullScreenHelper = webViewWrapper;
                    fullScreenAcitivity.showCustomView(customView, customViewCallback);
                }
            }
        });
    }
}
