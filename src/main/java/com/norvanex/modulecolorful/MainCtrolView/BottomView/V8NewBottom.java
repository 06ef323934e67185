/*
 * Bottom toolbar that blends between a full layout (progress 100, MODE_AI) and a compact one
 * (progress 0, MODE_SIMPLIFIED). setViewProgress resizes the search container, scales the side
 * buttons, moves the search bar between two parents and rounds the root's top corners from a
 * single progress value. onHomeVisiableChange switches between a blurred glass look and plain day
 * or night backgrounds, then calls the icon tint methods. Dragging or tapping the AI chat button
 * grows mRl_root toward 85% of the screen height and opens or closes an AI agent panel through
 * transitions. Those paths share originalHeight, targetHeight and isAiExpanded. A separate delayed
 * toggle runs a looping glow animation around the AI button.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.HomeActivity;
import browser.ui.activities.HomeActivity.HomeActivityCallback;
import browser.ui.activities.ProgressModeChangeListener;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.pelmetra.blurview.widget.BlurViewv2;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.progress.AnimatedProgressBar;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.AppSettings;
import unnamed.GsonProvider;
import unnamed.ScreenUtils;
import unnamed.ColorDrawableFactory;
import com.bumptech.glide.Glide;
import unnamed.BrowserHostView;
import unnamed.BitmapUtils;
import unnamed.EaseInterpolator;
import unnamed.MmkvPrefs;
import unnamed.KeyValueStore;
import app.web.UrlUtils;
import unnamed.LightStatusBarHelper;
import unnamed.ThemeColorMapper;
import org.greenrobot.eventbus.EventBus;
import unnamed.StatusBarUtil;

/**
 * Fields such as mIbMenu, mNewTabButton, mReturnHomeTabBtn, type, mNumber, mContext and
 * mControllerCallback are not declared in this class. They come from the superclass chain.
 */
public class V8NewBottom extends CenterTextBottom {

    /**
     * GIF that Glide loads into the gesture preview of the AI click-action dialog.
     */
    private static final String AI_CLICK_DEMO_GIF_URL = "https://cdn.example/img/aiview.gif";

    // View
    private View btnAiChat;
    private View aiChatDiffuseView; // AI聊天按钮扩散光效视图
    private ImageView mIvToolbox;
    private ImageView mIvRefresh;
    /**
     * Interface with no methods. setViewProgress casts the stored listener to
     * ProgressModeChangeListener to reach its homeActivity, so any listener passed in must be of
     * that type.
     */
    public interface OnModeChangeListener {}
    private OnModeChangeListener mOnModeChangeListener;

    /**
     * State that the delayed toggle runnable commits. It is compared both when a toggle is
     * scheduled and when it runs, so repeated requests for the current state are dropped.
     */
    private boolean isDiffuseEffectShowing = false;

    private View flFeed;

    private TextView tvFeedCount;

    /**
     * The looping part of the glow effect, which starts after the fade-in finishes. diffuseOutAnim
     * holds a fade-out still in progress so that a later show can cancel it.
     */
    private AnimatorSet diffuseAnimSet; // 扩散光效动画集合
    private AnimatorSet diffuseOutAnim;
    private Runnable diffuseEffectRunnable; // 150ms延迟
    private static final float TOP_CORNER_RADIUS_DP = 32f; // 圆角
    /**
     * Progress runs from 0 to this value. setViewProgress clamps to that range and divides by 100
     * to get the 0..1 ratio stored in lastProgress.
     */
    private static final int VIEW_PROGRESS_FULL = 100;
    private static final long VIEW_PROGRESS_EXPAND_DEBOUNCE_MS = 80L;
    /**
     * Minimum gap between the start of one expand animation and the next, measured from
     * lastViewProgressExpandStartTime. The debounce above is only the first wait.
     */
    private static final long VIEW_PROGRESS_EXPAND_MIN_INTERVAL_MS = 360L;
    private static final long VIEW_PROGRESS_EXPAND_MIN_DURATION_MS = 180L;
    private static final long VIEW_PROGRESS_EXPAND_MAX_DURATION_MS = 320L;
    /**
     * Posted by scheduleViewProgressRefresh. It reapplies pendingViewProgressRefresh after the
     * current layout pass, then forces layout and redraw of this view, the search container and
     * the search bar. The bar is looked up by id because setViewProgress may have moved it to
     * another parent.
     */
    private final Runnable reapplyViewProgressRunnable = new Runnable() {
        @Override
        public void run() {
            V8NewBottom.this.setViewProgress(pendingViewProgressRefresh);
            V8NewBottom.this.requestLayout();
            V8NewBottom.this.invalidate();

            View searchContainer = V8NewBottom.this.findViewById(R.id.search_bar_container);
            View searchBar = V8NewBottom.this.findViewById(R.id.bottom_search_bar);
            if (searchContainer != null) {
                searchContainer.requestLayout();
                searchContainer.invalidate();
            }
            if (searchBar != null) {
                searchBar.requestLayout();
                searchBar.invalidate();
            }
        }
    };

    // State
    private View aiAgentContainer;
    private View bottomNavContent;
    /**
     * Raw screen Y of the last ACTION_DOWN on the AI button. Drag distance is measured from here.
     */
    private float startY;
    /**
     * Filled only when mContext is an Activity. Otherwise it stays 0 and the expanded height
     * computed from it is 0 as well.
     */
    private int screenHeight;
    private int originalHeight = -1;
    private int targetHeight;
    private boolean isAiExpanded = false;
    private View mRl_root,mV_dim_bg;
    private BlurViewv2  mMV_blur_bg;
    private ViewGroup mLl_blurroot;
    /**
     * Only one progress animator runs at a time. isApplyingViewProgressAnimation is true only
     * while that animator's own callbacks call setViewProgress, so those calls do not cancel the
     * animation driving them.
     */
    private ValueAnimator viewProgressAnimator;
    private Runnable viewProgressExpandRunnable;
    private long lastViewProgressExpandStartTime;
    private boolean isApplyingViewProgressAnimation;
    private int pendingViewProgressRefresh = VIEW_PROGRESS_FULL;
    /**
     * Ratio in 0..1 of the most recent setViewProgress call. It starts at 1 to match the default
     * full mode, and the landscape, resize and corner-radius logic read it back.
     */
    private float lastProgress = 1f;
    private static final String AI_CLICK_ACTION_KEY = "V8_BOTTOM_AI_CLICK_ACTIONv2";
    public static final int AI_CLICK_ACTION_SEARCH = 0;
    public static final int AI_CLICK_ACTION_PANEL = 1;
    /**
     * Stored under AI_CLICK_ACTION_KEY. While the value is unset, a tap on the AI button shows the
     * choice dialog instead of acting.
     */
    private static final int AI_CLICK_ACTION_UNSET = -1;

    /**
     * Modes are derived only from progress: 0 gives MODE_SIMPLIFIED, 100 gives MODE_AI, and any
     * value in between gives MODE_TRANSITIONING.
     */
    public static final int MODE_AI = 0;
    public static final int MODE_SIMPLIFIED = 1;
    public static final int MODE_TRANSITIONING = 2;
    
    
    private int currentMode = MODE_AI;  // 默认AI模式
    
    /**
     * Together these let landscape force progress 0 and then restore the portrait value
     * afterwards.
     */
    private boolean isInLandscapeMode = false; // 横竖屏模式缓存
    private int progressBeforeLandscape = VIEW_PROGRESS_FULL;

    public V8NewBottom(Context context) {
        super(context);
    }

    public V8NewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public V8NewBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public V8NewBottom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The names cross over: a black background gets light icons, and changetoLight below gets dark
     * icons.
     */
    @Override
    public void changetoBlack() {
            iconChangetoLight();
    }

    @Override
    public void changetoLight() {
        iconChangetoBlack();
    }

