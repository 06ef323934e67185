/*
 * Makes a RainHomeView's RecyclerView follow a downward pull when the list is at its top: it moves
 * and fades the list with the finger, springs it back on release, and fires a URL event after a
 * long enough pull. The gesture state lives in two static fields, so every list wired through
 * attachPullDownListener shares it. The start point and the dragging flag belong to each touch
 * listener. The Listener hears true while a pull is drawn, and false on finger down and 800 ms
 * after a pull ends.
 */
package browser.utils;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.rainhome.widget.RainHomeView;

import app.web.DensityUtil;

public class PullDownAnimUtil {

    // -1 空闲，0 已开始移动，1 下拉中，2 非下拉手势
    static int dragTag = -1;
    /**
     * Set when a gesture is judged, and true only when the list could not scroll further up at
     * that moment.
     */
    static boolean isStartHead = false;

    public interface Listener {
        void onDragStateChanged(boolean isDragging);
    }

    /**
     * Replaces any touch listener already on the RecyclerView, and returns without attaching one
     * when the context, the view or its RecyclerView is null.
     */
    public static void attachPullDownListener(Context context, RainHomeView rainHomeView, int maxHeightDp, Listener listener) {
        if (context == null || rainHomeView == null) return;
        RecyclerView recyclerView = rainHomeView.getRecyclerView();
        if (recyclerView == null) return;
        // Bound to the calling thread's Looper, this handler carries only the delayed false
        // notice, so clearing it cancels a pending one.
        Handler handler = new Handler();
        int MAX_DISTANCE = DensityUtil.toPx(maxHeightDp); // maxHeightDp 换算成 px
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Reference point for dy: it follows each MOVE event until a pull is confirmed, then
            // stays fixed so that dy becomes the total pull distance.
            private float startY = 0;
            private float startX = 0;
            private boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isDragging = false;
                            if (listener != null) listener.onDragStateChanged(false); // ✅ 手指按下，关闭动画
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float currentY = event.getRawY();
                            float dy = currentY - startY;
                            float dx = event.getRawX() - startX;
                            // A downward step of more than 10 px after the gesture is armed
                            // decides it once. It is a pull only if the list is at its top, the
                            // motion is more vertical than horizontal and no long press is seen; a
                            // long-press check that throws counts as a long press.
                            if (dy > 10 && dragTag == 0) {
                                isStartHead = !recyclerView.canScrollVertically(-1);
                                boolean skipPull = false;
                                try {
                                    skipPull = rainHomeView.isLongPressDetected();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    skipPull = true;
                                }
                                if (isStartHead && Math.abs(dy) > Math.abs(dx) && !skipPull) {
                                    dragTag = 1;
                                } else {
                                    dragTag = 2;
                                }
                            }
                            // Arms the gesture; the check above runs first, so the decision waits
                            // for a further MOVE event.
                            if (dy > 10 && dragTag == -1) {
                                startY = event.getRawY();
                                startX = event.getRawX();
                                dragTag = 0;
                            }
                            if (dragTag == 1) {
                                isDragging = true;
                                if (listener != null) listener.onDragStateChanged(true);
                                // Half the finger distance, kept within 0..MAX_DISTANCE. With
                                // MAX_DISTANCE 200 px, dy 300 gives 150 px and alpha 1 - 0.75*0.5
                                // = 0.625; alpha never goes below 0.5.
                                float translationY = dy * 0.5f;
                                if (translationY > MAX_DISTANCE)
                                    translationY = MAX_DISTANCE;
                                if (translationY < 0)
                                    translationY = 0;

                                recyclerView.setTranslationY(translationY);

                                float progress = translationY / MAX_DISTANCE;
                                float alpha = 1 - progress * 0.5f;
                                recyclerView.setAlpha(alpha);
                                // Consuming the event stops the RecyclerView from scrolling while
                                // it is pulled.
                                return true;
                            } else {
                                startY = currentY;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Reset first, so the next gesture starts undecided even when no pull
                            // happened.
                            dragTag = -1;
                            float currentTranslation = recyclerView.getTranslationY();
                            if (currentTranslation > 0) {
                                // Because translation is half of dy, this fires only after the
                                // list was pulled past half of MAX_DISTANCE: with 200 px,
                                // releasing 250 px below the start point fires the event.
                                if (event.getRawY() - startY > MAX_DISTANCE) {
                                    RainHomeView.onEvent("URL", "ktllq://gestureDown");
                                }
                                recyclerView.animate()
                                        .translationY(0)
                                        .alpha(1f)
                                        .setDuration(300)
                                        .setInterpolator(new DecelerateInterpolator())
                                        .setListener(new android.animation.AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(android.animation.Animator animation) {
                                                super.onAnimationEnd(animation);
                                                // Sets the end values explicitly, which also covers
                                                // an animation cancelled before it finishes.
                                                recyclerView.setTranslationY(0);
                                                recyclerView.setAlpha(1f);
                                            }
                                        })
                                        .start();
                                // The false notice waits 800 ms, longer than the 300 ms
                                // spring-back, and only the latest posted notice remains.
                                if (isDragging) {
                                    handler.removeCallbacksAndMessages(null);
                                    handler.postDelayed(() -> {
                                        if (listener != null) {
                                            listener.onDragStateChanged(false);
                                        }
                                    }, 800);
                                }
                                isDragging = false;
                                // Consuming the release keeps it from reaching the RecyclerView's
                                // own handling.
                                return true;
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Events outside a pull, and any that threw, pass on to the RecyclerView's normal
                // handling.
                return false;
            }
        });
    }

}
