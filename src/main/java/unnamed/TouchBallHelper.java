/*
 * Turns raw touch events into a directional swipe and shows a floating ball ImageView on the
 * activity's decor view that fades in, grows and slides with drag progress. On release at
 * near-full progress, it posts the custom bottom function configured for that direction.
 * onTouchEvent is static and works on a helper passed in, normally the getInstance() singleton.
 * Gesture state (start point, direction, drag flag, ball view, base Y and last vibration time)
 * persists between calls. A DOWN must come first to reset that state. The first qualifying MOVE
 * locks a direction and calls showBall with progress 0, later MOVEs update progress, and UP or
 * CANCEL hides the ball. Directions 0, 1 and 2 map to SettleMenuConfig slots 5, 3 and 4.
 */
package unnamed;

import app.prefs.events.TabManager2;

import app.browser.web.BrowserTab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunImageView;
import com.norvanex.modulecolorful.R;

import java.util.ArrayList;

public final class TouchBallHelper {
    /**
     * Raw screen coordinates of ACTION_DOWN, truncated to int. showBall also uses startX to centre
     * the ball when no follow view is given.
     */
    public int startX = 0, startY = 0;
    /**
     * -1 means no direction is locked yet. A direction is only chosen when its SettleMenuConfig
     * slot is configured for the given type.
     */
    public int direction = -1; // 0=上, 1=左, 2=右
    public boolean isDragging = false;
    /**
     * Drag distance in pixels for full progress on a horizontal swipe; an up swipe needs 1.8 times
     * this. Example: if 20dp is 40px, a 40px left drag gives progress 1, while an up drag needs
     * 72px.
     */
    public final float THRESHOLD = ScreenUtils.dpToPx(20);
    public ImageView ballView = null;
    /**
     * Base vertical translation of the ball for an up swipe. showBall recomputes it on each
     * progress-0 call, and it defaults to 55dp above the bottom-gravity position.
     */
    public float buttonStartY = -ScreenUtils.dpToPx(55);
    /**
     * Limits the haptic pulse at full progress to at most one per 1000ms.
     */
    public long lastVibrateTime;

