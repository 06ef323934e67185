/*
 * Full-screen player overlay that turns raw touches into playback controls and also hosts a
 * right-side panel with toolbox buttons, aspect-ratio choices and a speed grid. Each constructor
 * inflates the layout, wires the panel's clicks and schedules delayed callbacks.
 * onInterceptTouchEvent then passes every event through onMyTouchEvent into onMyTouchEventChrome,
 * which sorts each gesture into a tap, a long press or a drag. Horizontal drags preview a seek
 * offset, vertical drags set window brightness on the left half or music volume on the right half,
 * and a long press swaps in a boosted speed that vertical movement then fine-tunes. Every outward
 * effect goes through the PlayerControlListener given to setCallBack. The gesture state lives in
 * shared fields that ACTION_DOWN resets and ACTION_UP or ACTION_CANCEL finish.
 */
package browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.norvanex.modulebase.beans.MyMotionEvent;
import com.norvanex.modulemain.R;

import java.math.BigDecimal;

import unnamed.AppSettings;
import unnamed.ClickDispatcher5;
import unnamed.ClickDispatcher6;
import unnamed.FloatUtils;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import unnamed.NeverEqualPolicy;

import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The gesture fields are declared further down, but Java initializes all of them, including both
 * Handlers, before any constructor body runs.
 */
public class CustomFullPlayerView extends FrameLayout {

    /**
     * Public switch read by the gesture code: when true, a long press does not start the speed
     * boost and horizontal drags never become seeks.
     */
    public boolean isNotAble = false;
    /**
     * The full right-hand toolbox panel. hideRightView slides it out and shows mSv_right_small in
     * its place, and ACTION_DOWN tests touches against its on-screen bounds.
     */
    private ScrollView mSv_right;


    /**
     * 手势控制回调
     */
    public interface PlayerControlListener {

        /**
         * Called on every move event while a vertical drag on the right half changes volume,
         * before the new volume is applied.
         */
        void onVolumeSlideStart();

        /**
         * Receives the seek offset in whole seconds computed by onPositionChange, once the finger
         * lifts after a horizontal drag; negative values mean backwards.
         */
        void onSlideEnd(int playTime);

        /**
         * Receives a multiplier from the speed grid (0.5 to 8), from the long-press boost, from
         * restoring the speed held before the press, and 1 when the view detaches.
         */
        void setSpeed(float v);

        /**
         * Called from the exit path, from a long press on the collapsed handle, and just before
         * the settings screen opens.
         */
        void onExitPlay();

        /**
         * Handed mCanCtrolVideoCallBack by setCallBack, by a tap on the handle, and by the three
         * delayed posts each constructor schedules.
         */
        void attachCanControl(CanControlCallBack mCanCtrolVideoCallBack);

        //固定组件比例
        void setAspectRatio(int type);

        /**
         * Reached through rotateScreen when the toolbox asks to rotate.
         */
        void toggleOrientation();

    }

    /**
     * Has no methods; an instance serves only as the token passed to attachCanControl.
     */
    public interface CanControlCallBack {

    }

    /**
     * A single empty instance, so every attachCanControl call from this view passes the same
     * object.
     */
    CanControlCallBack mCanCtrolVideoCallBack = new CanControlCallBack() {

    };

