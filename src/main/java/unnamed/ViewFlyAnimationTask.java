/*
 * Animates a tab card into place. It adds a preview card for the target view to the
 * TabSwitcherPopup, starts it centered on the screen and scaled to screen width, then over 200 ms
 * slides and shrinks it onto the target with a decelerating curve. A HideViewTask posted for the
 * same delay then hides the preview. The target must already be measured and laid out, since every
 * offset comes from its size and position.
 */
package unnamed;

import com.norvanex.modulefunc.utils.TabSwitcherPopup;

import app.browser.web.BrowserTab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

/**
 * 视图飞行动画
 */
public final class ViewFlyAnimationTask implements Runnable {
    public final TabListAdapter host;
    public final View targetView;
    public final BrowserTab bitmapSource;
    public final String sourceTag;
    public final String targetTag;

    public ViewFlyAnimationTask(TabListAdapter host, View targetView, BrowserTab bitmapSource, String sourceTag, String targetTag) {
        this.host = host;
        this.targetView = targetView;
        this.bitmapSource = bitmapSource;
        this.sourceTag = sourceTag;
        this.targetTag = targetTag;
    }

    @Override
    public final void run() {
        View target = this.targetView;
        TabListAdapter adapter = this.host;

        try {
            TabSwitcherPopup dialog = TabSwitcherPopup.getInstance((Activity) adapter.context);
            View previewCard = dialog.addCardView(target, this.bitmapSource, this.sourceTag, this.targetTag, adapter.getPlaceholder());

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) target.getContext().getSystemService(Context.WINDOW_SERVICE);
            android.view.Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);

            int currentScreenWidth = displayMetrics.widthPixels;
            int currentScreenHeight = displayMetrics.heightPixels;
            float screenCenterX = currentScreenWidth / 2.0f;
            float cardCenterX = target.getMeasuredWidth() / 2.0f + target.getX();
            // This is the horizontal offset from the card center to the screen center. Example: a
            // 1080 px screen and a card 400 px wide at x 40 give a card center of 240 and a deltaX
            // of 300.
            float deltaX = screenCenterX - cardCenterX;

            int[] location = new int[2];
            target.getLocationOnScreen(location);

            float screenCenterY = currentScreenHeight / 2.0f;
            // The vertical center uses the on-screen location, so it includes the status bar and
            // parent offsets.
            float cardCenterY = target.getMeasuredHeight() / 2.0f + location[1];

            ObjectAnimator translateX = ObjectAnimator.ofFloat(previewCard, "TranslationX", deltaX, 0.0f);
            ObjectAnimator translateY = ObjectAnimator.ofFloat(previewCard, "TranslationY", screenCenterY - cardCenterY, 0.0f);
            // The starting scale is screen width over card width, for example 1080 / 400 = 2.7.
            // Both axes use it, so the preview keeps its shape, and a card measured at zero width
            // gives an infinite scale.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(previewCard, "ScaleX", (currentScreenWidth / 1.0f) / target.getMeasuredWidth(), 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(previewCard, "ScaleY", (currentScreenWidth / 1.0f) / target.getMeasuredWidth(), 1.0f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY, translateX, translateY);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.setDuration(200);
            animatorSet.start();

            // Hides the preview once the 200 ms animation has finished.
            target.postDelayed(new HideViewTask(previewCard), 200L);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
