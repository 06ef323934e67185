/*
 * Shows one web custom view over the whole window and takes it down again. showCustomView wraps
 * the view in a black FullScreenContainer, adds that container to the decor view, sets the
 * full-screen flag and forces landscape. hideCustomView removes the container, clears the flag,
 * makes fullScreenHelper visible again and restores the orientation from the stored DEVICEDIRECT
 * value. customView and fullScreenContainer are the shared state: while customView is non-null a
 * second show is refused, and a hide with nothing shown returns at once.
 */
package com.example.modulewebExposed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norvanex.modulefunc.activitys.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.KeyValueStore;
import unnamed.OrientationSetter;
import unnamed.WebChromeClient2;
import unnamed.PreviewWebController;
import app.prefs.events.FullScreenController;
import webclient.FullscreenController;

public class FullScreenAcitivity extends BaseActivity {
    /**
     * A single MATCH_PARENT by MATCH_PARENT params object, used both when the custom view goes
     * into the container and when the container goes into the decor view, so each fills its
     * parent.
     */
    public static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    @Nullable
    public View customView;

    @Nullable
    public PreviewWebController fullScreenHelper;
    /** The pager page whose custom view is shown (set by the page's chrome callback). */
    @Nullable
    public FullScreenController controller;
    /**
     * Keeps the exact container instance added to the decor view so hideCustomView can remove it;
     * null while nothing is shown.
     */
    public FullScreenContainer fullScreenContainer;

    public final void hideCustomView() {
        if (this.customView == null) {
            return;
        }
        // Clears only FLAG_FULLSCREEN and leaves other window flags unchanged.
        this.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The cast requires the decor view to be a FrameLayout, the same parent showCustomView
        // added the container to.
        FrameLayout root = (FrameLayout) this.getWindow().getDecorView();
        root.removeView(fullScreenContainer);
        // Clearing both fields lets a later showCustomView be accepted and makes a repeated hide
        // return early.
        this.fullScreenContainer = null;
        this.customView = null;
        if (fullScreenHelper != null) {
            fullScreenHelper.setVisibility2(View.VISIBLE);
        }
        // A stored DEVICEDIRECT of 0 means sensor portrait. Any other value goes to
        // OrientationSetter on the UI thread.
        int deviceDirection = KeyValueStore.kv.decodeInt("DEVICEDIRECT", 0);
        if (deviceDirection == 0) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            this.runOnUiThread(new OrientationSetter(this, deviceDirection));
        }
    }

    /**
     * If a custom view is already up, the new view is not attached and callback.onCustomViewHidden
     * is called at once; otherwise the new view becomes customView.
     */
    public final void showCustomView(@Nullable View view, @NotNull WebChromeClient2.CustomViewCallback callback) {
        if (this.customView != null) {
            callback.onCustomViewHidden();
        } else {
            View decoreView = this.getWindow().getDecorView();
            FrameLayout root = (FrameLayout) this.getWindow().getDecorView();
            FullScreenAcitivity.FullScreenContainer containerOrigin = new FullScreenAcitivity.FullScreenContainer(this);
            containerOrigin.setBackgroundColor(this.getResources().getColor(android.R.color.black));
            this.fullScreenContainer = containerOrigin;

            containerOrigin.addView(view, fullScreenParams);
            root.addView(this.fullScreenContainer, fullScreenParams);
            this.customView = view;
            // Sets FLAG_FULLSCREEN and forces landscape until hideLoading runs.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Shows a pager page's custom view full screen. */
    public final void enterFullScreen(View view, FullscreenController.ContextMenuData data) {
        // data hears onCustomViewHidden only when showCustomView refuses the view because another
        // one is already shown.
        showCustomView(view, new WebChromeClient2.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                data.onCustomViewHidden();
            }
        });
    }

    public final void exitFullScreen() {
        hideCustomView();
    }

    /**
     * onTouchEvent returns true for every event, so touches the custom view leaves unhandled stop
     * here instead of reaching the content under this full-window container.
     */
    public static final class FullScreenContainer extends FrameLayout {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public final boolean onTouchEvent(@NotNull MotionEvent event) {
            return true;
        }

        public FullScreenContainer(@NotNull Context context) {
            super(context);
        }
    }
}