    /**
     * Builds the overlay in code. It inflates the layout into this FrameLayout, wires the
     * collapsed handle, the panel, the ratio buttons and the speed grid, and starts the auto-hide
     * timer. Everything runs inside one try, so an exception at any step leaves every later step
     * undone without any report.
     */
    public CustomFullPlayerView(@NonNull Context context) {
        super(context);
        try {
            // attachToRoot is true, so the layout's children sit directly under this view and the
            // findViewById calls below find them.
            LayoutInflater.from(getContext()).inflate(R.layout.custom_full_view, this, true);
            this.mSv_right = findViewById(R.id.sv_right);
            mSv_right_small = findViewById(R.id.sv_right_small);
            // Tapping the collapsed handle cancels every pending post on mScrollViewHandler,
            // including the 3000 ms auto-hide. It then slides the full panel in and sends the
            // control token again.
            mSv_right_small.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomFullPlayerView.this.mScrollViewHandler.removeCallbacksAndMessages(null);
                    mSv_right.setVisibility(VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
                    mSv_right.startAnimation(animation);
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            });
            // A long press on the handle exits playback; returning true consumes it, so the plain
            // click does not also fire.
            mSv_right_small.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.onExitPlay();
                    }
                    return true;
                }
            });

            // The stored flag defaults to true when it was never written and decides whether the
            // panel starts open; the handle is later set to the opposite state.
            boolean isfirstopen = MmkvPrefs.getBoolean("MEDIAHELPSHOW", true);
            mSv_right.setVisibility(isfirstopen ? VISIBLE : GONE);
            // ACTION_DOWN on the panel marks the touch as the panel's and cancels pending posts,
            // which stops the auto-hide. Returning false lets the ScrollView still scroll and
            // deliver clicks to its children.
            mSv_right.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isTouchingRightView = true;
                        if (mScrollViewHandler != null) {
                            mScrollViewHandler.removeCallbacksAndMessages(null);
                        }
                    }
                    return false;
                }
            });


            // Clears anything already queued before scheduling. The handler is a field
            // initializer, so it already exists at this point.
            mScrollViewHandler.removeCallbacksAndMessages(null);
            // The token is sent again at 500, 1500 and 2000 ms. Each post reads mCallBack when it
            // runs, so it also reaches a listener set after construction.
            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            }, 500);
            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            }, 1500);

            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            }, 2000);

            // Hides the panel 3000 ms after construction unless a panel touch or a handle tap has
            // cancelled the post; hideRightView does nothing if the panel is already gone.
            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideRightView();
                }
            }, 3000);


            // The handle and the panel start in opposite states: an open panel hides the handle,
            // and a closed panel shows it.
            mSv_right_small.setVisibility(isfirstopen ? GONE : VISIBLE);


            // Long-press speed overlay: mLl_speed_3x appears and disappears as the boost starts
            // and ends, and mTv_speed_3x holds its label.
            mTv_speed_3x = findViewById(R.id.tv_speed_3x);
            mLl_speed_3x = findViewById(R.id.ll_speed_3x);
            //手势调节进度
            mCenterContainer = findViewById(R.id.center_container);
            mIcon = findViewById(R.id.iv_icon);
            mProgressPercent = findViewById(R.id.pro_percent);
            mTextPercent = findViewById(R.id.tv_percent);
            // Toolbox buttons. Close and more-settings go through the static entry points below;
            // exit and rotate use dispatcher objects built with this view and 0.
            findViewById(R.id.iv_close_panel).setOnClickListener(v -> hideRightView());
            findViewById(R.id.ll_exit_play).setOnClickListener(new ClickDispatcher5(this, 0));
            findViewById(R.id.ll_rotate_screen).setOnClickListener(new ClickDispatcher6(this, 0));
            findViewById(R.id.ll_close_toolbox).setOnClickListener(v -> onCloseToolboxClick(this, v));
            findViewById(R.id.ll_more_settings).setOnClickListener(v -> onMoreSettingsClick(this, v));
            TextView tv_ratio_reset = findViewById(R.id.tv_ratio_reset);
            TextView tv_ratio_fill = findViewById(R.id.tv_ratio_fill);
            TextView tv_ratio_fit = findViewById(R.id.tv_ratio_fit);
            // Shared by the three ratio buttons. It resets all three to the idle look, highlights
            // the tapped one, and then maps its id to the code sent to setAspectRatio: reset gives
            // 0, fill gives 1, fit gives 2. The highlight changes even when no listener is set.
            View.OnClickListener listener = v -> {
                tv_ratio_reset.setBackgroundResource(R.drawable.bg_media_grid_item);
                tv_ratio_reset.setTextColor(0x99ffffff);
                tv_ratio_fill.setBackgroundResource(R.drawable.bg_media_grid_item);
                tv_ratio_fill.setTextColor(0x99ffffff);
                tv_ratio_fit.setBackgroundResource(R.drawable.bg_media_grid_item);
                tv_ratio_fit.setTextColor(0x99ffffff);
                TextView itemview = (TextView) v;
                itemview.setBackgroundResource(R.drawable.bg_media_grid_item_active);
                itemview.setTextColor(0xFF8DB3FF);
                if (mCallBack != null) {
                    int ratio = 0;
                    if (v.getId() == R.id.tv_ratio_reset) {
                        ratio = 0;
                    } else if (v.getId() == R.id.tv_ratio_fill) {
                        ratio = 1;
                    } else if (v.getId() == R.id.tv_ratio_fit) {
                        ratio = 2;
                    }
                    mCallBack.setAspectRatio(ratio);
                }
            };
            tv_ratio_reset.setOnClickListener(listener);
            tv_ratio_fill.setOnClickListener(listener);
            tv_ratio_fit.setOnClickListener(listener);
            // Shows the label of the chosen speed on the panel.
            TextView currentSpeedView = findViewById(R.id.tv_current_speed);
            // Used to read the volume on ACTION_DOWN and to write it in slideToChangeVolume.
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            FlexboxLayout speedContainer = findViewById(R.id.fbl_speed);
            // Fourteen labels. A click strips the x and parses the rest, so x0.75 becomes 0.75 and
            // x3 becomes 3.0.
            String[] speeds = new String[]{"x0.5", "x0.75", "x1.0", "x1.25", "x1.5", "x1.75", "x2.0",
                    "x2.5", "x3", "x4", "x5", "x6", "x7", "x8"};
            for (String labelstr : speeds) {
                TextView itemtv = new TextView(getContext());
                itemtv.setText(labelstr);
                itemtv.setGravity(Gravity.CENTER);
                itemtv.setPadding(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8));
                itemtv.setTextColor(0x99ffffff);
                itemtv.setTextSize(12);
                itemtv.setTypeface(null, Typeface.BOLD);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFlexBasisPercent(0.31f); // 3等分
                layoutParams.setMargins(ScreenUtils.dpToPx(3), ScreenUtils.dpToPx(3),
                        ScreenUtils.dpToPx(3), ScreenUtils.dpToPx(3));
                // x1.0 starts highlighted to match the initial currentSpeed of 1.
                if (labelstr.equals("x1.0")) {
                    itemtv.setBackgroundResource(R.drawable.bg_media_grid_item_active);
                    itemtv.setTextColor(0xFF8DB3FF);
                } else {
                    itemtv.setBackgroundResource(R.drawable.bg_media_grid_item);
                }
                // A speed click records the value in currentSpeed, which a later long press saves
                // as origin_speed and restores on release. The label shows the upper-cased text,
                // for example X1.5. Every grid child is reset to idle first, and the tapped one is
                // highlighted after the listener is told.
                itemtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        float speeed = Float.parseFloat(labelstr.replace("x", ""));
                        isTouchingRightView = true;
                        currentSpeed = speeed;
                        currentSpeedView.setText(labelstr.toUpperCase());
                        int count = speedContainer.getChildCount();
                        for (int i = 0; i < count; i++) {
                            TextView tv = (TextView) speedContainer.getChildAt(i);
                            tv.setBackgroundResource(R.drawable.bg_media_grid_item);
                            tv.setTextColor(0x99ffffff);
                        }
                        mCallBack.setSpeed(speeed);
                        itemtv.setBackgroundResource(R.drawable.bg_media_grid_item_active);
                        itemtv.setTextColor(0xFF8DB3FF);
                    }
                });
                speedContainer.addView(itemtv, layoutParams);
            }
            // The speed grid and its title start hidden; showSpeedVoew reveals them.
            hideSpeedVoew();
        } catch (Exception e) {

        }
    }

    /**
     * Inflation constructor that also takes attrs. It sets up the panel exactly as the
     * one-argument constructor does, with the same timers and listeners, inside one try.
     */
    public CustomFullPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.custom_full_view, this, true);
            this.mSv_right = findViewById(R.id.sv_right);
            mSv_right_small = findViewById(R.id.sv_right_small);
            mSv_right_small.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomFullPlayerView.this.mScrollViewHandler.removeCallbacksAndMessages(null);
                    mSv_right.setVisibility(VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
                    mSv_right.startAnimation(animation);
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            });
            mSv_right_small.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.onExitPlay();
                    }
                    return true;
                }
            });

            boolean isfirstopen = MmkvPrefs.getBoolean("MEDIAHELPSHOW", true);
            mSv_right.setVisibility(isfirstopen ? VISIBLE : GONE);
            mSv_right.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isTouchingRightView = true;
                        if (mScrollViewHandler != null) {
                            mScrollViewHandler.removeCallbacksAndMessages(null);
                        }
                    }
                    return false;
                }
            });


            // Same schedule as the one-argument constructor: the token is sent again at 500, 1500
            // and 2000 ms, and the panel hides itself at 3000 ms unless cancelled.
            mScrollViewHandler.removeCallbacksAndMessages(null);
            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            }, 500);
            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            }, 1500);

            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            }, 2000);

            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideRightView();
                }
            }, 3000);


            mSv_right_small.setVisibility(isfirstopen ? GONE : VISIBLE);


            mTv_speed_3x = findViewById(R.id.tv_speed_3x);
            mLl_speed_3x = findViewById(R.id.ll_speed_3x);
            //手势调节进度
            mCenterContainer = findViewById(R.id.center_container);
            mIcon = findViewById(R.id.iv_icon);
            mProgressPercent = findViewById(R.id.pro_percent);
            mTextPercent = findViewById(R.id.tv_percent);
            findViewById(R.id.iv_close_panel).setOnClickListener(v -> hideRightView());
            findViewById(R.id.ll_exit_play).setOnClickListener(new ClickDispatcher5(this, 0));
            findViewById(R.id.ll_rotate_screen).setOnClickListener(new ClickDispatcher6(this, 0));
            findViewById(R.id.ll_close_toolbox).setOnClickListener(v -> onCloseToolboxClick(this, v));
            findViewById(R.id.ll_more_settings).setOnClickListener(v -> onMoreSettingsClick(this, v));
            TextView tv_ratio_reset = findViewById(R.id.tv_ratio_reset);
            TextView tv_ratio_fill = findViewById(R.id.tv_ratio_fill);
            TextView tv_ratio_fit = findViewById(R.id.tv_ratio_fit);
            View.OnClickListener listener = v -> {
                tv_ratio_reset.setBackgroundResource(R.drawable.bg_media_grid_item);
                tv_ratio_reset.setTextColor(0x99ffffff);
                tv_ratio_fill.setBackgroundResource(R.drawable.bg_media_grid_item);
                tv_ratio_fill.setTextColor(0x99ffffff);
                tv_ratio_fit.setBackgroundResource(R.drawable.bg_media_grid_item);
                tv_ratio_fit.setTextColor(0x99ffffff);
                TextView itemview = (TextView) v;
                itemview.setBackgroundResource(R.drawable.bg_media_grid_item_active);
                itemview.setTextColor(0xFF8DB3FF);
                if (mCallBack != null) {
                    int ratio = 0;
                    if (v.getId() == R.id.tv_ratio_reset) {
                        ratio = 0;
                    } else if (v.getId() == R.id.tv_ratio_fill) {
                        ratio = 1;
                    } else if (v.getId() == R.id.tv_ratio_fit) {
                        ratio = 2;
                    }
                    mCallBack.setAspectRatio(ratio);
                }
            };
            tv_ratio_reset.setOnClickListener(listener);
            tv_ratio_fill.setOnClickListener(listener);
            tv_ratio_fit.setOnClickListener(listener);
            TextView currentSpeedView = findViewById(R.id.tv_current_speed);
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            FlexboxLayout speedContainer = findViewById(R.id.fbl_speed);
            String[] speeds = new String[]{"x0.5", "x0.75", "x1.0", "x1.25", "x1.5", "x1.75", "x2.0",
                    "x2.5", "x3", "x4", "x5", "x6", "x7", "x8"};
            for (String labelstr : speeds) {
                TextView itemtv = new TextView(getContext());
                itemtv.setText(labelstr);
                itemtv.setGravity(Gravity.CENTER);
                itemtv.setPadding(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8));
                itemtv.setTextColor(0x99ffffff);
                itemtv.setTextSize(12);
                itemtv.setTypeface(null, Typeface.BOLD);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFlexBasisPercent(0.31f); // 3等分
                layoutParams.setMargins(ScreenUtils.dpToPx(3), ScreenUtils.dpToPx(3),
                        ScreenUtils.dpToPx(3), ScreenUtils.dpToPx(3));
                if (labelstr.equals("x1.0")) {
                    itemtv.setBackgroundResource(R.drawable.bg_media_grid_item_active);
                    itemtv.setTextColor(0xFF8DB3FF);
                } else {
                    itemtv.setBackgroundResource(R.drawable.bg_media_grid_item);
                }
                itemtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        float speeed = Float.parseFloat(labelstr.replace("x", ""));
                        isTouchingRightView = true;
                        currentSpeed = speeed;
                        currentSpeedView.setText(labelstr.toUpperCase());
                        int count = speedContainer.getChildCount();
                        for (int i = 0; i < count; i++) {
                            TextView tv = (TextView) speedContainer.getChildAt(i);
                            tv.setBackgroundResource(R.drawable.bg_media_grid_item);
                            tv.setTextColor(0x99ffffff);
                        }
                        mCallBack.setSpeed(speeed);
                        itemtv.setBackgroundResource(R.drawable.bg_media_grid_item_active);
                        itemtv.setTextColor(0xFF8DB3FF);
                    }
                });
                speedContainer.addView(itemtv, layoutParams);
            }
            hideSpeedVoew();
        } catch (Exception e) {

        }
    }

    /**
     * Constructor that also takes a default style attribute; its body matches the other two
     * constructors step for step.
     */
    public CustomFullPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.custom_full_view, this, true);
            this.mSv_right = findViewById(R.id.sv_right);
            mSv_right_small = findViewById(R.id.sv_right_small);
            mSv_right_small.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomFullPlayerView.this.mScrollViewHandler.removeCallbacksAndMessages(null);
                    mSv_right.setVisibility(VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
                    mSv_right.startAnimation(animation);
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            });
            mSv_right_small.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.onExitPlay();
                    }
                    return true;
                }
            });

            boolean isfirstopen = MmkvPrefs.getBoolean("MEDIAHELPSHOW", true);
            mSv_right.setVisibility(isfirstopen ? VISIBLE : GONE);
            mSv_right.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isTouchingRightView = true;
                        if (mScrollViewHandler != null) {
                            mScrollViewHandler.removeCallbacksAndMessages(null);
                        }
                    }
                    return false;
                }
            });


            // The queue is cleared and then filled with the same three token posts and the 3000 ms
            // auto-hide.
            mScrollViewHandler.removeCallbacksAndMessages(null);
            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            }, 500);
            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            }, 1500);

            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.attachCanControl(mCanCtrolVideoCallBack);
                    }
                }
            }, 2000);

            mScrollViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideRightView();
                }
            }, 3000);


            mSv_right_small.setVisibility(isfirstopen ? GONE : VISIBLE);


            mTv_speed_3x = findViewById(R.id.tv_speed_3x);
            mLl_speed_3x = findViewById(R.id.ll_speed_3x);
            //手势调节进度
            mCenterContainer = findViewById(R.id.center_container);
            mIcon = findViewById(R.id.iv_icon);
            mProgressPercent = findViewById(R.id.pro_percent);
            mTextPercent = findViewById(R.id.tv_percent);
            findViewById(R.id.iv_close_panel).setOnClickListener(v -> hideRightView());
            findViewById(R.id.ll_exit_play).setOnClickListener(new ClickDispatcher5(this, 0));
            findViewById(R.id.ll_rotate_screen).setOnClickListener(new ClickDispatcher6(this, 0));
            findViewById(R.id.ll_close_toolbox).setOnClickListener(v -> onCloseToolboxClick(this, v));
            findViewById(R.id.ll_more_settings).setOnClickListener(v -> onMoreSettingsClick(this, v));
            TextView tv_ratio_reset = findViewById(R.id.tv_ratio_reset);
            TextView tv_ratio_fill = findViewById(R.id.tv_ratio_fill);
            TextView tv_ratio_fit = findViewById(R.id.tv_ratio_fit);
            View.OnClickListener listener = v -> {
                tv_ratio_reset.setBackgroundResource(R.drawable.bg_media_grid_item);
                tv_ratio_reset.setTextColor(0x99ffffff);
                tv_ratio_fill.setBackgroundResource(R.drawable.bg_media_grid_item);
                tv_ratio_fill.setTextColor(0x99ffffff);
                tv_ratio_fit.setBackgroundResource(R.drawable.bg_media_grid_item);
                tv_ratio_fit.setTextColor(0x99ffffff);
                TextView itemview = (TextView) v;
                itemview.setBackgroundResource(R.drawable.bg_media_grid_item_active);
                itemview.setTextColor(0xFF8DB3FF);
                if (mCallBack != null) {
                    int ratio = 0;
                    if (v.getId() == R.id.tv_ratio_reset) {
                        ratio = 0;
                    } else if (v.getId() == R.id.tv_ratio_fill) {
                        ratio = 1;
                    } else if (v.getId() == R.id.tv_ratio_fit) {
                        ratio = 2;
                    }
                    mCallBack.setAspectRatio(ratio);
                }
            };
            tv_ratio_reset.setOnClickListener(listener);
            tv_ratio_fill.setOnClickListener(listener);
            tv_ratio_fit.setOnClickListener(listener);
            TextView currentSpeedView = findViewById(R.id.tv_current_speed);
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            FlexboxLayout speedContainer = findViewById(R.id.fbl_speed);
            String[] speeds = new String[]{"x0.5", "x0.75", "x1.0", "x1.25", "x1.5", "x1.75", "x2.0",
                    "x2.5", "x3", "x4", "x5", "x6", "x7", "x8"};
            for (String labelstr : speeds) {
                TextView itemtv = new TextView(getContext());
                itemtv.setText(labelstr);
                itemtv.setGravity(Gravity.CENTER);
                itemtv.setPadding(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8));
                itemtv.setTextColor(0x99ffffff);
                itemtv.setTextSize(12);
                itemtv.setTypeface(null, Typeface.BOLD);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFlexBasisPercent(0.31f); // 3等分
                layoutParams.setMargins(ScreenUtils.dpToPx(3), ScreenUtils.dpToPx(3),
                        ScreenUtils.dpToPx(3), ScreenUtils.dpToPx(3));
                if (labelstr.equals("x1.0")) {
                    itemtv.setBackgroundResource(R.drawable.bg_media_grid_item_active);
                    itemtv.setTextColor(0xFF8DB3FF);
                } else {
                    itemtv.setBackgroundResource(R.drawable.bg_media_grid_item);
                }
                itemtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        float speeed = Float.parseFloat(labelstr.replace("x", ""));
                        isTouchingRightView = true;
                        currentSpeed = speeed;
                        currentSpeedView.setText(labelstr.toUpperCase());
                        int count = speedContainer.getChildCount();
                        for (int i = 0; i < count; i++) {
                            TextView tv = (TextView) speedContainer.getChildAt(i);
                            tv.setBackgroundResource(R.drawable.bg_media_grid_item);
                            tv.setTextColor(0x99ffffff);
                        }
                        mCallBack.setSpeed(speeed);
                        itemtv.setBackgroundResource(R.drawable.bg_media_grid_item_active);
                        itemtv.setTextColor(0xFF8DB3FF);
                    }
                });
                speedContainer.addView(itemtv, layoutParams);
            }
            hideSpeedVoew();
        } catch (Exception e) {

        }
    }

    /**
     * Slides the full panel out and reveals the collapsed handle. When the panel is not VISIBLE it
     * changes nothing, so later calls from the timer, the close button or a tap have no further
     * effect.
     */
    private void hideRightView() {
        if (mSv_right.getVisibility() == VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
            mSv_right.startAnimation(animation);
            mSv_right.setVisibility(GONE);
            this.mSv_right_small.setVisibility(VISIBLE);
        }
    }

    /**
     * Holds the 550 ms long-press post; ACTION_UP, ACTION_CANCEL and detach clear it. Handler()
     * binds to the Looper of the thread that builds the view.
     */
    Handler mHandler = new Handler();
    /**
     * Holds the delayed posts from the constructors; a panel touch, a handle tap and detach clear
     * it.
     */
    Handler mScrollViewHandler = new Handler();
    /**
     * Time of the last ACTION_DOWN; ACTION_UP uses it to recognise a tap of under 500 ms.
     */
    private long mLastTime;
    /**
     * True when the current touch started inside the visible panel. It blocks drag gestures, the
     * long-press boost and tap toggling, and is cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean isTouchingRightView;
    private View mSv_right_small;
    public TextView mTv_speed_3x;
    /**
     * Last speed chosen from the grid; starts at 1.
     */
    private float currentSpeed = 1f;

    /**
     * Copies the raw screen coordinates and the view-local coordinates of a platform MotionEvent
     * into a MyMotionEvent, so the public onMyTouchEventChrome works on a single event shape.
     */
    public void onMyTouchEvent(MotionEvent ev) {
        try {

            float x = ev.getRawX();
            float y = ev.getRawY();
            float x2 = ev.getX();
            float y2 = ev.getY();
            int action = ev.getAction();
            onMyTouchEventChrome(new MyMotionEvent(action, x, y, x2, y2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State machine for one gesture. DOWN records position, time, volume and brightness and arms
     * the long press. MOVE either steers the boosted speed or settles on one kind of drag and
     * applies it. UP or CANCEL ends the boost, treats a short, still touch as a tap, and finishes
     * any slide.
     */
    public void onMyTouchEventChrome(MyMotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Both axis flags start true; MOVE clears each axis that the finger clearly
                    // did not follow.
                    isHorizen = true;
                    isInClick = true;
                    isVertiacal = true;
                    // These down coordinates stay fixed for the whole gesture, so every later
                    // delta is measured from the touch-down point, not from the previous event.
                    mLastRawY = ev.getRawY();
                    mLastRawX = ev.getRawX();
                    mLastTime = System.currentTimeMillis();
                    mChangePosition = false;
                    mChangeBrightness = false;
                    mChangeVolume = false;
                    // -1 means no seek in this gesture. Only onPositionChange replaces it, so
                    // stopSlide reports a seek only after a horizontal drag.
                    onTouchChangePos = -1;
                    int width = ScreenUtils.getScreenWidth(getContext());
                    int height = ScreenUtils.getFullScreenHeight(((Activity) getContext()));
                    // The half of the screen where the touch starts picks brightness (left) or
                    // volume (right) for a later vertical drag.
                    if (mLastRawX < width / 2) {
                        left = true;
                    } else {
                        left = false;
                    }
                    // Seeking needs the touch to start at least 70 dp from every screen edge. For
                    // example, at 3x density the margin is 210 px, so a touch starting at x = 150
                    // cannot seek.
                    int explain = ScreenUtils.dpToPx(70);
                    if (mLastRawY > explain && mLastRawY < (height - explain)
                            && mLastRawX > explain && mLastRawX < (width - explain)) {
                        InChangePosHeight = true;
                    } else {
                        InChangePosHeight = false;
                    }
                    // The down point is tested against the panel's on-screen rectangle only while
                    // the panel shows; otherwise the flag keeps whatever value it already had.
                    if (mSv_right != null && mSv_right.getVisibility() == VISIBLE) {
                        int[] location = new int[2];
                        mSv_right.getLocationOnScreen(location);
                        Rect rect = new Rect(
                                location[0],
                                location[1],
                                location[0] + mSv_right.getWidth(),
                                location[1] + mSv_right.getHeight()
                        );
                        isTouchingRightView = rect.contains((int) mLastRawX, (int) mLastRawY);
                    }
                    // Volume and brightness are read once here and serve as the base for every
                    // move in this gesture.
                    if (mAudioManager != null) {
                        mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity == null) {
                        // With no Activity the base is 0, and slideToChangeBrightness also returns
                        // early in that case.
                        mBrightness = 0;
                    } else {
                        // screenBrightness is -1 when the window follows the system setting;
                        // slideToChangeBrightness maps that value to 0.5.
                        mBrightness = activity.getWindow().getAttributes().screenBrightness;
                    }
                    if (!isTouchingRightView) {
                        // Fires 550 ms after touch-down. By then a move of more than 20 px clears
                        // isInClick, and a lift clears it and removes this post, so only a held,
                        // mostly still finger starts the boost.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isInClick && !isYouku && !isNotAble) {
                                    // The speed before the press is saved so the release can
                                    // restore it; the overlay label and the listener both get the
                                    // configured multiplier.
                                    origin_speed = currentSpeed;
                                    default_speed = AppSettings.getInstance().getSpeedMultiplier();
                                    mTv_speed_3x.setText(getContext().getString(com.norvanex.moduleplayer.R.string.speed_f) + default_speed);
                                    if (mLl_speed_3x != null) {
                                        mLl_speed_3x.setVisibility(View.VISIBLE);
                                    }
                                    if (mCallBack != null) {
                                        mCallBack.setSpeed(AppSettings.getInstance().getSpeedMultiplier());
                                    }
                                }
                            }
                        }, 550);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While the boost overlay shows, vertical motion steers the boosted speed
                    // instead of seeking, brightness or volume. lastpos is the previous event's
                    // view-local Y, and 0 means there was no earlier move, so that move only
                    // records a position.
                    if (mLl_speed_3x != null && mLl_speed_3x.getVisibility() == View.VISIBLE) {
                        if (lastpos != 0) {
                            // FloatUtils.scaleAndOffset builds the new speed from the previous Y,
                            // the current Y, the factor 0.0125 and the old speed.
                            default_speed = FloatUtils.scaleAndOffset(lastpos, ev.getY(), 0.0125f, default_speed);
                            // default_speed is stored even outside 0.5 to 4; only the label and
                            // listener updates are skipped.
                            if (default_speed <= 4 && default_speed >= 0.5) {
                                // Only the label is rounded to one decimal, half up. For example,
                                // 2.36 shows as 2.4 while the listener gets the unrounded value.
                                float shownSpeed = new BigDecimal(default_speed).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                mTv_speed_3x.setText(getContext().getString(com.norvanex.moduleplayer.R.string.speed_f) + shownSpeed);
                                if (mCallBack != null) {
                                    mCallBack.setSpeed(default_speed);
                                }
                            }
                        }
                    } else if (!isTouchingRightView) {
                        float x = ev.getRawX();
                        float y = ev.getRawY();
                        // Axis elimination: a move within 50 px sideways but more than 20 px
                        // vertically rules out horizontal, and the mirrored test rules out
                        // vertical. For example, dx = 10 and dy = 30 clear isHorizen.
                        if (Math.abs(x - mLastRawX) < 50 && Math.abs(y - mLastRawY) > 20) {
                            isHorizen = false;
                        }
                        if (Math.abs(y - mLastRawY) < 50 && Math.abs(x - mLastRawX) > 20) {
                            isVertiacal = false;
                        }
                        // 当前没有移动,为移动赋值
                        if (!mChangePosition && !mChangeBrightness && !mChangeVolume) {
                            // Picks a drag kind only while none is set, once the finger moves more
                            // than 50 px along a still-allowed axis. Horizontal is tested first,
                            // and it becomes a seek only if seeking is enabled and the touch began
                            // inside the edge band; otherwise no kind is chosen on that move.
                            if ((isHorizen && Math.abs(x - mLastRawX) > 50)) {
                                if (!isNotAble & !isYouku) {
                                    if (InChangePosHeight)
                                        mChangePosition = true;
                                }
                            } else if ((isVertiacal && Math.abs(y - mLastRawY) > 50)) {
                                if (left) {
                                    mChangeBrightness = true;
                                } else {
                                    mChangeVolume = true;
                                }
                            }
                        }

                        // 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理音量进度，直到离开屏幕执行下一次操作
                        if (mChangePosition) {
                            // deltaX is the down point minus the current X, so a rightward drag
                            // gives a negative delta, which slideToChangePosition turns into a
                            // forward seek.
                            float deltaX = mLastRawX - x;
                            onStartSlide();
                            slideToChangePosition(deltaX);
                        } else {
                            // Dragging up gives a positive deltaY, which raises brightness or
                            // volume.
                            float deltaY = mLastRawY - y;
                            if (mChangeBrightness) {
                                slideToChangeBrightness(deltaY);
                                onStartSlide();
                            } else if (mChangeVolume) {
                                slideToChangeVolume(deltaY);
                                onStartSlide();
                            }
                        }
                        // A move of more than 20 px on either axis ends the click state, which
                        // also stops a pending long press from starting the boost.
                        if (Math.abs(x - mLastRawX) > 20 ||
                                Math.abs(y - mLastRawY) > 20) {
                            isInClick = false;
                        }
                    }
                    // Recorded on every move, including moves ignored above, so boost steering
                    // always measures from the latest event.
                    lastpos = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cleared first so that a long-press post still pending cannot start the boost
                    // after the finger lifts.
                    isInClick = false;
                    // Ending a boost gives origin_speed back to the listener and resets the
                    // overlay label to the configured multiplier for next time.
                    if (mLl_speed_3x != null && mLl_speed_3x.getVisibility() == View.VISIBLE) {
                        mLl_speed_3x.setVisibility(View.GONE);
                        default_speed = AppSettings.getInstance().getSpeedMultiplier();
                        mTv_speed_3x.setText(getContext().getString(com.norvanex.moduleplayer.R.string.speed_f) + default_speed);
                        if (mCallBack != null) {
                            mCallBack.setSpeed(origin_speed);
                        }
                    }
                    // Reset so the first move of the next boost does not measure from this
                    // gesture's last Y.
                    lastpos = 0;
                    float x = ev.getRawX();
                    float y = ev.getRawY();
                    // A tap lasts under 500 ms, stays within 20 px of the down point on both axes,
                    // and is not on the panel. A tap closes the panel when it is open; otherwise
                    // it toggles the collapsed handle.
                    if (System.currentTimeMillis() - mLastTime < 500 &&
                            !isTouchingRightView &&
                            Math.abs(x - mLastRawX) < 20 && Math.abs(y - mLastRawY) < 20) {
                        if (mSv_right.getVisibility() == VISIBLE) {
                            hideRightView();
                        } else {
                            if (mSv_right_small.getVisibility() == VISIBLE) {
                                mSv_right_small.setVisibility(GONE);
                            } else {
                                mSv_right_small.setVisibility(VISIBLE);
                            }

                        }
                    }
                    // stopSlide fades the feedback box and sends any seek offset; the panel flag
                    // and the long-press post are then cleared for the next gesture.
                    stopSlide();
                    isTouchingRightView = false;
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float mLastRawX;
    /**
     * Window brightness at touch-down, from 0 to 1, or -1 for the system default.
     */
    private float mBrightness;
    /**
     * Music stream volume at touch-down, the base for slideToChangeVolume.
     */
    private int mStreamVolume;
    /**
     * At most one of these three flags is set per gesture, and DOWN clears all of them.
     */
    private boolean mChangeBrightness;
    private boolean mChangePosition;
    private boolean mChangeVolume;
    private float mLastRawY;
    private ImageView mIcon;
    private ProgressBar mProgressPercent;
    private TextView mTextPercent;
    private AudioManager mAudioManager;
    private LinearLayout mCenterContainer;
    /**
     * Seek offset in seconds from the last onPositionChange, or -1 when there is none.
     */
    int onTouchChangePos = -1;
    private String mUrl;
    /**
     * Current boosted speed. It is reloaded from AppSettings when a boost starts and ends, and
     * starts at 2.
     */
    float default_speed = 2.0f;
    private View mLl_speed_3x;
    /**
     * View-local Y of the previous move, 0 between gestures.
     */
    private float lastpos;
    private PlayerControlListener mCallBack;
    /**
     * Speed to restore when a boost ends; it is copied from currentSpeed when the boost starts.
     */
    float origin_speed;
    boolean isHorizen = true;
    boolean isVertiacal = true;
    /**
     * True from DOWN until the finger moves more than 20 px or lifts; it gates the long press.
     */
    boolean isInClick;
    boolean left;
    /**
     * Set by setUrl from NeverEqualPolicy.isInWhiteList. When true, long press and seeking are
     * disabled and the speed grid is hidden.
     */
    public boolean isYouku;
    /**
     * Whether the touch began outside the 70 dp edge margin; seeking requires it.
     */
    boolean InChangePosHeight = true;

    // Entry points used by the toolbox click listeners
    public static void onRotateScreenClick(CustomFullPlayerView view, View v) {
        // Forwards to the private rotateScreen, which asks the listener to toggle orientation.
        view.rotateScreen(v);
    }

    public static void onExitPlayClick(CustomFullPlayerView view, View v) {
        view.exitPlay(v);
    }

    public static void onCloseToolboxClick(CustomFullPlayerView view, View v) {
        // Same effect as the panel's close icon: hideRightView.
        view.closeRightView(v);
    }

    public static void onMoreSettingsClick(CustomFullPlayerView view, View v) {
        view.openHelpSettle(v);
    }

    private void exitPlay(View v) {
        if (mCallBack != null) {
            mCallBack.onExitPlay();
        }
    }

    private void rotateScreen(View v) {
        if (mCallBack != null) {
            mCallBack.toggleOrientation();
        }
    }

    private void closeRightView(View v) {
        hideRightView();
    }

    /**
     * Acts only when a listener is set. It exits playback first and then starts the settings
     * activity by class name in this app's package. The context must be an AppCompatActivity, and
     * the intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    private void openHelpSettle(View v) {
        if (mCallBack != null) {
            mCallBack.onExitPlay();
            AppCompatActivity activity = (AppCompatActivity) getContext();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity
                    .getPackageName(), "browser.ui.activities.settle.VideoHelpSettleActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    //滑动改变亮度
    public void slideToChangeBrightness(float deltaY) {
        // Sets window brightness directly from the drag: a drag of half the view height covers the
        // full 0 to 1 range from the value at touch-down. For example, with a height of 1000 and a
        // base of 0.5, deltaY 200 gives 0.9, shown as 90%, and deltaY -400 gives -0.3, clamped to
        // 0.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return;
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int height = getMeasuredHeight();
        // -1 means no per-window override, so the drag starts from the middle.
        if (mBrightness == -1.0f) mBrightness = 0.5f;
        float brightness = deltaY * 2 / height * 1.0f + mBrightness;
        if (brightness < 0) {
            brightness = 0f;
        }
        if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        // Truncated, so 0.999 shows 99%.
        int percent = (int) (brightness * 100);
        attributes.screenBrightness = brightness;
        window.setAttributes(attributes);
        onBrightnessChange(percent);
    }

    //滑动改变音量
    public void slideToChangeVolume(float deltaY) {
        // Works like brightness: half the view height spans the full volume range from the level
        // at touch-down. For example, with a maximum of 15, a base of 5, a height of 1000 and
        // deltaY 300, the change is 300*2/1000*15 = 9, the index is 14, and the display shows 93%.
        if (mCallBack != null) {
            mCallBack.onVolumeSlideStart();
        }
        final int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float deltaV = deltaY * 2 / getMeasuredHeight() * streamMaxVolume;
        float index = mStreamVolume + deltaV;
        if (index > streamMaxVolume) index = streamMaxVolume;
        if (index < 0) index = 0;
        int percent = (int) (index / streamMaxVolume * 100);
        // Flags of 0 show no system volume UI; the center box shows the percentage instead.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) index, 0);
        onVolumeChange(percent);
    }

    //滑动改变播放位置
    public void slideToChangePosition(float deltaX) {
        // Converts the drag into a millisecond offset where a full view width equals 120000. For
        // example, a 270 px rightward drag on a 1080 px view gives deltaX = -270 and position =
        // 270/1080*120000 = 30000, shown as +30s.
        int width = getMeasuredWidth();
        int position = (int) (-deltaX / width * 120000);
        onPositionChange(position);
    }


    /**
     * Shows the brightness icon, the progress bar and the percentage in the center box.
     */
    public void onBrightnessChange(int percent) {
        try {
            mProgressPercent.setVisibility(View.VISIBLE);
            mIcon.setImageResource(com.norvanex.moduleplayer.R.drawable.dkplayer_ic_action_brightness);
            mTextPercent.setText(percent + "%");
            mProgressPercent.setProgress(percent);
        } catch (Exception e) {

        }
    }


    /**
     * The icon switches to the muted one at 0% or below.
     */
    public void onVolumeChange(int percent) {
        try {
            mProgressPercent.setVisibility(View.VISIBLE);
            if (percent <= 0) {
                mIcon.setImageResource(com.norvanex.moduleplayer.R.drawable.dkplayer_ic_action_volume_off);
            } else {
                mIcon.setImageResource(com.norvanex.moduleplayer.R.drawable.dkplayer_ic_action_volume_up);
            }
            mTextPercent.setText(percent + "%");
            mProgressPercent.setProgress(percent);
        } catch (Exception e) {

        }
    }

    /**
     * Hides the progress bar and shows a signed count of seconds. Integer division truncates
     * toward zero, so 30999 ms shows +30s and -2500 ms shows -2s. The same truncated seconds are
     * kept for stopSlide.
     */
    public void onPositionChange(int position) {
        try {
            mProgressPercent.setVisibility(View.GONE);
            // A position of 0 goes to the else branch and shows the rewind icon.
            if (position > 0) {
                mIcon.setImageResource(com.norvanex.moduleplayer.R.drawable.dkplayer_ic_action_fast_forward);
                mTextPercent.setText("+" + position / 1000 + "s");
            } else {
                mIcon.setImageResource(com.norvanex.moduleplayer.R.drawable.ic_media_rewind);
                mTextPercent.setText(position / 1000 + "s");
            }
            onTouchChangePos = position / 1000;
        } catch (Exception e) {

        }

    }


    /**
     * Called on every drag move; setting alpha back to 1 restores a box that an earlier stopSlide
     * fade left transparent.
     */
    public void onStartSlide() {
        mCenterContainer.setVisibility(View.VISIBLE);
        mCenterContainer.setAlpha(1f);
    }

    /**
     * Fades the center box over 300 ms and hides it when the fade ends. The seek is reported only
     * if the box was visible and a position was recorded, for example onSlideEnd(30) after a +30s
     * drag.
     */
    private void stopSlide() {
        if (mCenterContainer != null) {
            if (mCenterContainer.getVisibility() == View.VISIBLE) {
                mCenterContainer.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mCenterContainer.setVisibility(View.GONE);
                            }
                        })
                        .start();
                if (onTouchChangePos != -1 && mCallBack != null) {
                    mCallBack.onSlideEnd(onTouchChangePos);
                }
            }
        }
    }

    /**
     * Sends the token right away; the constructor's delayed posts send it again if they have not
     * run yet.
     */
    public void setCallBack(PlayerControlListener callback) {
        mCallBack = callback;
        if (callback != null) {
            callback.attachCanControl(mCanCtrolVideoCallBack);
        }
    }

    /**
     * For URLs on the list, the speed grid is hidden and the intro text is replaced; isYouku then
     * also blocks the long press and seeking in the touch handler.
     */
    public void setUrl(String url) {
        mUrl = url;
        isYouku = NeverEqualPolicy.isInWhiteList(url);
        if (isYouku) {
            hideSpeedVoew();
            TextView strview = findViewById(R.id.tv_player_intro);
            strview.setText(R.string.falv_tip);
        }
    }

    /**
     * Reveals the speed grid and its title; setUrl and the constructors hide them.
     */
    public final void showSpeedVoew() {
        View viewById = findViewById(R.id.tv_speed_title);
        findViewById(R.id.fbl_speed).setVisibility(VISIBLE);
        viewById.setVisibility(VISIBLE);
    }

    public final void hideSpeedVoew() {
        View viewById = findViewById(R.id.tv_speed_title);
        findViewById(R.id.fbl_speed).setVisibility(GONE);
        viewById.setVisibility(GONE);
    }

    /**
     * Sees every event bound for the children without taking it. The gesture code runs and the
     * default intercept decision stands, so panel buttons still get their touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onMyTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Resets the listener to speed 1 and ratio 0 and drops the pending posts of both handlers, so
     * no delayed runnable runs against a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (mCallBack != null) {
                mCallBack.setSpeed(1f);
                mCallBack.setAspectRatio(0);
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            if (mScrollViewHandler != null) {
                mScrollViewHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
