/*
 * Draws a scroll thumb over a Gecko web view and moves, shows and hides it in step with scrolling.
 * The thumb image sits in the web view's overlay, swallows touches and takes no action on click.
 * updateThumb lays the thumb out at the padded right edge and eases its vertical offset toward the
 * scroll fraction, but only while isActive is set. setState switches between hidden, shown and
 * active, animates the thumb in and out, and toggles the native vertical scroll bar. hideRunnable
 * is posted one second after scheduleFadeOut and calls setState(0); each update in state 1 pushes
 * that timer back.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.norvanex.modulewebgecko.GeckoInnerWeb;
import com.norvanex.modulewebsys.R;

public final class FastScroller2 {
    public static final long TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    public AnimatorSet animatorSet;
    public float dragOffset;
    public final Runnable hideRunnable;
    /**
     * Set by states 1 and 2 and cleared by state 0; updateThumb does nothing while it is false.
     */
    public boolean isActive;
    /**
     * Guards updateThumb against re-entering while it measures and lays out the thumb.
     */
    public boolean isLayingOut;
    /**
     * Running translationY total that each update moves by the newest smoothing step.
     */
    public float lastPosition;
    public long pendingTime;
    /**
     * Last smoothing step; each update averages it with the remaining distance to the target.
     */
    public float smoothedPosition;
    public final ImageView thumb;
    public final Rect thumbBounds;
    public final Rect thumbRect;
    public final int touchSlop;
    public int state;
    public VelocityTracker velocityTracker;
    public final int minTouchHeight;
    public final int minTouchWidth;
    public final GeckoInnerWeb webView;

    public FastScroller2(GeckoInnerWeb webView) {
        this.isActive = false;
        this.pendingTime = -1L;
        this.thumbBounds = new Rect();
        this.thumbRect = new Rect();
        this.hideRunnable = new Runnable() {
            @Override
            public final void run() {
                setState(0);
            }
        };
        Context context = webView.getContext();
        this.webView = webView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.thumb = new ImageView(context);
        this.thumb.setImageResource(R.drawable.scrollbar_drag);
        this.thumb.setEnabled(true);
        this.thumb.setOnTouchListener(new ConsumeTouchListener());
        this.thumb.setOnClickListener(new NoOpClickListener());
        // Because it lives in the overlay, the thumb is drawn above the page without joining the
        // view's layout.
        webView.getOverlay().add(this.thumb);
        this.minTouchWidth = context.getResources().getDimensionPixelOffset(R.dimen.fast_scroller_minimum_width_touch_target);
        this.minTouchHeight = context.getResources().getDimensionPixelOffset(R.dimen.fast_scroller_minimum_height_touch_target);
        // Arms the one-second hide at once; since state starts at 0, the later setState(0) only
        // removes the callback and returns.
        scheduleFadeOut();
    }

    /**
     * Lays out the thumb inside the padded web view and moves it smoothly toward the current scroll position.
     */
    public final void updateThumb() {
        if (this.isActive) {
            if (!this.isLayingOut) {
                this.isLayingOut = true;
                Rect rect = this.thumbBounds;
                rect.left = 0;
                rect.top = 0;
                rect.right = this.webView.getWidth();
                this.thumbBounds.bottom = this.webView.getHeight();
                Rect rect2 = this.thumbBounds;
                rect2.left += this.webView.getPaddingLeft();
                Rect rect3 = this.thumbBounds;
                rect3.top += this.webView.getPaddingTop();
                Rect rect4 = this.thumbBounds;
                rect4.right -= this.webView.getPaddingRight();
                Rect rect5 = this.thumbBounds;
                rect5.bottom -= this.webView.getPaddingBottom();
                int width = this.thumbBounds.width();
                View view = this.thumb;
                // Width is capped at the padded width (Integer.MIN_VALUE is AT_MOST) and height is
                // unconstrained (0 is UNSPECIFIED).
                view.measure(View.MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(0, 0));
                int measuredWidth = view.getMeasuredWidth();
                int min = Math.min(width, measuredWidth);
                int i = this.thumbBounds.right;
                int measuredHeight = view.getMeasuredHeight();
                this.thumbRect.set(i - min, 0, i, measuredHeight);
                Rect rect6 = this.thumbRect;
                view.layout(rect6.left, rect6.top, rect6.right, rect6.bottom);

                Rect rect7 = new Rect();
                this.webView.getDrawingRect(rect7);
                float myScrollY = this.webView.getMyScrollY() * 1.0f;
                int verticalScrollRange = this.webView.getVerticalScrollRange();
                int height = this.webView.getHeight();
                // Scroll fraction over the scrollable extent: scrollY 500, range 3000 and height
                // 1000 give 500 / 2000 = 0.25. Zero over zero yields NaN, which is reset to 0
                // below; a nonzero scrollY over a zero extent yields infinity, which is clamped to
                // 1.
                float fraction = myScrollY / (verticalScrollRange - height);
                if (Float.isNaN(fraction)) {
                    fraction = 0.0f;
                }
                if (fraction > 1.0f) {
                    fraction = 1.0f;
                }
                float trackOffset = fraction * (this.webView.getHeight() - this.webView.getPaddingTop() - this.webView.getPaddingBottom());
                // Subtracting thumb height times the fraction keeps the thumb inside the track:
                // with 1000 px of padded height and a 100 px thumb, 0.25 gives 250 - 25 = 225 and
                // 1 gives 900. Negative fractions end up at 0 through the clamp below.
                float targetTop = trackOffset - (view.getHeight() * fraction);
                if (targetTop < 0.0f) {
                    targetTop = 0.0f;
                }
                float lastTop = this.lastPosition;
                // Eases rather than jumps: starting from lastPosition 0 and smoothedPosition 0
                // toward a target of 200, the first call moves to 100 and the next to 200, and
                // later calls may pass the target before settling.
                float step = (this.smoothedPosition + (targetTop - lastTop)) / 2.0f;
                this.smoothedPosition = step;
                view.setTranslationY(lastTop + step);
                this.lastPosition += this.smoothedPosition;
                view.setTranslationX(this.webView.getHorizontalScrollOffset());
                this.isLayingOut = false;
                int currentState = this.state;
                // While shown, each update restarts the one-second hide, so the thumb stays up as
                // long as scrolling keeps calling updateThumb.
                if (currentState == 1) {
                    scheduleFadeOut();
                }
            }
        }
    }

    public final void scheduleFadeOut() {
        this.webView.removeCallbacks(this.hideRunnable);
        this.webView.postDelayed(this.hideRunnable, 1000L);
    }

    /**
     * 0 hides the thumb, 1 shows it, 2 keeps it active without animating.
     */
    public final void setState(int state) {
        // Every call drops a pending hide, even a call that repeats the current state.
        this.webView.removeCallbacks(this.hideRunnable);
        int i = this.state;
        if (state == i) {
            return;
        } else {
            if (state != 0) {
                if (state == 1) {
                    this.isActive = true;
                    this.webView.setVerticalScrollBarEnabled(false);

                    AnimatorSet animatorSet2 = this.animatorSet;
                    if (animatorSet2 != null) {
                        animatorSet2.cancel();
                    }

                    ImageView view = this.thumb;
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f);
                    float width = view.getWidth();
                    float translationX = view.getTranslationX();
                    // Fades in while sliding from one thumb width to the right back to its current
                    // offset, over 6 ms; any running animation is cancelled first so only one
                    // animation drives the thumb.
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, width + translationX, translationX);
                    AnimatorSet animatorSet3 = new AnimatorSet();
                    this.animatorSet = animatorSet3;
                    animatorSet3.setDuration(6L);
                    this.animatorSet.playTogether(ofFloat, ofFloat2);

                    this.animatorSet.start();
                } else if (state == 2) {
                    // State 2 marks the thumb active and stops any animation, leaving alpha,
                    // position and the native bar as they are.
                    this.isActive = true;

                    AnimatorSet animatorSet4 = this.animatorSet;
                    if (animatorSet4 != null) {
                        animatorSet4.cancel();
                    }
                }
            } else {
                this.isActive = false;
                this.webView.setVerticalScrollBarEnabled(true);

                AnimatorSet animatorSet5 = this.animatorSet;
                if (animatorSet5 != null) {
                    animatorSet5.cancel();
                }

                ImageView thumbView = this.thumb;
                ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(thumbView, View.ALPHA, 0.0f);
                float width2 = thumbView.getWidth();
                float translationX2 = thumbView.getTranslationX();
                // Fades out while sliding one thumb width to the right, over 224 ms on an eased
                // curve, after restoring the native bar.
                ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(thumbView, View.TRANSLATION_X, translationX2, width2 + translationX2);
                AnimatorSet animatorSet6 = new AnimatorSet();
                this.animatorSet = animatorSet6;
                animatorSet6.setDuration(224L);
                this.animatorSet.setInterpolator(new PathInterpolator(0.44f, 0.0f, 0.34f, 1.0f));
                this.animatorSet.playTogether(ofFloat3, ofFloat4);

                this.animatorSet.start();
            }
            // Values other than 0, 1 and 2 change nothing but this stored state.
            this.state = state;
        }
    }
}
