/*
 * Keeps the focused input visible above the soft keyboard by animating a SwipeLayout's
 * translationY. Global layout callbacks find out from the visible display frame whether the
 * keyboard is shown. Focus changes while it is shown post a delayed check. adjustForFocus picks
 * the view to keep visible: an anchor bound to the focused view, one anchor for any focus inside
 * the layout, or the focused view itself. animateTo never moves the layout below its rest
 * position, and nothing moves until swipeLayout is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import java.util.HashMap;

import per.goweii.anylayer.widget.SwipeLayout;

/**
 * 一个灵活的键盘遮挡调整工具。
 */

public final class KeyboardAdjuster implements ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnGlobalFocusChangeListener {

    public final Window window;
    public final View decorView;
    public final Rect visibleFrame = new Rect();

    /**
     * The animation length, in milliseconds.
     */
    public final long animDuration = 200;
    public final int[] location = new int[2];
    /**
     * The soft input mode as it was before the constructor changed it.
     */
    public final int originalSoftInputMode;
    public boolean keyboardShown = false; // 跟踪键盘的显示状态
    public SwipeLayout swipeLayout = null;
    public final HashMap<View, View> anchorMap = new HashMap<>(0);
    public View focusAnchor = null;
    public ObjectAnimator animator = null;

    /**
     * Posted with a delay on focus changes, and removed when keyboard visibility changes.
     */
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            adjustForFocus();
        }
    };

    public KeyboardAdjuster(Activity activity) {
        window = activity.getWindow();
        decorView = window.getDecorView().getRootView();
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        // Listeners are added only if the observer is alive; otherwise this object never gets
        // callbacks.
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(this);
            observer.addOnGlobalFocusChangeListener(this);
        }
        originalSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Each call replaces the whole mode, so the window ends with an unspecified adjust mode.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    public void adjustForFocus() {
        // With the keyboard hidden or nothing focused, the layout slides back to 0.
        if (!keyboardShown) {
            animateTo(0);
            return;
        }

        View focusView = window.getCurrentFocus();
        if (focusView == null) {
            animateTo(0);
            return;
        }

        // Per-view bindings win over the layout-wide anchor; focus outside both the map and the
        // SwipeLayout leaves the translation as it is.
        if (anchorMap.containsKey(focusView)) {
            // 情况1: 调用了 bind(F1, F2, ...)
            View anchorToUse = anchorMap.get(focusView);
            if (anchorToUse != null) {
                adjustToView(anchorToUse);
            }
        } else if (swipeLayout != null && swipeLayout.findFocus() == focusView) {
            // 情况2 & 3: 焦点在 SwipeLayout *内部*

            if (focusAnchor != null) {
                // 情况2: 调用了 bind(Anchor)
                // 焦点不管在内部哪个输入框, 都使用 Anchor
                adjustToView(focusAnchor);
            } else {
                // 情况3: 从未调用 bind(), 回退到默认不智能行为
                // 默认使用焦点对象本身
                adjustToView(focusView);
            }
        }
    }

    public void adjustToView(View anchor) {
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        anchor.getLocationInWindow(location);
        int anchorCurrentBottomISee = location[1] + anchor.getHeight();
        // The window location already includes the current translation, so the gap is a delta.
        // Example: top 1500, height 100, frame bottom 1200 gives 400, and the target is current
        // minus 400.
        int shouldMoveUp = anchorCurrentBottomISee - visibleFrame.bottom;
        if (shouldMoveUp > 0) {
            float targetV = -shouldMoveUp;
            if (swipeLayout != null) {
                float currentV = swipeLayout.getTranslationY();
                float targetPos = currentV + targetV;
                animateTo(targetPos);
            }
        } else if (shouldMoveUp < 0) {
            float targetV = -shouldMoveUp;
            if (swipeLayout != null) {
                float currentV = swipeLayout.getTranslationY();
                float targetPos = currentV + targetV;
                animateTo(targetPos);
            }
        }
    }


    /**
     * With views given, each non-null one maps to the anchor, or to itself when the anchor is
     * null, and a later bind replaces an earlier one; with none given, the anchor serves any focus
     * inside the SwipeLayout.
     */
    public void bind(final View anchor, View... views) {
        if (views.length > 0) {
            for (View v : views) {
                if (v != null) {
                    if (anchor != null) {
                        anchorMap.put(v, anchor);
                    } else {
                        anchorMap.put(v, v);
                    }
                }
            }
        } else {
            focusAnchor = anchor;
        }
    }

    public void animateTo(float targetY) {
        View swipeView = swipeLayout;
        if (swipeView == null) return;
        // Clamping to at most 0 means the layout only ever rises above its rest position.
        targetY = Math.min(targetY, 0);

        // The running animation is cancelled, and the new one starts from the current value, so
        // there is no jump.
        if (animator != null) {
            animator.cancel();
        }

        float currentY = swipeLayout.getTranslationY();
        // When the target equals the current value, no new animation starts.
        if (currentY != targetY) {
            animator = ObjectAnimator.ofFloat(swipeView, "translationY", currentY, targetY);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(animDuration);
            animator.start();
        }
    }

    @Override
    public void onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(visibleFrame);

        final boolean wasShown = keyboardShown;

        // Shown means more than a quarter of the decor height is hidden: with height 2000, a 1300
        // visible frame hides 700, which is over 500 (shown); a 1600 frame hides 400 (hidden).
        keyboardShown = decorView.getHeight() - (visibleFrame.height()) > decorView.getHeight() / 4;
        boolean visibilityChanged = wasShown != keyboardShown;
        if (visibilityChanged && swipeLayout != null) {
            // On a visibility change a pending delayed check is dropped and the adjustment runs at
            // once.
            decorView.removeCallbacks(hideTask);
            adjustForFocus();
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // 只有在键盘显示的情况下关注焦点
        if (keyboardShown && swipeLayout != null) {
            // The 100 ms delay lets focus settle; each change posts again without removing an
            // earlier post.
            decorView.postDelayed(hideTask, 100);
        }
    }
}
