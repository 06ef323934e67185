package unnamed;

import app.web.ThemeColors;
import app.browser.web.WebViewWrapper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.modulewebExposed.R;

import java.lang.ref.Reference;

/**
 * a() saves and tints the status bar, builds the layer views on its first run, and resumes back
 * handling. b() undoes the status bar and back-handling steps.
 */
public final class WebLayerListener implements per.goweii.anylayer.Layer.OnVisibleChangedListener {
    public final WebLayer webLayer;

    public WebLayerListener(final WebLayer webLayer) {
        this.webLayer = webLayer;
    }

    @Override
    public final void onShow(per.goweii.anylayer.Layer dialog) {
        WebLayer fb = this.webLayer;
        per.goweii.anylayer.dialog.DialogLayer dialogLayer = fb.dialog;
        Activity act = fb.activity;
        // The activity's original status bar colour and UI flags are saved only once. Repeated
        // calls therefore cannot overwrite them with the layer's own colours, and b() restores
        // them.
        if (!fb.statusBarSaved) {
            Window windows = act.getWindow();
            if (windows != null) {
                fb.savedStatusBarColor = act.getWindow().getStatusBarColor();
                fb.savedSystemUiVisibility = act.getWindow().getDecorView().getSystemUiVisibility();
                fb.statusBarSaved = true;
            }
        }
        fb.nightMode = WebLayer.isNightMode();
        Window window = act.getWindow();
        if (window != null) {
            // -1 is opaque white as an ARGB int. In day mode, the light status bar flag below
            // turns the icons dark so they stay visible.
            act.getWindow().setStatusBarColor(fb.nightMode ? ThemeColors.nightStatusBarColor : -1);
            int visibility = act.getWindow().getDecorView().getSystemUiVisibility();
            int newVisibility = fb.nightMode
                    ? visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            act.getWindow().getDecorView().setSystemUiVisibility(newVisibility);
        }
        boolean cancel = (this.webLayer).cancelable;
        View view = dialogLayer.getContentView();
        if (view != null) {
            fb.nightMode = WebLayer.isNightMode();
            // Views are looked up, wired and wrapped only on the first call. Later calls only
            // reapply the theme, so the wrapping is never repeated.
            if (fb.initialized) {
                fb.applyTheme(view);
                if (fb.backHandler != null) {
                    fb.backHandler.setNightMode(!fb.nightMode);
                }
            } else {
                fb.initialized = true;
                View header = view.findViewById(R.id.web_layer_header);
                if (header != null) {
                    header.setVisibility(cancel ? View.VISIBLE : View.GONE);
                    if (cancel) {
                        // The header's original padding and height are handed to the insets
                        // listener as its base values.
                        int left = header.getPaddingLeft();
                        int top = header.getPaddingTop();
                        int right = header.getPaddingRight();
                        int bottom = header.getPaddingBottom();
                        ViewGroup.LayoutParams lp = header.getLayoutParams();
                        int headerHeight = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
                        header.setOnApplyWindowInsetsListener(new WindowInsetsListener(left, top, right, bottom, headerHeight));
                        // Asks for insets to be dispatched again, so the newly set listener gets
                        // the current insets.
                        header.requestApplyInsets();
                    }
                }
                fb.contentView = view.findViewById(R.id.web_layer_container);
                fb.titleView = (TextView) view.findViewById(R.id.web_layer_title);
                fb.progressBar = (ProgressBar) view.findViewById(R.id.web_layer_progress);
                fb.applyTheme(view);
                view.findViewById(R.id.web_layer_back).setOnClickListener(new ClickDispatcher7(webLayer, 1));
                view.findViewById(R.id.web_layer_close).setOnClickListener(new CloseClickListener(webLayer, 3));
                // The content is wrapped in a swipe refresh layout at the same index and with the
                // same layout params. The sibling order and sizing in the parent stay unchanged.
                if (fb.contentView instanceof ViewGroup && fb.contentView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) fb.contentView.getParent();
                    int idx = parent.indexOfChild(fb.contentView);
                    ViewGroup.LayoutParams lp = fb.contentView.getLayoutParams();
                    // The view has to be detached first, because Android refuses to add a view
                    // that already has a parent.
                    parent.removeViewAt(idx);
                    fb.swipeRefresh = new InterceptingSwipeRefreshLayout(act);
                    (fb.swipeRefresh).addView(fb.contentView,
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                    parent.addView(fb.swipeRefresh, idx, lp);
                    fb.swipeRefresh.setColorSchemeColors(
                            fb.nightMode ? ThemeColors.swipeColor : Color.rgb(8, 167, 235));
                    fb.swipeRefresh.setEnabled(true);
                    fb.swipeRefresh.setOnChildScrollUpCallback(new ChildScrollChecker(webLayer));
                    fb.swipeRefresh.setOnRefreshListener(new RefreshListener(webLayer));
                }
                // If the content could not be wrapped, the content view itself becomes the target.
                fb.layer.targetView = fb.swipeRefresh == null ? fb.contentView : fb.swipeRefresh;
                fb.backHandler = new WebViewWrapper(
                        fb.activity,
                        (ViewGroup) fb.contentView,
                        new ResultCallback3(webLayer),
                        true,
                        null);
            }
        }

        View layerView = dialogLayer.getContentView();
        if (layerView != null) {
            // Both the layer view and the content are forced to full width each time this runs.
            ViewGroup.LayoutParams layoutParams = layerView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            layerView.setLayoutParams(layoutParams);
            layerView.requestLayout();
            WebLayer fb2 = webLayer;
            if (fb2.contentView != null) {
                layoutParams = fb2.contentView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    fb2.contentView.setLayoutParams(layoutParams);
                    fb2.contentView.requestLayout();
                }
            }
        }
        (webLayer).backCallback.setEnabled(true);
        if ((webLayer).backHandler != null) {
            (webLayer).backHandler.resume();
        }
    }


    @Override
    public final void onDismiss(per.goweii.anylayer.Layer dialog) {
        (webLayer).backCallback.setEnabled(false);
        if (this.webLayer.backHandler != null) {
            (this.webLayer).backHandler.pause();
        }
        WebLayer fb = this.webLayer;
        Activity act = fb.activity;
        // Restores the saved colours only if a() saved them. Clearing the flag lets the next a()
        // save fresh values.
        if (fb.statusBarSaved) {
            Window window = act.getWindow();
            if (window != null) {
                act.getWindow().setStatusBarColor(fb.savedStatusBarColor);
                act.getWindow().getDecorView().setSystemUiVisibility(fb.savedSystemUiVisibility);
                fb.statusBarSaved = false;
            }
        }
        // The shared instance is cleared only if it still refers to this layer. A different
        // WebLayer stored there in the meantime is left in place.
        synchronized (WebLayer.class) {
            Reference sInstance = WebLayer.sInstance;
            WebLayer current = null;
            if (sInstance != null) {
                current = (WebLayer) sInstance.get();
            }
            if (current == this.webLayer) {
                WebLayer.sInstance = null;
            }
        }
    }
}