    /**
     * Returns an empty string when the button is missing or reading its text throws.
     */
    @Override
    public String getText() {
        try {
            if (mReturnHomeTabBtn != null) {
                return mReturnHomeTabBtn.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void setText(String text) {
        if (mReturnHomeTabBtn != null) {
            mReturnHomeTabBtn.setText(text);
        }
        // lastNormalTitle is written on the calling thread, and only for non-empty text that is
        // not a URL. The previous title is kept while a URL is shown.
        if (!TextUtils.isEmpty(text) && !UrlUtils.isUrl(text)) {
            lastNormalTitle = text;
        }
    }

    @Override
    public void iconChangetoBlack() {
        // Under blur the root keeps the shadow background set by onHomeVisiableChange, so only the
        // plain day background is swapped in here.
        if (!isBlur && mRl_root != null) {
            setRootBackgroundResourceCompat(R.drawable.v8_bottom_bg);
        }
        View searchBar = findViewById(R.id.bottom_search_bar);
        if (searchBar != null) {
            searchBar.setBackgroundResource(isBlur ? R.drawable.v8_search_bar_bg_glass : R.drawable.v8_search_bar_bg);
        }
        // aiAgentContainer is set only in setupAiAgentDrag, so without the BrowserHostView setup
        // the AI panel background is skipped. The AI panel background follows night mode, not
        // which method was called.
        ViewGroup aiRoot = aiAgentContainer == null ? null : aiAgentContainer.findViewById(R.id.ai_agent_root);
        if (aiRoot != null) {
            if (BaseApplication.getAppContext().isNightMode())
                aiRoot.setBackgroundResource(R.drawable.v8_ai_agent_bg_night);
            else
                aiRoot.setBackgroundResource(R.drawable.v8_ai_agent_bg);
        }


        // type caches the current icon scheme: 1 for dark icons, 0 for white. The tinting below
        // runs only when the scheme changes, so repeated calls just refresh the backgrounds.
        if (type != 1) {
            type = 1;
            int a = Color.parseColor("#1f2937");
            if (mIbMenu != null) {
                mIbMenu.setColorFilter(a);
            }
            if (mIb_back != null) {
                mIb_back.setColorFilter(a);
            }
            if (mIb_home != null) {
                mIb_home.setColorFilter(a);
            }
            if (mIb_left != null) {
                mIb_left.setColorFilter(a);
            }
            if (mIb_right != null) {
                mIb_right.setColorFilter(a);
            }
            int b = Color.parseColor("#6B7280");
            if (mReturnHomeTabBtn != null) {
                mReturnHomeTabBtn.setTextColor(b);
            }
            if (mIvToolbox != null) {
                mIvToolbox.setColorFilter(b);
            }
            if (mIvRefresh != null) {
                mIvRefresh.setColorFilter(b);
            }
            // Passing -1 keeps the stored tab count and redraws the badge in the dark color.
            setNewTabButtonNumber(-1, 0);
            // The cast to Activity assumes mContext is one. Low-profile mode is toggled only on
            // devices that report a navigation bar.
            if (StatusBarUtil.hasNavigationBar(mContext)) {
                StatusBarUtil.setLowProfile((Activity) mContext, true);
            }
        }
    }

    @Override
    public void iconChangetoLight() {
        if (mRl_root != null && !isBlur) {
            setRootBackgroundResourceCompat(R.drawable.v8_bottom_bg_night);
        }
        View searchBar = findViewById(R.id.bottom_search_bar);
        if (searchBar != null) {
            searchBar.setBackgroundResource(isBlur ? R.drawable.v8_search_bar_bg_glass_night : R.drawable.v8_search_bar_bg_night);
        }
        ViewGroup aiRoot = aiAgentContainer == null ? null : aiAgentContainer.findViewById(R.id.ai_agent_root);
        if (aiRoot != null) {
            if (BaseApplication.getAppContext().isNightMode())
                aiRoot.setBackgroundResource(R.drawable.v8_ai_agent_bg_night);
            else
                aiRoot.setBackgroundResource(R.drawable.v8_ai_agent_bg);
        }

        // Mirrors iconChangetoBlack with night backgrounds, white primary icons and a lighter grey
        // for the title, toolbox and refresh icons.
        if (type != 0) {
            type = 0;
            int a = Color.WHITE;
            if (mIbMenu != null) {
                mIbMenu.setColorFilter(a);
            }
            if (mIb_back != null) {
                mIb_back.setColorFilter(a);
            }
            if (mIb_home != null) {
                mIb_home.setColorFilter(a);
            }
            if (mIb_left != null) {
                mIb_left.setColorFilter(a);
            }
            if (mIb_right != null) {
                mIb_right.setColorFilter(a);
            }

            int mb = Color.parseColor("#c9ced7");
            if (mReturnHomeTabBtn != null) {
                mReturnHomeTabBtn.setTextColor(mb);
            }
            if (mIvToolbox != null) {
                mIvToolbox.setColorFilter(mb);
            }
            if (mIvRefresh != null) {
                mIvRefresh.setColorFilter(mb);
            }
            // from 1 forces a white badge whatever the current type is.
            setNewTabButtonNumber(-1, 1);
            if (StatusBarUtil.hasNavigationBar(mContext))
                StatusBarUtil.setLowProfile((Activity) mContext, false);
        }
    }

    @Override
    public void initView(Context context) {
        // The layout is inflated into this view before any lookups. Every findViewById call below
        // depends on it.
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.bottom_view_v8_new, this);
        // Starting at 1 means a first iconChangetoBlack call skips its tinting block until
        // iconChangetoLight has run once.
        type = 1;
        mRl_root = this.findViewById(R.id.rl_root);
        if (mRl_root != null && BaseApplication.getAppContext().isNightMode()) {
            setRootBackgroundResourceCompat(R.drawable.v8_bottom_bg_night);
        }
        mMV_blur_bg = (BlurViewv2) this.findViewById(R.id.blurView);
        // Applies the corner radii once the blur view reference exists.
        refreshBottomHideModeAppearance();

        mV_dim_bg = this.findViewById(R.id.v_dim_bg);
        if (mV_dim_bg != null) {
            // A tap on the dim overlay collapses the AI panel only while it is expanded. Otherwise
            // it does nothing.
            mV_dim_bg.setOnClickListener(v -> {
                if (isAiExpanded) dismissAiAgent();
            });
        }
        super.initView(context);
        // The AI drag and the video, reader, toolbox, refresh and feed buttons are wired only for
        // a BrowserHostView context. Otherwise mIvToolbox and mIvRefresh stay null and the tint
        // methods skip them.
        if (context instanceof BrowserHostView) {
            // 获取AI聊天按钮容器和扩散效果视图
            btnAiChat = findViewById(R.id.btn_ai_chat_container);
            aiChatDiffuseView = findViewById(R.id.ai_chat_diffuse_view);
            if (btnAiChat != null) {
                // The drag setup needs the button, because setupAiAgentDrag attaches its touch
                // listener to btnAiChat.
                setupAiAgentDrag();
            }
            mIvToolbox = findViewById(R.id.iv_toolbox);
            mIvRefresh = findViewById(R.id.iv_refresh);
            
            // 视频功能按钮点击事件
            View flVideo = findViewById(R.id.iv_video);
            View flReader = findViewById(R.id.iv_reader);
            
            if (flVideo != null) {
                // openVideo is reached by casting mControllerCallback to HomeActivityCallback, so
                // the callback set on this view must be of that type.
                flVideo.setOnClickListener(v -> {
                    if (mControllerCallback != null) {
                        ((HomeActivityCallback)mControllerCallback).openVideo();
                    }
                });
            }
            
            if (flReader != null) {
                flReader.setOnClickListener(v -> {
                    if (mControllerCallback != null) {
                        ((HomeActivityCallback)mControllerCallback).activity.openReader();
                    }
                });
            }
            
            // 工具箱按钮点击事件
            findViewById(R.id.iv_toolbox).setOnClickListener(new ToolboxClickListener());
            
            // 刷新图标旋转效果和刷新事件
            View refresh = findViewById(R.id.iv_refresh);
            // The listener is given the refresh view itself, so the icon that was tapped is the
            // one that spins.
            refresh.setOnClickListener(new RotateClickListener(refresh));
            
            // 网页订阅按钮点击事件
            flFeed = findViewById(R.id.fl_feed);
            if (flFeed != null) {
                flFeed.setOnClickListener(new ScribeClickListener());
            }
        }
        
        
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every callback this view may have queued, so nothing runs against a detached
        // view.
        removeCallbacks(reapplyViewProgressRunnable);

        // 清理延迟的扩散效果Runnable
        if (diffuseEffectRunnable != null) {
            removeCallbacks(diffuseEffectRunnable);
            diffuseEffectRunnable = null;
        }

        // 清理扩散动画
        if (diffuseAnimSet != null) {
            diffuseAnimSet.cancel();
            diffuseAnimSet = null;
        }
        // Also resets isApplyingViewProgressAnimation, so a later setViewProgress call behaves as
        // an outside call.
        cancelViewProgressAnimator();
        if (viewProgressExpandRunnable != null) {
            removeCallbacks(viewProgressExpandRunnable);
            viewProgressExpandRunnable = null;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // If the width changes, the progress-based sizes and margins
        // need to be recalculated via setViewProgress.
        if (w > 0 && oldw > 0 && w != oldw) {
            // Requiring oldw > 0 skips the first layout, when oldw is 0. With lastProgress at 0.5,
            // progress 50 is reapplied after the pass.
            scheduleViewProgressRefresh(Math.round(lastProgress * 100f));
        }
    }

    public void refreshHomeBlurState() {
        // Runs the blur decision again with the last visibility, for example after the AI panel
        // closes or temporary disabling changes.
        onHomeVisiableChange(lastHomeVisibility);
    }

    public void setHomeBlurTemporarilyDisabled(boolean disabled) {
        if (homeBlurTemporarilyDisabled == disabled) {
            return;
        }
        homeBlurTemporarilyDisabled = disabled;
        // Reapplies the blur state at once with the new flag, because isHomeBlurEnabled reads it.
        refreshHomeBlurState();
    }

    private boolean isHomeBlurEnabled() {
        // Blur needs both conditions: not temporarily disabled, and the stored
        // V8_BOTTOM_HOME_BLUR_SHOW flag, which defaults to true.
        return !homeBlurTemporarilyDisabled && KeyValueStore.kv.decodeBool("V8_BOTTOM_HOME_BLUR_SHOW", true);
    }

    boolean isBlur = false;
    /**
     * 8 equals View.GONE, so a refresh before the first visibility report takes the non-blur
     * branch.
     */
    private int lastHomeVisibility = 8;
    private boolean homeBlurTemporarilyDisabled = false;

    public  void onHomeVisiableChange(int visibility) {
        try {
            lastHomeVisibility = visibility;
            View searchBar = findViewById(R.id.bottom_search_bar);
            // The blur branch needs the home page to be VISIBLE and blur to be enabled. INVISIBLE,
            // GONE and disabled blur all take the plain branch.
            if (visibility == View.VISIBLE && isHomeBlurEnabled()) {
                mMV_blur_bg.setVisibility(View.VISIBLE);
                // isBlur is set before the shadow background so that the radius lookup inside
                // setRootBackgroundResourceCompat returns the full default radius.
                isBlur = true;
                setRootBackgroundResourceCompat(R.drawable.v8_bottom_bg_shadow);
                if (searchBar != null) {
                    searchBar.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? R.drawable.v8_search_bar_bg_glass_night : R.drawable.v8_search_bar_bg_glass);
                }
                if (BaseApplication.getAppContext().isNightMode()) {
                    mMV_blur_bg.setNight();
                    // Night blur pairs with light icons and day blur with dark icons. Both tint
                    // calls then see isBlur true and leave the shadow background in place.
                    iconChangetoLight();
                } else {
                    mMV_blur_bg.setDay();
                    iconChangetoBlack();
                }
                refreshBottomHideModeAppearance();
            } else {
                // In the plain branch, isBlur is cleared first so the icon methods below are
                // allowed to replace the root background.
                mMV_blur_bg.setVisibility(View.GONE);
                isBlur = false;
                if (BaseApplication.getAppContext().isNightMode()) {
                    setRootBackgroundResourceCompat(R.drawable.v8_bottom_bg_night);
                } else {
                    setRootBackgroundResourceCompat(R.drawable.v8_bottom_bg);
                }
                if (currentMode == MODE_SIMPLIFIED && mRl_root != null && mRl_root.getBackground() != null) {
                    Drawable bg = mRl_root.getBackground().mutate();
                    if (bg instanceof GradientDrawable) {
                        ((GradientDrawable) bg).setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
                    }
                }
                if (searchBar != null) {
                    searchBar.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? R.drawable.v8_search_bar_bg_night : R.drawable.v8_search_bar_bg);
                }
                refreshBottomHideModeAppearance();
                if (BaseApplication.getAppContext().isNightMode()) {
                    iconChangetoLight();
                } else {
                    iconChangetoBlack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshBottomHideModeAppearance() {
        // The root and the blur view get separate radii because the root also depends on mode and
        // blur, while the blur view ignores mode.
        applyRootTopCorners(getRootTopCornerRadiusForCurrentState());
        applyBlurTopCorners(getBlurTopCornerRadiusForCurrentState());
    }

    private float getDefaultTopCornerRadius() {
        return ScreenUtils.dpToPx(TOP_CORNER_RADIUS_DP);
    }

    private float getBlurTopCornerRadiusForCurrentState() {
        if (isBottomHideDisableMode()) {
            return 0f;
        }
        return getDefaultTopCornerRadius();
    }

    /**
     * Checked in order: hide-disable mode gives 0, blur or AI mode give the full radius,
     * transitioning scales it, and simplified gives 0. If dpToPx(32) is 96 px, lastProgress 0.25
     * gives 24 px.
     */
    private float getRootTopCornerRadiusForCurrentState() {
        if (isBottomHideDisableMode()) {
            return 0f;
        }
        if (isBlur) {
            return getDefaultTopCornerRadius();
        }
        if (currentMode == MODE_AI) {
            return getDefaultTopCornerRadius();
        }
        if (currentMode == MODE_TRANSITIONING) {
            return getDefaultTopCornerRadius() * lastProgress;
        }
        return 0f;
    }

    private void applyBlurTopCorners(float radius) {
        if (mMV_blur_bg == null) {
            return;
        }
        mMV_blur_bg.setCornerRadii(radius, radius, 0f, 0f);
    }

    private void applyRootTopCorners(float radius) {
        if (mRl_root != null && mRl_root.getBackground() != null) {
            applyTopCornersToDrawable(mRl_root.getBackground(), radius);
        }
    }

    // 仅设置上方两个角的圆角，LayerDrawable 逐层处理
    private void applyTopCornersToDrawable(Drawable drawable, float radius) {
        if (drawable == null) {
            return;
        }
        // mutate gives this view its own drawable state, so the radius change does not reach other
        // users of the same drawable resource.
        Drawable mutated = drawable.mutate();
        if (mutated instanceof GradientDrawable) {
            ((GradientDrawable) mutated).setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
            return;
        }
        // Each layer is handled the same way. Drawables that are neither gradients nor layers,
        // such as a plain color drawable, keep their own corners.
        if (mutated instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) mutated;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                applyTopCornersToDrawable(layers.getDrawable(i), radius);
            }
        }
    }

    private void setRootBackgroundCompat(Drawable drawable) {
        if (mRl_root == null) {
            return;
        }
        // Every background change reapplies the computed radius, because a newly set drawable
        // carries its own corner settings.
        mRl_root.setBackground(drawable);
        applyRootTopCorners(getRootTopCornerRadiusForCurrentState());
    }

    private void setRootBackgroundResourceCompat(int resId) {
        if (mRl_root == null) {
            return;
        }
        // resId 0 removes the background, and applyRootTopCorners then does nothing because
        // getBackground returns null.
        mRl_root.setBackgroundResource(resId);
        applyRootTopCorners(getRootTopCornerRadiusForCurrentState());
    }

    @Override
    public void setmBackgroundColor(int i) {
        // Under blur the requested color is ignored and only the navigation bar handling runs.
        if (isBlur) {
            if (StatusBarUtil.isNightMode) {
                StatusBarUtil.setNavigationBarColor2(mContext, Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    LightStatusBarHelper.apply(((Activity) mContext).getWindow());
                }
            }
        } else {
            // Color 0 leaves the current background in place. Any other value replaces it with a
            // color drawable that still gets the top-corner treatment.
            if (i != 0) {
                setRootBackgroundCompat(ColorDrawableFactory.createColorDrawable(i));
            }
            // In night mode the navigation bar is made transparent. On Android Q and later the
            // window is also passed to LightStatusBarHelper.
            if (StatusBarUtil.isNightMode) {
                StatusBarUtil.setNavigationBarColor2(mContext, Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    LightStatusBarHelper.apply(((Activity) mContext).getWindow());
                }
            }
        }
    }

    @Override
    public void setNewTabButtonNumber(int num, int from) {
        // -1 means keep the stored count, so a recolor does not change the number shown.
        if (num != -1) {
            mNumber = num;
        }
        // from 1 always gives white and from 2 follows the cached type (0 gives white). Any other
        // value gives dark, so from 2 with type 1 draws a dark badge.
        int color = (from == 1 || (from == 2 && type == 0)) ? Color.WHITE : Color.parseColor("#1f2937");
        // The filter is cleared so an earlier tint does not recolor the new badge bitmap, which
        // already has the chosen color drawn in.
        mNewTabButton.clearColorFilter();
        mNewTabButton.setImageBitmap(BitmapUtils.createBadgeIcon(mNumber, ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(24), color, ScreenUtils.dpToPx(2)) );
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        this.mOnModeChangeListener = listener;
    }

    public AnimatedProgressBar getProgress() {
        // Matches the visibility rule in setViewProgress: apb_top2 only in simplified mode,
        // apb_top in both AI and transitioning modes.
        if (getCurrentMode() == MODE_SIMPLIFIED) {
            return findViewById(R.id.apb_top2);
        } else {
            return findViewById(R.id.apb_top);
        }
    }
    
    /**
     * 设置viewProgress值的接口
     * @param progress 进度值，范围0-100
     */
    public void setViewProgress(int progress) {
        // Outside calls cancel a pending smooth expand and any running animator, so a direct value
        // always wins. Calls made by the animator itself skip this step.
        if (!isApplyingViewProgressAnimation) {
            cancelPendingViewProgressExpand();
            if (viewProgressAnimator != null && viewProgressAnimator.isRunning()) {
                cancelViewProgressAnimator();
            }
        }

        // Out-of-range values are clamped: 130 becomes 100 and -5 becomes 0.
        if (progress < 0) progress = 0;
        if (progress > VIEW_PROGRESS_FULL) progress = VIEW_PROGRESS_FULL;

        float progressRatio = progress / 100f;
        lastProgress = progressRatio;  // 保存当前进度值
        int oldMode = currentMode;
        if (progressRatio == 0f) {
            currentMode = MODE_SIMPLIFIED;
            // isFullMode on the shared GsonProvider instance is true only at exactly 100.
            GsonProvider.getInstance().isFullMode = false;
        } else if (progressRatio == 1f) {
            currentMode = MODE_AI;
            GsonProvider.getInstance().isFullMode = true;
        } else {
            currentMode = MODE_TRANSITIONING;
            GsonProvider.getInstance().isFullMode = false;
        }
        
        // The HomeActivity side effects run only when the mode actually changes and a listener is
        // set. Entering the transitioning mode leaves bottomViewProgress and progressBar unchanged
        // but still recolors the current bar.
        if (oldMode != currentMode && mOnModeChangeListener != null) {
            HomeActivity activity = ((ProgressModeChangeListener) mOnModeChangeListener).homeActivity;
            if (currentMode == MODE_SIMPLIFIED) {
                activity.bottomViewProgress = 0;
                activity.progressBar = activity.findViewById(com.norvanex.modulemain.R.id.apb_top2);
            } else if (currentMode == MODE_AI) {
                activity.bottomViewProgress = 100;
                activity.progressBar = activity.findViewById(com.norvanex.modulemain.R.id.apb_top);
            }
            AnimatedProgressBar pb = activity.progressBar;
            if (pb != null) {
                pb.setProgressColor(KeyValueStore.kv.decodeInt("PROGRESSCOLOR",
                        activity.getResources().getColor(com.norvanex.modulemain.R.color.colorAccent)));
            }
            // The activity is relaid out only at the two end states, only when its home height is
            // not locked, and only when the bottom view is visible. The new mode's getShowHeight
            // is used.
            if (!activity.homeHeightLocked && (currentMode == MODE_SIMPLIFIED || currentMode == MODE_AI)) {
                View f = activity.bottomView == null ? null : activity.bottomView.getView();
                if (f != null && f.getVisibility() == View.VISIBLE) {
                    activity.updateLayout(ViewGroup.LayoutParams.MATCH_PARENT, activity.bottomView.getShowHeight());
                }
            }
        }

        View searchContainer = findViewById(R.id.search_bar_container);
        View searchBar = findViewById(R.id.bottom_search_bar);
        AnimatedProgressBar apb_top = findViewById(R.id.apb_top);
        AnimatedProgressBar apb_top2 = findViewById(R.id.apb_top2);
        View btnAiChat = findViewById(R.id.btn_ai_chat_container);
        View iv_toolbox = findViewById(R.id.iv_toolbox);
        View ll_right_actions = findViewById(R.id.ll_right_actions);
        View returnHomeTabBtn = findViewById(R.id.returnHomeTabBtn);

        // When a required view is missing, the method returns here. The mode, lastProgress and the
        // activity side effects above have already been applied, but no layout changes.
        if (searchContainer == null || searchBar == null || btnAiChat == null || 
            returnHomeTabBtn == null) {
            return;
        }

        if (apb_top != null && apb_top2 != null) {
            try {
                // 同步两条进度条的进度
                int transferProgress = apb_top.getVisibility() == View.VISIBLE
                        ? apb_top.getProgress()
                        : apb_top2.getProgress();
                apb_top.setVisibility(progressRatio > 0f ? View.VISIBLE : View.GONE);
                apb_top2.setVisibility(progressRatio == 0f ? View.VISIBLE : View.GONE);
                if (progressRatio == 0f) {
                    apb_top2.setProgress(transferProgress);
                } else if (progressRatio > 0f) {
                    apb_top.setProgress(transferProgress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 设置搜索容器高度（44dp -> 0dp）
        MarginLayoutParams params = (MarginLayoutParams) searchContainer.getLayoutParams();
        // At ratio 0.5, if 44 dp is 132 px and 12 dp is 36 px, the container becomes 66 px high
        // with an 18 px bottom margin. The casts truncate fractions.
        int newHeight = (int) (ScreenUtils.dpToPx(44 )* progressRatio);
        int newBottomMargin = (int) (ScreenUtils.dpToPx(12) * progressRatio);
        
        // Layout params are pushed only when they change, which avoids a layout request on every
        // animation frame that repeats a value.
        if (params.height != newHeight || params.bottomMargin != newBottomMargin) {
            params.height = newHeight;
            params.bottomMargin = newBottomMargin;
            searchContainer.setLayoutParams(params);
        }
        
        View bottomNavContent = findViewById(R.id.bottom_nav_content);
        if (bottomNavContent != null) {
            int newPaddingBottom = (int) (ScreenUtils.dpToPx(12) * progressRatio);
            bottomNavContent.setPadding(bottomNavContent.getPaddingLeft(), newPaddingBottom, bottomNavContent.getPaddingRight(), bottomNavContent.getPaddingBottom());
        }

        // 配置每个 View 的动画参数
        View[] views = { ll_right_actions, iv_toolbox};
        
        for (View view : views) {
            if (view == null) continue;
            
            // Alpha and scale both equal the ratio. At exactly 0 the views become GONE so the
            // compact layout regains their space.
            view.setAlpha(progressRatio);
            view.setScaleX(progressRatio);
            view.setScaleY(progressRatio);
            
            // 进度为0时隐藏
            if (progressRatio == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }


        // 处理 AI 聊天容器
        btnAiChat.setAlpha(progressRatio);
        btnAiChat.setScaleX(progressRatio);
        btnAiChat.setScaleY(progressRatio);
        // Below 0.05 the AI button becomes INVISIBLE, not GONE, so it keeps its slot while almost
        // fully shrunk.
        if (progressRatio < 0.05f) {
            btnAiChat.setVisibility(View.INVISIBLE);
        } else {
            btnAiChat.setVisibility(View.VISIBLE);
        }

        // 处理中心容器的权重
        ViewGroup centerContainer = findViewById(R.id.simplified_center_container);
        if (centerContainer != null) {
            ViewGroup.LayoutParams containerParams = centerContainer.getLayoutParams();
            if (containerParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) containerParams).weight = 1.6f - 0.6f * progressRatio;
                centerContainer.setLayoutParams(containerParams);
            }
        }

        // 处理搜索框的特殊缩放和位置
        float endScale = 0.65f;
        float startScale = 1.0f;
        // Scale runs from 0.65 at ratio 0 to 1.0 at ratio 1. At 0.5 it is 0.825.
        float scale = endScale + (startScale - endScale) * progressRatio;
        
        searchBar.setScaleX(scale);
        searchBar.setScaleY(scale);

        // 动态宽度控制
        // 搜索栏宽度随进度在紧凑宽度与完整宽度之间插值。
        int fullWidth = getSearchBarNormalWidth(searchContainer);
        int simpScaledWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.2857143f);
        // The compact width is divided by the end scale so that, after scaling by 0.65, the bar
        // shows about 28.57% of the screen width. On a 1080 px screen: 308 / 0.65 gives 473.
        int compactWidth = (int)(simpScaledWidth / endScale);
        
        ViewGroup.LayoutParams barParams = searchBar.getLayoutParams();
        // Continuing that example with a 1008 px full width, ratio 0.5 gives 473 + 535 * 0.5 =
        // 740.5, truncated to 740.
        int targetWidth = (int) (compactWidth + (fullWidth - compactWidth) * progressRatio);
        if (barParams.width != targetWidth) {
            barParams.width = targetWidth;
            if (barParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) barParams).gravity = progressRatio == 0f ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL;
            }
            searchBar.setLayoutParams(barParams);
        }

        // 关键：设置缩放中心点
        searchBar.setPivotX(targetWidth / 2f);
        searchBar.setPivotY(searchBar.getHeight() / 2f);

        // 控制位置：进度为0时移入中心容器，否则放回搜索容器顶部。
        if (progressRatio == 0f && centerContainer != null) {
            if (searchBar.getParent() != centerContainer) {
                if (searchBar.getParent() instanceof ViewGroup) {
                    ((ViewGroup) searchBar.getParent()).removeView(searchBar);
                }
                centerContainer.addView(searchBar);
            }
            searchBar.setTranslationY(0);
        } else {
            if (searchBar.getParent() != searchContainer) {
                if (searchBar.getParent() instanceof ViewGroup) {
                    ((ViewGroup) searchBar.getParent()).removeView(searchBar);
                }
                ((ViewGroup) searchContainer).addView(searchBar, 0);
            }
            // 随进度减小向下偏移，最多 2dp
            float targetTransY = ScreenUtils.dpToPx(2) * (1f - progressRatio);
            searchBar.setTranslationY(targetTransY);
        }

        // 更新 mRl_root 背景圆角
        if (mRl_root != null && mRl_root.getBackground() != null) {
            Drawable bg = mRl_root.getBackground().mutate();
            if (isBottomHideDisableMode()) {
                applyRootTopCorners(0f);
            } else if (bg instanceof GradientDrawable) {
                applyRootTopCorners(getDefaultTopCornerRadius() * progressRatio);
            }
        }
    }

    private boolean isBottomHideDisableMode() {
        // Bottom hide mode 1 squares every corner and fixes the show height at BaseBottom.HEIGHT.
        return AppSettings.getInstance().getBottomHideMode() == 1;
    }

    private int getSearchBarNormalWidth(View searchContainer) {
        // 24 dp is used only when the container's params carry no margins. Otherwise its real left
        // plus right margins are used.
        int searchContainerHorizontalMargin = ScreenUtils.dpToPx(24);
        ViewGroup.LayoutParams containerParams = searchContainer.getLayoutParams();
        if (containerParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginParams = (MarginLayoutParams) containerParams;
            searchContainerHorizontalMargin = marginParams.leftMargin + marginParams.rightMargin;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int availableWidth = screenWidth - searchContainerHorizontalMargin;
        // When margins use up the whole screen width, the container's measured width is used
        // instead. The result is never negative.
        if (availableWidth <= 0) {
            availableWidth = searchContainer.getWidth();
        }
        return Math.max(availableWidth, 0);
    }

    private void cancelPendingViewProgressExpand() {
        if (viewProgressExpandRunnable != null) {
            removeCallbacks(viewProgressExpandRunnable);
            viewProgressExpandRunnable = null;
        }
    }

    private void cancelViewProgressAnimator() {
        if (viewProgressAnimator != null) {
            viewProgressAnimator.cancel();
            viewProgressAnimator = null;
        }
        // The flag is reset even when no animator exists, so a stale true value cannot stop
        // outside calls from cancelling.
        isApplyingViewProgressAnimation = false;
    }

    private boolean isViewProgressAnimating() {
        return viewProgressAnimator != null && viewProgressAnimator.isRunning();
    }

    private void animateViewProgressTo(int targetProgress) {
        int currentProgress = Math.round(lastProgress * VIEW_PROGRESS_FULL);
        // When no movement is needed, the value is applied at once without starting an animator.
        if (currentProgress == targetProgress) {
            setViewProgress(targetProgress);
            return;
        }

        int diff = Math.abs(targetProgress - currentProgress);
        // Duration grows with distance: 0 to 100 gives 180 + 100 * 140 / 100 = 320 ms, and 40 to
        // 100 gives 180 + 84 = 264 ms.
        long duration = VIEW_PROGRESS_EXPAND_MIN_DURATION_MS
                + diff * (VIEW_PROGRESS_EXPAND_MAX_DURATION_MS - VIEW_PROGRESS_EXPAND_MIN_DURATION_MS)
                / VIEW_PROGRESS_FULL;

        lastViewProgressExpandStartTime = SystemClock.uptimeMillis();
        viewProgressAnimator = ValueAnimator.ofInt(currentProgress, targetProgress);
        viewProgressAnimator.setDuration(duration);
        viewProgressAnimator.setInterpolator(new EaseInterpolator());
        // The flag is raised around each frame so setViewProgress does not cancel the animator
        // that is calling it.
        viewProgressAnimator.addUpdateListener(animation -> {
            isApplyingViewProgressAnimation = true;
            setViewProgress((Integer) animation.getAnimatedValue());
            isApplyingViewProgressAnimation = false;
        });
        viewProgressAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
                // The reference is cleared only if it still points to this animation, so a newer
                // animator is never forgotten.
                if (viewProgressAnimator == animation) {
                    viewProgressAnimator = null;
                }
                isApplyingViewProgressAnimation = false;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Unless the animation was cancelled, the exact target is applied once more with
                // the flag raised, so the final state does not depend on the last frame.
                if (!cancelled) {
                    isApplyingViewProgressAnimation = true;
                    setViewProgress(targetProgress);
                }
                if (viewProgressAnimator == animation) {
                    viewProgressAnimator = null;
                }
                isApplyingViewProgressAnimation = false;
            }
        });
        viewProgressAnimator.start();
    }

    private void smoothExpandViewProgress() {
        // Does nothing when progress is already full or an animation is running. Otherwise each
        // call restarts the 80 ms debounce.
        if (lastProgress >= 1f || isViewProgressAnimating()) {
            return;
        }

        cancelPendingViewProgressExpand();
        viewProgressExpandRunnable = new Runnable() {
            @Override
            public void run() {
                viewProgressExpandRunnable = null;
                if (lastProgress >= 1f || isViewProgressAnimating()) {
                    return;
                }

                // Keeps expand starts at least 360 ms apart. If the last one started 200 ms ago,
                // the runnable posts itself again after 160 ms.
                long elapsed = SystemClock.uptimeMillis() - lastViewProgressExpandStartTime;
                long remaining = VIEW_PROGRESS_EXPAND_MIN_INTERVAL_MS - elapsed;
                if (remaining > 0) {
                    postDelayed(this, remaining);
                    // The reposted runnable is stored again so cancelPendingViewProgressExpand and
                    // onDetachedFromWindow can still remove it.
                    viewProgressExpandRunnable = this;
                    return;
                }

                animateViewProgressTo(VIEW_PROGRESS_FULL);
            }
        };
        postDelayed(viewProgressExpandRunnable, VIEW_PROGRESS_EXPAND_DEBOUNCE_MS);
    }
    
    public int getCurrentMode() {
        return currentMode;
    }

    @Override
    public void setIcon(com.norvanex.modulebase.events.HomeActivityEvent H) {
    }

    /**
     * 显示第一个按钮（根据参数显示video或reader）
     * @param tag 按钮类型
     */
    @Override
    public  void setFirstButtonVisibility(BaseBottom.FirstButtonTag tag) {
        View flVideo = findViewById(R.id.iv_video);
        View flReader = findViewById(R.id.iv_reader);
        
        if (flVideo == null || flReader == null) {
            return;
        }
        
        if (tag == BaseBottom.FirstButtonTag.VIDEOS) {
            flVideo.setVisibility(View.VISIBLE);
            flReader.setVisibility(View.GONE);
            // Showing a video or reader button while compact triggers a smooth expand to full
            // progress.
            if (currentMode == MODE_SIMPLIFIED) {
                smoothExpandViewProgress();
            }

        } else if (tag == BaseBottom.FirstButtonTag.BOOKS) {
            flReader.setVisibility(View.VISIBLE);
            flVideo.setVisibility(View.GONE);
            if (currentMode == MODE_SIMPLIFIED) {
                smoothExpandViewProgress();
            }

        }else if (tag == BaseBottom.FirstButtonTag.FORWARDS) {
            // FORWARDS only shows the right button and leaves the video and reader buttons as they
            // were.
            if (mIb_right!=null) {
                showRight(true);
            }
        }
        else if (tag == BaseBottom.FirstButtonTag.NONE) {
            // NONE hides both buttons and the right button. Any other tag changes nothing.
            flVideo.setVisibility(View.GONE);
            flReader.setVisibility(View.GONE);
            showRight(false);
        }
        
    }
    
    @Override
    public void setHengPing(boolean isHengPing) {
        super.setHengPing(isHengPing);

        // The portrait value is saved only on the switch into landscape. Repeated landscape calls
        // do not overwrite it with 0. Example: at 100 going landscape, 100 is saved and 0 is
        // applied, and turning back restores 100.
        if (isHengPing && !isInLandscapeMode) {
            progressBeforeLandscape = Math.round(lastProgress * VIEW_PROGRESS_FULL);
        }
        isInLandscapeMode = isHengPing;
        int targetProgress = isHengPing ? 0 : progressBeforeLandscape;
        setViewProgress(targetProgress);
        // The same value is applied again after the next layout pass, because sizes shift during
        // rotation.
        scheduleViewProgressRefresh(targetProgress);

    }

    private void scheduleViewProgressRefresh(int targetProgress) {
        pendingViewProgressRefresh = targetProgress;
        // Removing before posting merges several calls into one run, which uses the last value
        // given.
        removeCallbacks(reapplyViewProgressRunnable);
        post(reapplyViewProgressRunnable);
    }
    
    /**
     * Background color and padding requests on this view are ignored. The visible background lives
     * on mRl_root and is set through the compat helpers.
     */
    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void setJustBackgroundColor(int color) {
    }
    
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }
    
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }
    
    @Override
    public int getShowHeight() {
        // Hide-disable mode uses the full BaseBottom.HEIGHT. Otherwise simplified mode uses 60 dp,
        // and the AI and transitioning modes use HEIGHT minus 30 dp.
        if (AppSettings.getInstance().getBottomHideMode() == 1) {
            return ScreenUtils.dpToPx(BaseBottom.HEIGHT);
        }
        if (getCurrentMode() == MODE_SIMPLIFIED) {
            return ScreenUtils.dpToPx(60);
        } else {
            return ScreenUtils.dpToPx(BaseBottom.HEIGHT) - ScreenUtils.dpToPx(30);
        }
    }

    public int getFloatingAnchorHeight() {
        int h = getShowHeight();
        // In AI or transitioning mode the result is HEIGHT - 30 dp + 30 dp, which is
        // BaseBottom.HEIGHT in pixels.
        if (AppSettings.getInstance().getBottomHideMode() == 1
                || getCurrentMode() == MODE_SIMPLIFIED) {
            return h;
        }
        // 非简洁模式下浮动按钮额外上抬 30dp
        return h + ScreenUtils.dpToPx(30);
    }

    private void expandAiAgent() {
        // originalHeight uses -1 to mean "not captured". It is taken from mRl_root when not yet
        // captured and reused until the panel is dismissed. targetHeight is 85% of screenHeight, which stays 0 if
        // the context was not an Activity when setupAiAgentDrag ran.
        if (originalHeight == -1) {
            originalHeight = mRl_root.getHeight();
            targetHeight = (int) (screenHeight * 0.85f);
        }

        // 1. 使用 TransitionSet 定义转场组合
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);

        // 2. ChangeBounds 处理高度变化 (关键)
        Transition changeBounds = new ChangeBounds();
        changeBounds.setDuration(350);
        changeBounds.setInterpolator(new EaseInterpolator());
        transitionSet.addTransition(changeBounds);

        // 3. Fade 处理 Content 淡出
        Transition fadeOutContent = new Fade(Fade.MODE_OUT);
        fadeOutContent.setDuration(200);
        fadeOutContent.addTarget(bottomNavContent);
        transitionSet.addTransition(fadeOutContent);

        // 4. Fade 处理 Agent 淡入
        Transition fadeInAgent = new Fade(Fade.MODE_IN);
        fadeInAgent.setDuration(250);
        fadeInAgent.setStartDelay(100);
        fadeInAgent.addTarget(aiAgentContainer);
        transitionSet.addTransition(fadeInAgent);

        // 5. 在ViewGroup参与布局计算前，先设置目标值
        ViewGroup.LayoutParams bottomContainerParams = getLayoutParams();
        // This view is set to MATCH_PARENT before the transition starts, so mRl_root has room to
        // grow to targetHeight.
        if (bottomContainerParams != null && bottomContainerParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            bottomContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(bottomContainerParams);
        }

        // 6. 执行无缝动画
        ViewGroup container = (ViewGroup) getParent();
        // beginDelayedTransition records the current layout of the parent. Changes made after this
        // call are animated on the next frame, so the height and visibility changes must come
        // after it.
        TransitionManager.beginDelayedTransition(container, transitionSet);

        // 7. 修改目标高度 (ChangeBounds 会自动插值)
        ViewGroup.LayoutParams rootParams = mRl_root.getLayoutParams();
        rootParams.height = targetHeight;
        mRl_root.setLayoutParams(rootParams);

        // 8. 同步暗化背景动画
        mRl_root.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mV_dim_bg != null) {
                    mV_dim_bg.setVisibility(View.VISIBLE);
                    mV_dim_bg.animate().alpha(0.5f).setDuration(250).start();
                }
            }
        }, 200);

        // 9. 设置最终显隐状态
        bottomNavContent.setVisibility(View.GONE);
        aiAgentContainer.setVisibility(View.VISIBLE);
        aiAgentContainer.setAlpha(1f);

        // 10. 同步 AI Agent 根视图初始状态
        ViewGroup aiRoot = aiAgentContainer.findViewById(R.id.ai_agent_root);
        if (aiRoot != null) {
            aiRoot.setTranslationY(0f);
        }

        // Marks the panel open and hands the AI help view to the host.
        setAiExpanded(true);
    }

    public void dismissAiAgent() {
        // 1. 使用 TransitionSet 定义转场组合
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);

        // 2. ChangeBounds 处理高度变化
        Transition changeBounds = new ChangeBounds();
        changeBounds.setDuration(350);
        changeBounds.setInterpolator(new EaseInterpolator());
        transitionSet.addTransition(changeBounds);

        // 3. Fade 处理 Agent 淡出
        Transition fadeOutAgent = new Fade(Fade.MODE_OUT);
        fadeOutAgent.setDuration(200);
        fadeOutAgent.addTarget(aiAgentContainer);
        transitionSet.addTransition(fadeOutAgent);

        // 4. Fade 处理 Content 淡入
        Transition fadeInContent = new Fade(Fade.MODE_IN);
        fadeInContent.setDuration(250);
        fadeInContent.setStartDelay(100);
        fadeInContent.addTarget(bottomNavContent);
        transitionSet.addTransition(fadeInContent);

        // The flag is cleared before the transition starts, so the end and cancel callbacks can
        // tell whether an expand happened in between.
        isAiExpanded = false;
        // 转场结束或取消时恢复布局高度
        transitionSet.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                // 未重新展开时恢复布局高度
                if (!isAiExpanded) {
                    ViewGroup.LayoutParams params = V8NewBottom.this.getLayoutParams();
                    // A dismiss with no height captured since the last restore (a second
                    // dismiss, or one without an expand) leaves the height alone; -1 would be
                    // read as MATCH_PARENT by the layout params.
                    if (params != null && originalHeight != -1) {
                        // Restores this view's height to the mRl_root height captured earlier.
                        params.height = originalHeight;
                        V8NewBottom.this.setLayoutParams(params);
                        originalHeight = -1;
                    }
                }
                // 统一处理 AiExpanded 状态更新
                V8NewBottom.this.setAiExpanded(false);
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {
                // 动画被取消时也进行状态恢复
                if (!isAiExpanded) {
                    ViewGroup.LayoutParams params = V8NewBottom.this.getLayoutParams();
                    if (params != null && originalHeight != -1) {
                        params.height = originalHeight;
                        V8NewBottom.this.setLayoutParams(params);
                        originalHeight = -1;
                    }
                }
                V8NewBottom.this.setAiExpanded(false);
            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {
            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {
            }
        });

        // 5. 执行无缝动画
        ViewGroup container = (ViewGroup) getParent();
        TransitionManager.beginDelayedTransition(container, transitionSet);

        // 6. 重置高度以适配内容
        ViewGroup.LayoutParams rootParams = mRl_root.getLayoutParams();
        // WRAP_CONTENT lets the root shrink back to fit the nav content, and ChangeBounds animates
        // that shrink.
        rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRl_root.setLayoutParams(rootParams);

        // 7. 同步暗化背景动画
        if (mV_dim_bg != null) {
            // The overlay fades out before it becomes GONE, so it stops catching taps only after
            // it is invisible.
            mV_dim_bg.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mV_dim_bg.setVisibility(View.GONE);
                }
            }).start();
        }

        // 8. 设置最终显隐状态
        aiAgentContainer.setVisibility(View.GONE);
        bottomNavContent.setVisibility(View.VISIBLE);
        bottomNavContent.setAlpha(1f);
        // Restores the blur or plain backgrounds that the drag replaced with plain ones.
        refreshHomeBlurState();
    }

    private void setupAiAgentDrag() {
        if (mContext instanceof Activity) {
            screenHeight = ScreenUtils.getFullScreenHeight((Activity) mContext);
        }

        bottomNavContent = findViewById(R.id.bottom_nav_content);
        aiAgentContainer = findViewById(R.id.ai_agent_container);

        btnAiChat.setOnTouchListener(new View.OnTouchListener() {
            private boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // DOWN recaptures originalHeight while the panel is collapsed and
                        // recomputes targetHeight every time. Returning true keeps MOVE and UP events coming.
                        if (originalHeight == -1 || !isAiExpanded) {
                            originalHeight = mRl_root.getHeight();
                        }
                        targetHeight = (int) (screenHeight * 0.85f);
                        startY = event.getRawY();
                        isDragging = false;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getRawY();
                        // A drag starts only after the finger has moved more than 5 dp upward. The
                        // panel is then shown under the content and the root gets a plain
                        // background.
                        if (!isDragging && currentY - startY < -ScreenUtils.dpToPx(5)) {
                            isDragging = true;
                            aiAgentContainer.setVisibility(View.VISIBLE);
                            if (BaseApplication.getAppContext().isNightMode())
                                setRootBackgroundResourceCompat(R.drawable.v8_bottom_bg_night);
                            else
                                setRootBackgroundResourceCompat(R.drawable.v8_bottom_bg);
                        }

                        if (isDragging) {
                            // Progress is the upward distance over the height range. With
                            // originalHeight 200 and targetHeight 1700, a 450 px drag gives 0.3.
                            float dragDistance = -(currentY - startY);
                            float totalDistance = targetHeight - originalHeight;
                            float progress = dragDistance / totalDistance;
                            if (progress < 0) progress = 0;
                            if (progress > 1) progress = 1;
                            updateDragProgress(progress);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isDragging) {
                            float dragDistance = -(event.getRawY() - startY);
                            float totalDistance = targetHeight - originalHeight;
                            // In the same example, releasing after 600 px (0.4) expands the panel,
                            // and releasing after 300 px (0.2) collapses it.
                            if (dragDistance / totalDistance > 0.3f) {
                                expandAiAgent();
                            } else {
                                dismissAiAgent();
                            }
                        } else {
                            // A tap without a drag runs the click action only on UP while the
                            // panel is collapsed. CANCEL, or a tap while expanded, does nothing.
                            if (!isAiExpanded && event.getAction() == MotionEvent.ACTION_UP) {
                                expandAiAgentFromClick();
                            }
                        }
                        isDragging = false;
                        break;
                }
                // MOVE, UP and CANCEL return false, so the view's own touch handling still sees
                // them.
                return false;
            }
        });
    }

    private void expandAiAgentFromClick() {
        int action = getAiClickAction();
        if (action == AI_CLICK_ACTION_UNSET) {
            showAiClickActionDialog();
            return;
        }
        performAiClickAction(action);
    }

    private int getAiClickAction() {
        // MmkvPrefs takes the default first and the key second.
        return MmkvPrefs.getInt(AI_CLICK_ACTION_UNSET, AI_CLICK_ACTION_KEY);
    }

    private void saveAiClickAction(int action) {
        MmkvPrefs.putInt(action, AI_CLICK_ACTION_KEY);
    }

    private void performAiClickAction(int action) {
        // Only PANEL opens the panel. SEARCH, or any other stored value, opens search.
        if (action == AI_CLICK_ACTION_PANEL) {
            expandAiAgent();
            return;
        }
        openSearchFromAiButton();
    }

    private void openSearchFromAiButton() {
        // Search is opened through a DIFINEDFUC event with code "20", not by calling the activity
        // directly.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "20"));
    }

    private void showAiClickActionDialog() {
        // The dialog needs an AppCompatActivity. Other contexts skip it, store SEARCH permanently
        // and run it at once.
        if (!(getContext() instanceof AppCompatActivity)) {
            saveAiClickAction(AI_CLICK_ACTION_SEARCH);
            performAiClickAction(AI_CLICK_ACTION_SEARCH);
            return;
        }

        // A one-element array lets the option click listeners change the choice. It starts on
        // search, which matches the initial highlight.
        final int[] selectedAction = new int[]{AI_CLICK_ACTION_SEARCH};
        MessageDialog dialog = MessageDialog.build((AppCompatActivity) getContext());
        dialog.setTitle(R.string.v8_ai_click_dialog_title);
        dialog.setMessage(R.string.v8_ai_click_dialog_message);
        dialog.setCustomView(R.layout.dialog_v8_ai_click_action, new MessageDialog.OnBindView() {
            @Override
            public void onBind(MessageDialog dialog, View v) {
                bindAiClickActionDialog(v, selectedAction);
            }
        });
        dialog.setOkButton(android.R.string.ok, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                int action = selectedAction[0];
                saveAiClickAction(action);
                // The choice is saved right away, but the action is posted so it runs after the
                // dialog has handled the click.
                post(new Runnable() {
                    @Override
                    public void run() {
                        performAiClickAction(action);
                    }
                });
                return false;
            }
        });
        // Cancel stores nothing, so the next tap on the AI button shows the dialog again.
        dialog.setCancelButton(android.R.string.cancel);
        dialog.show();
    }

    private void bindAiClickActionDialog(View root, int[] selectedAction) {
        // Each view is optional and null-checked. Colors come from the night-mode flag read once
        // when the dialog is bound.
        boolean isNightMode = BaseApplication.getAppContext().isNightMode();
        View searchOption = root.findViewById(R.id.layout_action_search);
        View panelOption = root.findViewById(R.id.layout_action_panel);
        View searchRing = root.findViewById(R.id.view_search_indicator_ring);
        View searchDot = root.findViewById(R.id.view_search_indicator_dot);
        View panelRing = root.findViewById(R.id.view_panel_indicator_ring);
        View panelDot = root.findViewById(R.id.view_panel_indicator_dot);
        View searchIconBg = root.findViewById(R.id.view_search_icon_bg);
        View panelIconBg = root.findViewById(R.id.view_panel_icon_bg);
        View previewCard = root.findViewById(R.id.layout_gesture_preview_card);
        ImageView gesturePreview = root.findViewById(R.id.iv_gesture_preview);
        TextView dragHint = root.findViewById(R.id.tv_drag_hint);
        TextView searchTitle = root.findViewById(R.id.tv_action_search_title);
        TextView searchDesc = root.findViewById(R.id.tv_action_search_desc);
        TextView panelTitle = root.findViewById(R.id.tv_action_panel_title);
        TextView panelDesc = root.findViewById(R.id.tv_action_panel_desc);
        TextView recommendedBadge = root.findViewById(R.id.tv_action_search_badge);
        int primaryTextColor = Color.parseColor(isNightMode ? "#F8FAFC" : "#0F172A");
        int secondaryTextColor = Color.parseColor(isNightMode ? "#94A3B8" : "#64748B");
        if (dragHint != null) {
            dragHint.setTextColor(secondaryTextColor);
            dragHint.setBackground(createHintBackground(isNightMode));
        }
        if (searchTitle != null) searchTitle.setTextColor(primaryTextColor);
        if (panelTitle != null) panelTitle.setTextColor(primaryTextColor);
        if (searchDesc != null) searchDesc.setTextColor(secondaryTextColor);
        if (panelDesc != null) panelDesc.setTextColor(secondaryTextColor);
        if (recommendedBadge != null) {
            recommendedBadge.setTextColor(Color.parseColor("#2563EB"));
            recommendedBadge.setBackground(createRecommendedBadgeBackground());
        }
        if (searchIconBg != null) searchIconBg.setBackground(createIconChipBackground(true, isNightMode));
        if (panelIconBg != null) panelIconBg.setBackground(createIconChipBackground(false, isNightMode));
        if (previewCard != null) previewCard.setBackground(createPreviewCardBackground(isNightMode));
        if (gesturePreview != null) {
            Glide.with(gesturePreview.getContext()).asGif().load(AI_CLICK_DEMO_GIF_URL).into(gesturePreview);
        }

        View.OnClickListener searchClickListener = v -> {
            selectedAction[0] = AI_CLICK_ACTION_SEARCH;
            updateAiClickActionDialogSelection(isNightMode, selectedAction[0], searchOption, panelOption,
                    searchRing, searchDot, panelRing, panelDot);
        };
        View.OnClickListener panelClickListener = v -> {
            selectedAction[0] = AI_CLICK_ACTION_PANEL;
            updateAiClickActionDialogSelection(isNightMode, selectedAction[0], searchOption, panelOption,
                    searchRing, searchDot, panelRing, panelDot);
        };
        if (searchOption != null) searchOption.setOnClickListener(searchClickListener);
        if (panelOption != null) panelOption.setOnClickListener(panelClickListener);
        // Draws the initial selection so the dialog opens with search highlighted.
        updateAiClickActionDialogSelection(isNightMode, selectedAction[0], searchOption, panelOption,
                searchRing, searchDot, panelRing, panelDot);
    }

    private void updateAiClickActionDialogSelection(boolean isNightMode,
                                                    int selectedAction,
                                                    View searchOption,
                                                    View panelOption,
                                                    View searchRing,
                                                    View searchDot,
                                                    View panelRing,
                                                    View panelDot) {
        // Exactly one option is marked. Any value other than SEARCH marks the panel option.
        boolean searchSelected = selectedAction == AI_CLICK_ACTION_SEARCH;

        if (searchOption != null) {
            searchOption.setBackground(createActionOptionBackground(isNightMode, searchSelected));
        }
        if (panelOption != null) {
            panelOption.setBackground(createActionOptionBackground(isNightMode, !searchSelected));
        }
        updateSelectionIndicator(searchRing, searchDot, isNightMode, searchSelected);
        updateSelectionIndicator(panelRing, panelDot, isNightMode, !searchSelected);
    }

    private android.graphics.drawable.Drawable createActionOptionBackground(boolean isNightMode, boolean selected) {
        int radius = ScreenUtils.dpToPx(20);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // applyColorDrawable 填充颜色并返回描边宽度
        drawable.setStroke(ThemeColorMapper.applyColorDrawable(selected
                        ? (isNightMode ? "#172554" : "#EFF6FF")
                        : (isNightMode ? "#111827" : "#F8FAFC"),
                drawable,
                1f), Color.parseColor(selected ? "#3B82F6" : (isNightMode ? "#334155" : "#E2E8F0")));
        return drawable;
    }

    private android.graphics.drawable.Drawable createHintBackground(boolean isNightMode) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dpToPx(14));
        drawable.setColor(Color.parseColor(isNightMode ? "#0F172A" : "#F8FAFC"));
        return drawable;
    }

    private android.graphics.drawable.Drawable createIconChipBackground(boolean searchSelected, boolean isNightMode) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dpToPx(14));
        if (searchSelected) {
            drawable.setColor(Color.parseColor(isNightMode ? "#1E3A8A" : "#DBEAFE"));
        } else {
            drawable.setColor(Color.parseColor(isNightMode ? "#312E81" : "#EDE9FE"));
        }
        return drawable;
    }

    private android.graphics.drawable.Drawable createPreviewCardBackground(boolean isNightMode) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dpToPx(22));
        drawable.setStroke(ThemeColorMapper.applyColorDrawable(isNightMode ? "#0F172A" : "#F8FAFC", drawable, 1f),
                Color.parseColor(isNightMode ? "#334155" : "#E2E8F0"));
        return drawable;
    }

    private android.graphics.drawable.Drawable createRecommendedBadgeBackground() {
        GradientDrawable drawable = new GradientDrawable();
        // A 999 dp radius is larger than any badge, so GradientDrawable clamps it and the badge
        // becomes a pill shape.
        drawable.setCornerRadius(ScreenUtils.dpToPx(999));
        drawable.setColor(Color.parseColor("#DBEAFE"));
        return drawable;
    }

    private android.graphics.drawable.Drawable createIndicatorRingBackground(boolean isNightMode, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(ScreenUtils.dpToPx(1),
                Color.parseColor(selected ? "#2563EB" : (isNightMode ? "#64748B" : "#CBD5E1")));
        return drawable;
    }

    private android.graphics.drawable.Drawable createIndicatorDotBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor("#2563EB"));
        return drawable;
    }

    private void updateSelectionIndicator(View ring, View dot, boolean isNightMode, boolean selected) {
        if (ring != null) {
            ring.setBackground(createIndicatorRingBackground(isNightMode, selected));
        }
        if (dot != null) {
            // INVISIBLE keeps the dot's space, so switching options does not shift the layout.
            dot.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            dot.setBackground(createIndicatorDotBackground());
        }
    }

    private View getAiHelpView() {
        // The cast assumes the context is a BrowserHostView. The help view is fetched from the
        // host on each call.
        aiHelpView = ((BrowserHostView) getContext()).getAiHelpView();
        if (aiHelpView == null) return null;
        if (aiAgentContainer == null) return aiHelpView;
        ViewGroup aiAgentPanel = aiAgentContainer.findViewById(R.id.ai_agent_root);
        if (aiAgentPanel == null) return aiHelpView;
        // The help view is moved into ai_agent_root at full size if it is not already there. When
        // the container or panel is missing, it is returned without being moved.
        if (aiHelpView.getParent() != aiAgentPanel) {
            if (aiHelpView.getParent() != null) {
                ((ViewGroup) aiHelpView.getParent()).removeView(aiHelpView);
            }
            aiAgentPanel.addView(aiHelpView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return aiHelpView;
    }

    View aiHelpView;

    public void setAiExpanded(boolean expanded) {
        isAiExpanded = expanded;
        // For a context that is not a BrowserHostView, only the flag changes. Otherwise the host
        // gets the attached help view when expanding and null when collapsing.
        if (!(getContext() instanceof BrowserHostView)) return;
        BrowserHostView host = (BrowserHostView) getContext();
        if (expanded) {
            host.setAiHelpView(getAiHelpView());
        } else {
            host.setAiHelpView(null);
        }
    }

    private void updateDragProgress(float progress) {
        if (progress <= 0) {
            // At zero progress the root background is removed entirely, because resource id 0
            // clears it.
            setRootBackgroundResourceCompat(0);
        } else {
            if (BaseApplication.getAppContext().isNightMode())
                setRootBackgroundResourceCompat(R.drawable.v8_bottom_bg_night);
            else
                setRootBackgroundResourceCompat(R.drawable.v8_bottom_bg);
        }

        // With originalHeight 200, targetHeight 1700 and progress 0.4, the root becomes 800 px
        // high.
        int currentHeight = (int) (originalHeight + (targetHeight - originalHeight) * progress);

        ViewGroup.LayoutParams rootParams = mRl_root.getLayoutParams();
        rootParams.height = currentHeight;
        mRl_root.setLayoutParams(rootParams);

        // 拖动时确保 bottom 容器也为 MATCH_PARENT
        ViewGroup.LayoutParams bottomContainerParams = getLayoutParams();
        if (bottomContainerParams != null && bottomContainerParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            bottomContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(bottomContainerParams);
        }

        // 暗化背景跟随拖动进度
        if (mV_dim_bg != null) {
            // Any running overlay animation is cancelled so the finger-driven alpha is not
            // overwritten.
            mV_dim_bg.animate().cancel();
            if (progress > 0) {
                mV_dim_bg.setVisibility(View.VISIBLE);
                mV_dim_bg.setAlpha(progress * 0.5f);
            } else {
                mV_dim_bg.setVisibility(View.GONE);
            }
        }


        // The nav content fades over the first 30% of the drag: progress 0.15 gives about 0.5, and
        // it reaches 0 just past 0.3.
        float navAlpha = 1f - (progress * 3.33f);
        if (navAlpha < 0) navAlpha = 0;
        bottomNavContent.setAlpha(navAlpha);
        bottomNavContent.setVisibility(navAlpha == 0 ? View.GONE : View.VISIBLE);

        // The agent stays transparent until progress 0.2, then fades in linearly and reaches 1 at
        // progress 1.0. Progress 0.6 gives 0.5.
        float agentAlpha = (progress - 0.2f) * 1.25f;
        if (agentAlpha < 0) agentAlpha = 0;
        if (agentAlpha > 1) agentAlpha = 1;
        aiAgentContainer.setAlpha(agentAlpha);

        ViewGroup aiRoot = aiAgentContainer.findViewById(R.id.ai_agent_root);
        if (aiRoot != null) {
            float maxOffset = ScreenUtils.dpToPx(60);
            // The panel slides up from a 60 dp offset to 0 as progress goes from 0 to 1.
            aiRoot.setTranslationY((1f - progress) * maxOffset);

            // Called for its side effect: the help view is moved into the panel while dragging.
            getAiHelpView();
        }
    }



    public void showAiAgent() {
        // When the panel is already open, only the help view hand-off to the host is repeated.
        if (!isAiExpanded) {
            expandAiAgent();
        } else {
            setAiExpanded(true); // If already expanded, just ensure AiHelpView is shown again
        }
    }
    
    /**
     * 显示V8数量提示
     * @param num 要显示的数量，0或小于0时不显示提示
     */
    public void showV8Num(int num) {

        // The views are looked up lazily, so this also works when initView skipped the feed
        // wiring.
        if (flFeed == null) {
            flFeed = findViewById(R.id.fl_feed);
        }
        if (tvFeedCount == null) {
            tvFeedCount = findViewById(R.id.tv_feed_count);
        }

        if (flFeed == null) return;

        // Any count above 0 shows the feed button with that number. 0 or less hides it.
        if (num > 0) {
            flFeed.setVisibility(View.VISIBLE);
            if (null != tvFeedCount) tvFeedCount.setText(String.valueOf(num));
        } else {
            flFeed.setVisibility(View.GONE);
        }
    }

    /**
     * 显示/隐藏AI聊天扩散动态光效
     * @param show 是否显示光效
     */
    public void toggleAiChatDiffuseEffect(boolean show) {
        if (aiChatDiffuseView == null) return;

        // 取消之前的runnable
        if (diffuseEffectRunnable != null) {
            // A pending toggle is removed first, so among requests made within 150 ms only the
            // latest can take effect.
            removeCallbacks(diffuseEffectRunnable);
        }

        // Returns early when the request matches the committed state. This also covers a show
        // followed quickly by a hide, because the pending show was already removed.
        if (isDiffuseEffectShowing == show) return;
        diffuseEffectRunnable = () -> {

            // Checked again when the runnable runs, because the state may have changed during the
            // delay.
            if (isDiffuseEffectShowing == show) return;
            isDiffuseEffectShowing = show;

            // 清除之前的动画
            if (diffuseAnimSet != null) {
                diffuseAnimSet.cancel();
                diffuseAnimSet = null;
            }

            if (show) {
                // Cancelling the fade-out marks it cancelled, so its end callback leaves the view
                // visible.
                if (diffuseOutAnim != null) {
                    diffuseOutAnim.cancel();
                    diffuseOutAnim = null;
                }
                // 显示动态光效
                aiChatDiffuseView.setVisibility(View.VISIBLE);

                // 启用硬件加速以提升动画性能
                aiChatDiffuseView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                // 创建呼吸动画效果：透明度和大小的变化
                ObjectAnimator alphaIn = ObjectAnimator.ofFloat(aiChatDiffuseView, View.ALPHA,
                        aiChatDiffuseView.getAlpha(), 1.0f);
                ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(aiChatDiffuseView, View.SCALE_X,
                        aiChatDiffuseView.getScaleX(), 1.0f);
                ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(aiChatDiffuseView, View.SCALE_Y,
                        aiChatDiffuseView.getScaleY(), 1.0f);

                // 设置进入动画
                AnimatorSet inAnim = new AnimatorSet();
                inAnim.playTogether(alphaIn, scaleXIn, scaleYIn);
                inAnim.setDuration(400);
                inAnim.setInterpolator(new DecelerateInterpolator());

                // 创建循环动画效果（无限循环）
                ValueAnimator scaleUpX = ObjectAnimator.ofFloat(aiChatDiffuseView, View.SCALE_X, 1.0f, 1.3f, 1.0f);
                scaleUpX.setRepeatCount(ValueAnimator.INFINITE);
                ValueAnimator scaleUpY = ObjectAnimator.ofFloat(aiChatDiffuseView, View.SCALE_Y, 1.0f, 1.3f, 1.0f);
                scaleUpY.setRepeatCount(ValueAnimator.INFINITE);
                ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(aiChatDiffuseView, View.ROTATION, 0f, 360f);
                rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnim.setDuration(4000);
                rotateAnim.setInterpolator(new LinearInterpolator());

                // 循环动画集合
                diffuseAnimSet = new AnimatorSet();
                diffuseAnimSet.playTogether(scaleUpX, scaleUpY, rotateAnim);
                // setDuration on the set applies 3000 ms to all three children, including the
                // rotation, so each loop swells to 1.3 and back.
                diffuseAnimSet.setDuration(3000);

                // 先播放进入动画，然后循环
                inAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 进入动画结束后开始循环动画
                        if (diffuseAnimSet != null) {
                            diffuseAnimSet.start();
                        }
                    }
                });

                inAnim.start();

            } else {
                // 隐藏动态光效：渐隐效果
                ObjectAnimator alphaOut = ObjectAnimator.ofFloat(aiChatDiffuseView, View.ALPHA,
                        aiChatDiffuseView.getAlpha(), 0.0f);
                ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(aiChatDiffuseView, View.SCALE_X,
                        aiChatDiffuseView.getScaleX(), 0.5f);
                ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(aiChatDiffuseView, View.SCALE_Y,
                        aiChatDiffuseView.getScaleY(), 0.5f);

                AnimatorSet outAnim = new AnimatorSet();
                outAnim.playTogether(alphaOut, scaleXOut, scaleYOut);
                outAnim.setDuration(300);
                outAnim.setInterpolator(new AccelerateInterpolator());

                outAnim.addListener(new AnimatorListenerAdapter() {
                    private boolean cancelled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The reference is cleared only if it still points to this fade-out. A
                        // cancelled fade-out returns early, because a show has taken over the
                        // view.
                        if (diffuseOutAnim == animation) {
                            diffuseOutAnim = null;
                        }
                        if (cancelled) return;
                        aiChatDiffuseView.setVisibility(View.GONE);
                        // 隐藏时恢复 layerType 为 NONE
                        aiChatDiffuseView.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                });
                diffuseOutAnim = outAnim;
                outAnim.start();
            }
        };
        // The 150 ms delay lets quick on-off requests cancel each other before any animation
        // starts.
        postDelayed(diffuseEffectRunnable, 150);
    }
    
}
