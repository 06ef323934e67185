/*
 * Shows a draggable thumb image in the overlay of a FastScrollWebView and animates it in and out
 * as the scroll state changes. The constructor adds the thumb, reads the touch slop and the
 * minimum touch-target sizes, then schedules a hide. setScrollState changes the visuals. State 0
 * fades the thumb out, slides it right and re-enables the platform scroll bar. State 1 brings the
 * thumb back and hides the platform bar. State 2 only marks it active. scheduleHide posts
 * hideRunnable after one second, and every setScrollState call removes a pending post first.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.norvanex.modulewebsys.R;
import com.norvanex.modulewebsys.view.FastScrollWebView;

/**
 * Fast scroller
 */
public final class FastScroller {

    public static final long tapTimeout = ViewConfiguration.getTapTimeout();
    /**
     * 0xe0 is 224 milliseconds. It is used only for the fade-out in state 0; the fade-in in state
     * 1 lasts 6 ms.
     */
    private static final long FADE_DURATION = 0xe0;

    /**
     * The minimum touch target size in pixels.
     * */
    public final int minTouchWidth, minTouchHeight;

    /**
     * scrollState also starts at this value, since int fields default to 0. So a hide that runs
     * before any other state is set changes nothing.
     */
    private static final int STATE_NONE = 0;

    public final FastScrollWebView webView;
    public final ImageView thumb;

    public VelocityTracker velocityTracker;

    public final int touchSlop;
    /**
     * True in states 1 and 2, false in state 0.
     */
    public boolean active = false;
    public boolean dragging;
    public float pressOffset;
    public long downTime = -1L;

    public int scrollState;

    /**
     * A single shared instance, so removeCallbacks cancels exactly the post made by scheduleHide.
     */
    public final Runnable hideRunnable = new Runnable() {
        public final void run() {
            setScrollState(STATE_NONE);
        }
    };

    public final Rect thumbBounds = new Rect();
    public final Rect trackBounds = new Rect();
    /**
     * Kept so that a new state can cancel the running set before starting another; otherwise two
     * sets would animate alpha and translationX at once.
     */
    public AnimatorSet animator;

    /**
     * Does nothing, but setting it marks the thumb clickable.
     */
    public static final class EmptyClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
        }
    }

    /**
     * Because this returns true, the thumb's own onTouchEvent never runs, so its click listener is
     * never triggered.
     */
    public static final class ConsumeTouchListener implements View.OnTouchListener {

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // 直接消费掉，避免传给底层
            return true;
        }
    }

    public FastScroller(FastScrollWebView webView) {
        Context context = webView.getContext();
        this.webView = webView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.thumb = new ImageView(context);
        this.thumb.setImageResource(R.drawable.scrollbar_drag);
        this.thumb.setEnabled(true);
        this.thumb.setOnTouchListener(new ConsumeTouchListener()); // 直接消费掉，避免传给底层
        this.thumb.setOnClickListener(new EmptyClickListener());

        // Views in the overlay are drawn over the page but are not children of the web view and
        // take no part in its layout.
        webView.getOverlay().add(this.thumb);
        // 最小滚动条大小
        this.minTouchWidth = context.getResources().getDimensionPixelOffset(R.dimen.fast_scroller_minimum_width_touch_target);
        this.minTouchHeight = context.getResources().getDimensionPixelOffset(R.dimen.fast_scroller_minimum_height_touch_target);

        // Starts the one-second hide timer. With scrollState still 0, the hide has no visible
        // effect.
        this.scheduleHide();
    }

    /**
     * The pending hide is removed on every call, even one that repeats the current state, so such
     * a call still stops the timer.
     */
    public final void setScrollState(int state) {
        this.webView.removeCallbacks(this.hideRunnable);
        // Repeating the current state is ignored, so a running animation is not restarted.
        if (state != this.scrollState) {
            ObjectAnimator alphaAnimator;
            int i;
            float i1;
            switch(state) {
                case 0:
                    this.active = false;
                    this.webView.setVerticalScrollBarEnabled(true);
                    if (this.animator != null) {
                        this.animator.cancel();
                    }

                    alphaAnimator = ObjectAnimator.ofFloat(this.thumb, View.ALPHA, 0.0F);
                    // Target offset is the current translationX plus the thumb width. For example,
                    // width 24 at translation 0 slides from 0 to 24, pushing the thumb right by
                    // its own width while it fades.
                    i1 = (float)this.thumb.getWidth() + this.thumb.getTranslationX();
                    this.animator = new AnimatorSet();
                    this.animator.setDuration(FADE_DURATION);
                    this.animator.setInterpolator(new PathInterpolator(0.44F, 0.0F, 0.34F, 1.0F));
                    this.animator.playTogether(new Animator[]{(Animator)alphaAnimator, (Animator)ObjectAnimator.ofFloat(this.thumb, View.TRANSLATION_X, new float[]{this.thumb.getTranslationX(), i1})});
                    this.animator.start();
                    break;
                case 1:
                    this.active = true;
                    this.webView.setVerticalScrollBarEnabled(false);
                    if (this.animator != null) {
                        this.animator.cancel();
                    }

                    alphaAnimator = ObjectAnimator.ofFloat(this.thumb, View.ALPHA, 1.0F);
                    i = this.thumb.getWidth();
                    // Reverse slide: it starts width pixels right of the current translationX and
                    // ends at it. For example, with width 24 and translation 0 it goes from 24 to
                    // 0, and the 6 ms duration makes the show almost instant.
                    i1 = (float)i + this.thumb.getTranslationX();
                    this.animator = new AnimatorSet();
                    this.animator.setDuration(6L);
                    this.animator.playTogether(new Animator[]{(Animator)alphaAnimator, (Animator)ObjectAnimator.ofFloat(this.thumb, View.TRANSLATION_X, new float[]{i1, this.thumb.getTranslationX()})});
                    this.animator.start();
                    break;
                // State 2 leaves the thumb where it is. It only stops a running animation, and it
                // neither touches the platform scroll bar nor starts a new set.
                case 2:
                    this.active = true;
                    if (this.animator != null) {
                        this.animator.cancel();
                    }
            }

            // Any int is stored. Values other than 0, 1 and 2 match no case, so they change the
            // state with no visual effect.
            this.scrollState = state;
        }
    }

    /**
     * Removing before posting keeps at most one hide pending, and each call restarts the full 1000
     * ms.
     */
    public final void scheduleHide() {
        this.webView.removeCallbacks(this.hideRunnable);
        this.webView.postDelayed(this.hideRunnable, 1000L);
    }

}