    public static void onTouchEvent(TouchBallHelper helper, MotionEvent event, Context context, int type, View follow) {
        float dragThreshold = helper.THRESHOLD;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                helper.startX = (int) event.getRawX();
                helper.startY = (int) event.getRawY();
                helper.isDragging = false;
                helper.direction = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();
                // The direction is decided once per gesture, on the first move of more than 5px on
                // either axis from the down point.
                if (!helper.isDragging) {
                    int moveY = Math.abs(currentY - helper.startY);
                    int moveX = Math.abs(currentX - helper.startX);

                    if (moveY > 5 || moveX > 5) {
                        // A tie between the axes counts as horizontal, and only an upward vertical
                        // move can lock up. Example: down at (100,500) and move to (103,490) gives
                        // moveY 10 and moveX 3, so direction is 0 if slot 5 is configured.
                        if (moveY > moveX) {
                            if (currentY < helper.startY && SettleMenuConfig.hasCustomBottom(type, 5)) {
                                helper.direction = 0;
                            }
                        } else {
                            if (currentX > helper.startX) {
                                if (SettleMenuConfig.hasCustomBottom(type, 4))
                                    helper.direction = 2;

                            } else {
                                if (SettleMenuConfig.hasCustomBottom(type, 3))
                                    helper.direction = 1;
                            }
                        }
                        // If the matching slot is not configured, isDragging stays false and the
                        // next move is judged again from the original down point.
                        helper.isDragging = helper.direction != -1;
                        if (helper.isDragging) {
                            helper.showBall(0, helper.direction, context, type, follow);
                        }
                    }
                } else {
                    // Progress is the distance from the start divided by the threshold. Moves back
                    // past the start are ignored, so the ball keeps its last state. Example:
                    // THRESHOLD 40 with an upward drag of 36px gives 36/72 = 0.5.
                    if (helper.direction == 0) {
                        if (currentY < helper.startY) {
                            helper.showBall((float) (Math.abs(currentY - helper.startY)) / (float) (dragThreshold * 1.8), helper.direction, context, type, follow);
                        }

                    } else if (helper.direction == 1) {
                        if (currentX < helper.startX) {
                            helper.showBall((float) (Math.abs(currentX - helper.startX)) / dragThreshold, helper.direction, context, type, follow);
                        }
                    } else {
                        if (currentX > helper.startX) {
                            helper.showBall((float) (Math.abs(currentX - helper.startX)) / dragThreshold, helper.direction, context, type, follow);
                        }
                    }
                }
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                // With no ball ever created there is nothing to hide or fire.
                if (helper.ballView != null) {
                    // 松手时隐藏大球
                    helper.ballView.setVisibility(View.GONE);
                    if (helper.isDragging) {
                        // showBall sets alpha to the progress value capped at 1, so an alpha of
                        // 0.92 or more means the drag reached at least 92% of its threshold. Alpha
                        // stays readable after the ball is hidden.
                        if (helper.ballView.getAlpha() >= 0.92) {
                            // Maps 0 to UP, 1 to LEFT and anything else to RIGHT, and each posts
                            // its slot: 5, 3 or 4. direction and isDragging are not cleared here;
                            // the next ACTION_DOWN resets them.
                            MutiFunImageView.GestureAction direction2 = helper.direction == 0 ? MutiFunImageView.GestureAction.UP : (helper.direction == 1 ? MutiFunImageView.GestureAction.LEFT : MutiFunImageView.GestureAction.RIGHT);
                            switch (direction2) {
                                case LEFT:
                                    SettleMenuConfig.postCustomBottomFunc(type, 3);
                                    break;
                                case RIGHT:
                                    SettleMenuConfig.postCustomBottomFunc(type, 4);
                                    break;
                                case UP:
                                    SettleMenuConfig.postCustomBottomFunc(type, 5);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                }
                break;
        }

    }

    /**
     * Progress 0 sets up the ball for the given direction (visibility, icon and start position).
     * Every call then updates alpha, scale and offset from the progress value.
     */
    public final void showBall(float progress, int direction, Context context, int type, View follow) {
        // Created on the first call and attached to that Activity's window at bottom-left, 50dp
        // square. Later calls with the same context reuse it; another context gets a new ball.
        if (ballView != null && ballView.getContext() != context) {
            // The old ball is detached from its previous window before the reference is dropped,
            // so it does not stay in that decor view.
            if (ballView.getParent() instanceof ViewGroup) {
                ((ViewGroup) ballView.getParent()).removeView(ballView);
            }
            ballView = null;
        }
        if (ballView == null) {
            ballView = new ImageView(context);
            int padding = ScreenUtils.dpToPx(15);
            ballView.setPadding(padding, padding, padding, padding);
            ballView.setColorFilter(Color.WHITE);
            // context must be an Activity, or this cast throws ClassCastException.
            ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            int size = ScreenUtils.dpToPx(50);  // 球体目标大小
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            decor.addView(ballView, params);
        }

        float THRESHOLD = this.THRESHOLD;

        if (progress == 0) {
            ballView.setVisibility(View.VISIBLE);
            // Starts with the grey background and alpha 0, so the ball fades in as progress rises.
            ballView.setBackgroundResource(R.drawable.ignore_allgray);

            // 初始化大球
            ballView.setAlpha(0f);

            if (direction == 0) {
                try {
                    int ballSize = ScreenUtils.dpToPx(50);
                    // 水平置中：球中心对齐按钮中心或手指位置
                    int halfBall = ballSize / 2;
                    boolean followMarked = follow != null;
                    // The translation is measured from the left-gravity edge, so X equals centre
                    // minus 25dp. Example: a follow view at x 300 with width 100 has centre 350,
                    // which gives 300 when 25dp is 50px.
                    if (followMarked) {

                        int[] l = new int[2];
                        follow.getLocationOnScreen(l);
                        int centerX = l[0] + follow.getWidth() / 2;
                        ballView.setTranslationX(centerX - halfBall);
                    } else {
                        ballView.setTranslationX(startX - halfBall);

                    }
                } catch (Exception e) {
                    int ballSize = ScreenUtils.dpToPx(50);
                    int halfBall = ballSize / 2;
                    ballView.setTranslationX(startX - halfBall);
                    e.printStackTrace();
                }

                // 垂直位置：如果按钮接近屏幕顶部，球向下平移
                buttonStartY = -ScreenUtils.dpToPx(55);
                if (follow != null) {
                    try {
                        if (ballView.getParent() instanceof View) {
                            int[] fl = new int[2];
                            follow.getLocationOnScreen(fl);
                            int decorH = ((View) ballView.getParent()).getHeight();
                            // A height of 0 means the decor view has not been laid out yet, and
                            // the default buttonStartY is kept.
                            if (decorH > 0) {
                                // 按钮顶部Y < 屏幕一半 → 接近顶部 → 球需要额外向下挪
                                int bottomTh = decorH / 2;
                                if (fl[1] < bottomTh) {
                                    // Places the ball so that, after its full upward travel of 1.8
                                    // times THRESHOLD, its bottom is 8dp below the button.
                                    // Example: decorH 2000, button top 200, height 100, 8dp=16,
                                    // THRESHOLD 40, 50dp=100 gives 300+16+72-1900 = -1512, so the
                                    // ball's top starts at 388.
                                    int buttonBottom = fl[1] + follow.getHeight();
                                    // 球底部再留 8dp 缓冲距离
                                    buttonStartY = buttonBottom + ScreenUtils.dpToPx(8)
                                            + THRESHOLD * 1.8f   // 补偿下滑位移
                                            - (decorH - ScreenUtils.dpToPx(50));
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }

                ballView.setTranslationY(buttonStartY);

                // The up swipe always shows slot 5's static icon.
                int iconRes = SettleMenuConfig.getCustomIconRes(context, type, 5);
                // 更新图标
                ballView.setImageResource(iconRes);

            } else {
                // Stays -1 unless the slot reports an id, so the favicon branch is skipped.
                int commandid = -1;
                String imageUrl = null;
                int iconRes;
                // A right swipe starts the ball at the left edge and a left swipe at the right
                // edge minus 50dp. Both are raised by half the full-screen height from the bottom.
                if (direction == 2) {
                    ballView.setTranslationX(0);
                    ballView.setTranslationY(-ScreenUtils.getFullScreenHeight((Activity) context) / 2);

                    iconRes = SettleMenuConfig.getCustomIconRes(context, type, 4);
                    commandid = SettleMenuConfig.getCustomId(context, type, 4);

                } else {
                    ballView.setTranslationX(ScreenUtils.getScreenWidth(context)
                            - ScreenUtils.dpToPx(50));
                    ballView.setTranslationY(-ScreenUtils.getFullScreenHeight((Activity) context) / 2);
                    iconRes = SettleMenuConfig.getCustomIconRes(context, type, 3);
                    commandid = SettleMenuConfig.getCustomId(context, type, 3);
                }
                // 16 和 17 时显示相邻标签页的网站图标
                if (commandid == 16
                        || commandid == 17) {
                    // Commands 16 and 17 need the context to implement BrowserBridge. The first
                    // tab has no left neighbour and the last has no right one. If the current tab
                    // is not in the list, indexOf gives -1, so 16 shows nothing and 17 uses the
                    // first tab.
                    TabManager2 browserContainer = ((BrowserBridge) context).getTabManager();
                    ArrayList tabs = (ArrayList) browserContainer.tabs;
                    int tabIndex = tabs.indexOf(browserContainer.getCurrentTab());
                    if (commandid == 16 && tabIndex > 0) {
                        BrowserTab tabView = (BrowserTab) tabs.get(tabIndex - 1);
                        String url = tabView.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            imageUrl = NeverEqualPolicy.getFaviconUrl(url);
                        }
                    }
                    // 17 时取右侧标签页的网址
                    else if (commandid == 17 && tabIndex < tabs.size() - 1) {
                        BrowserTab tabView = (BrowserTab) tabs.get(tabIndex + 1);
                        String url = tabView.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            imageUrl = NeverEqualPolicy.getFaviconUrl(url);
                        }
                    }
                }
                // A found favicon URL is loaded into the ball by ImageLoader2; otherwise the
                // slot's static icon is used.
                if (!TextUtils.isEmpty(imageUrl))
                    ImageLoader2.load(context, imageUrl, ballView, 20);
                else
                    ballView.setImageResource(iconRes);
            }
        }

        // Updates while progress is in [0,1] or the ball is not yet fully opaque. An overshoot
        // before full opacity is capped at 1, and once alpha is 1, further overshoot changes
        // nothing.
        if ((progress >= 0 && progress <= 1) || ballView.getAlpha() != 1f) {
            if (progress > 1) progress = 1;

            // At full progress the background switches to ignore_allzi, and if the LONGCLICKVER
            // preference is true (the default), a long-press haptic pulse is fired.
            if (progress == 1) {
                ballView.setBackgroundResource(R.drawable.ignore_allzi);
                if (MmkvPrefs.getBoolean("LONGCLICKVER", true)) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastVibrateTime >= 1000) {
                        lastVibrateTime = currentTime;
                        try {
                            ballView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ballView.setBackgroundResource(R.drawable.ignore_allgray);
            }

            ballView.setAlpha(progress);
            // Scale grows from 1.0 at progress 0 to 1.2 at progress 1.
            ballView.setScaleX(1f + progress / 5f);
            ballView.setScaleY(1f + progress / 5f);

            if (direction == 0) {
                // An up swipe rises from buttonStartY by up to 1.8 times THRESHOLD. A right swipe
                // moves right from 0, and a left swipe moves left from the right edge, each by up
                // to THRESHOLD.
                ballView.setTranslationY(buttonStartY - (float) (progress * THRESHOLD * 1.8));

            } else {
                if (direction == 2) {
                    ballView.setTranslationX(0 + (progress * THRESHOLD));
                } else {
                    ballView.setTranslationX(ScreenUtils.getScreenWidth(context)
                            - ScreenUtils.dpToPx(50) - (progress * THRESHOLD));
                }
            }
        }
    }

    static public TouchBallHelper instance = null;

    /**
     * Lazily creates one shared helper under the class lock, so gesture state persists across
     * views that use getInstance.
     */
    synchronized static public TouchBallHelper getInstance() {
        if (instance == null) {
            instance = new TouchBallHelper();
        }
        return instance;
    }
}
