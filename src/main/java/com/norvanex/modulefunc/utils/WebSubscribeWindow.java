/*
 * Runs a bottom-sheet web popup for a subscription page, plus two ways back into it: a draggable
 * floating ball with a count badge, and a bottom back-entry button shown after the page sends the
 * browser elsewhere. One shared instance from getInstance builds its layout and AnyLayer dialog on
 * the first showPopup and creates the FullScreenController page lazily. That page loads a URL
 * assembled by buildUrl from the session token, night mode, notification permission, language and
 * either an md5 or the current tab's encoded URL. Custom-scheme links clicked in the page are
 * intercepted to post navigation events, request permission or close the popup. Every dismissal
 * rebuilds the dialog, may show the entry button, and fetches the subscribe count on a worker pool
 * before posting badge work to the main handler. The hosting Activity is cast to BrowserView
 * throughout, so it must be one.
 */
package com.norvanex.modulefunc.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.SubscribeBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.CustomNewUiHeader;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import anim.AnimUtil;
import app.browser.web.BrowserView;
import unnamed.WebRequestInfo;
import app.web.ActivityLauncher;
import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.UrlUtils;
import per.goweii.anylayer.AnyLayer;
import org.greenrobot.eventbus.EventBus;
import floatwindow.FloatWindowBuilder;
import urls.UrlNormalizer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.widget.DragLayout;
import app.download3.NotificationPermissionHelper;
import settings.SettingsStore;
import user.UserSession;
import webclient.FileChooserParams;
import webclient.FullscreenController;
import webclient.PageEventListener;
import app.prefs.events.FullScreenController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Methods here touch views directly, so they run on the main thread; the count callback in
 * buildDialog posts to the main handler before any view work for that reason.
 */
public class WebSubscribeWindow {

    private final Activity activity;
    private View rootView;
    /**
     * Same object as dialog, assigned in buildDialog; the page touch listener casts it back to
     * DialogLayer to change the swipe direction.
     */
    private Layer popupLayer;
    private View bgView;
    /**
     * Replaced by a new layer on every dismissal, because onPreDismiss calls buildDialog, so code
     * checks isShown on whatever layer the field holds now.
     */
    private per.goweii.anylayer.dialog.DialogLayer dialog;
    /**
     * Created on the first showPopup and reused afterwards; its content view is inserted at index
     * 0 of ll_web so the error view added later lies above it.
     */
    private FullScreenController webPage;
    private CustomNewUiHeader header;
    /**
     * Overwritten on every showPopup call; when non-empty, buildUrl sends it as the md5 parameter
     * instead of the current tab URL.
     */
    private String md5;
    /**
     * Inflated on the first load error and kept; its visibility is also what loadSubscribeUrl uses
     * to decide whether an unchanged URL still needs loading.
     */
    private View errorView;
    private int displayMode = 1;
    /**
     * Covers the page in night mode while it loads; shown before a load and hidden 600 ms after
     * onPageFinished.
     */
    private View maskView;

    // 初始化标志
    private boolean initialized = false;
    /**
     * Set when the page asks to open a URL in the browser; while true, showBall shows the entry
     * button instead of the ball. Cleared by showPopup and by the entry button's arrow.
     */
    boolean redirectPending = false; // 标记是否正在执行重定向
    boolean dismissed = false;

    //悬浮球
    private FloatWindowBuilder floatingBall;
    /**
     * Built together with the ball and kept for its lifetime; showBall rewrites its text on every
     * call.
     */
    private TextView badgeView; // 角标显示（TextView 实现的圆形红点）
    /**
     * Built once and reused; after the exit animation it is detached from container but kept, so a
     * later showEntryButton only attaches it again.
     */
    private View entryView; // 返回入口按钮视图

    // divider动画相关
    private View divider; // 分割线视图
    private ValueAnimator dividerAnimator; // divider高度动画器

    // 入口按钮所在的容器视图
    private RelativeLayout container;

    /**
     * Read in the count callback: for an initial-subscribe response showBookmarks2 is called when
     * this is false; otherwise hideKeyboard2 is called when this is true.
     */
    public static boolean subscribed = false;

    /**
     * Creates the shared instance on first use; the Activity passed on later calls is ignored
     * until destroy clears instance, so the first Activity stays bound.
     */
    public static synchronized WebSubscribeWindow getInstance(Activity activity) {
        if (instance == null) {
            instance = new WebSubscribeWindow(activity);
        }
        return instance;
    }

    /**
     * Cleared at the end of destroy so the next getInstance builds a fresh window.
     */
    public static WebSubscribeWindow instance;


    /**
     * 构造函数（轻量，只存引用）
     *
     * @param activity Activity上下文
     */
    public WebSubscribeWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * destroy itself sets instance back to null, so nothing else is needed here.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.destroy();
        }
    }


    // ------------------- 初始化 -------------------

    /**
     * 完整初始化：创建视图并绑定事件
     */
    public void initialize() {
        // Views must exist before the dialog, since buildDialog hands rootView to AnyLayer as its
        // content; showPopup runs this whenever dialog is still null.
        initViews();
        buildDialog();
        initialized = true;
    }

    // ------------------- 悬浮球管理 -------------------

    /**
     * 显示悬浮窗（FloatWindowBuilder），可拖动到左右两边
     */
    public void showFloatingBall() {
        // Same as showBall with a zero count, which keeps the badge hidden.
        showBall(0);
    }

    /**
     * Shows the floating ball with num on its badge, or the entry button while a redirect is
     * pending. The ball and badge are built on the first call; later calls only update the badge
     * and call X again. Nothing is shown while the popup dialog is on screen.
     */
    public void showBall(int num) {
        //如果在重定向状态中，显示返回入口按钮
        if (redirectPending) {
            showEntryButton();
            return;
        }
        // Stops before anything is built or shown when BrowserView.isTabSelected returns true for
        // this count.
        if (((BrowserView) activity).isTabSelected(num)) return;

        // First call builds a FrameLayout holding a gradient circle icon and a badge TextView in
        // its top-end corner, then wraps it in the FloatWindowBuilder.
        if (floatingBall == null) {
            // 创建球（使用FrameLayout包装，方便添加角标）
            FrameLayout ballLayout = new FrameLayout(activity);
            ImageView ballView = new ImageView(activity);

            ballView.setImageResource(R.mipmap.bar_subscribe_white);

            // 渐变背景
            android.graphics.drawable.GradientDrawable ballBg = new android.graphics.drawable.GradientDrawable();
            ballBg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            ballBg.setColors(new int[]{
                    Color.parseColor("#667eea"),
                    Color.parseColor("#764ba2")
            });
            ballBg.setGradientType(android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT);
            ballView.setBackground(ballBg);

            // 设置球的大小（使用DensityUtil转换）
            int ballSize = DensityUtil.dp2px(40);
            // With 14 dp padding on each side of a 48 dp view, about 20 dp remain for the icon,
            // which CENTER_INSIDE fits without enlarging it.
            int padding = DensityUtil.dp2px(14);
            ballView.setPadding(padding, padding, padding, padding);
            ballView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // 添加到FrameLayout（居中）
            FrameLayout.LayoutParams ballParams = new FrameLayout.LayoutParams(
                    ballSize + DensityUtil.dp2px(8),
                    ballSize + DensityUtil.dp2px(8));
            ballParams.gravity = android.view.Gravity.CENTER;
            ballParams.setMargins(
                    DensityUtil.dp2px(6),
                    DensityUtil.dp2px(6),
                    DensityUtil.dp2px(6),
                    DensityUtil.dp2px(6));
            ballLayout.addView(ballView, ballParams);

            // 创建角标（使用 TextView 实现圆形红点）
            badgeView = new TextView(activity);
            badgeView.setTextColor(Color.WHITE);
            badgeView.setTextSize(11);
            badgeView.setGravity(android.view.Gravity.CENTER);
            badgeView.setTypeface(null, android.graphics.Typeface.BOLD);

            // 红色圆形背景
            android.graphics.drawable.GradientDrawable badgeBg = new android.graphics.drawable.GradientDrawable();
            badgeBg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            badgeBg.setColor(Color.parseColor("#FF4444"));
            badgeBg.setStroke(DensityUtil.dp2px(2), Color.WHITE);

            badgeView.setBackground(badgeBg);

            int badgeSize = DensityUtil.dp2px(22);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(badgeSize, badgeSize);
            badgeParams.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
            badgeParams.topMargin = DensityUtil.dp2px(4);
            badgeParams.rightMargin = DensityUtil.dp2px(4);
            ballLayout.addView(badgeView, badgeParams);


            // Position is stored as two ratios written by saveBallPosition; a ball never dragged
            // uses the defaults 0 for x and 0.6 for y.
            float ratioX = SettingsStore.getFloat(SettingsStore.WEBSUBSCRIBEBALL + "x", 0f);
            float ratioY = SettingsStore.getFloat(SettingsStore.WEBSUBSCRIBEBALL + "y", 0.6f);

            // Only the side survives horizontally: a stored x above 0.5 gives offset 1, anything
            // else, including exactly 0.5, gives -1.
            float fixedOffsetX = ratioX > 0.5 ? 1 : -1;
            float fixedOffsetY;
            // A y ratio of magnitude 2 or more is replaced by 0.6 first. The ratio then maps
            // piecewise onto [-1, 1]: 0.6 gives (0.6 - 0.5) * 2 = 0.2, 0.3 gives 0.6 - 1 = -0.4,
            // and 0.5 gives 0.
            if (Math.abs(ratioY) >= 2) ratioY = 0.6f;
            // 每次从ratio恢复到 [-1, 1] 范围
            if (ratioY > 0.5f) {
                // [0.5, 1] -> [0, 1]
                fixedOffsetY = (ratioY - 0.5f) * 2;
            } else {
                // [0, 0.5] -> [-1, 0]
                fixedOffsetY = (ratioY * 2) - 1;
            }

            // Every builder setting here is fixed except offsetX and offsetY, which come from the
            // stored position.
            floatingBall = new FloatWindowBuilder(activity)
                    .floatView(ballLayout)
                    .snapEdge(5)
                    .outside(true)
                    .offsetX(fixedOffsetX)
                    .offsetY(fixedOffsetY)
                    .percentX(0f)
                    .percentY(0f)
                    .normalAlpha(0.9f)
                    .normalScale(1.0f)
                    .lowProfileDelay(5L)
                    .lowProfileAlpha(0.6f)
                    .lowProfileScale(0.9f)
                    .lowProfileIndent(0.6f)
                    .paddingLeft(45)
                    .paddingTop(45)
                    .paddingRight(45)
                    .paddingBottom(45)
                    .marginLeft(0)
                    .marginTop(150)
                    .marginRight(0)
                    .marginBottom(0)
                    .onFloatClick(new Layer.OnClickListener() {

                        @Override
                        public void onClick(Layer dialog, View v) {
                            // hidePopup delegates to showPopup, so tapping the ball opens the
                            // popup with reload true and no md5.
                            hidePopup(true);
                            floatingBall.i();
                            ((BrowserView) activity).isTabSelected(0);
                        }
                    });

            // 添加拖动监听器
            floatingBall.U(new Layer.OnShowListener() {
                @Override
                public void onPreShow(Layer dialog) {
                    // 在show之后才能设置拖动监听器
                    try {
                        // The DragLayout is only reachable through the builder once the layer is
                        // being shown, so the custom drag listener is attached from this show
                        // callback; failures are printed and skipped.
                        floatingBall.j0().b().setCustomOnDragListener(new DragLayout.c_2() {
                            @Override
                            public void onPreShow(View view) {
                            }

                            @Override
                            public void onPostShow(View view) {
                            }

                            @Override
                            public void c(View view) {
                            }

                            @Override
                            public void d(View view) {
                                // 保存悬浮球位置到SettingsStore（使用百分比）
                                try {
                                    // Converts the ball's current pixel position into ratios
                                    // relative to the drag bounds before saving them.
                                    if (floatingBall != null) {
                                        DragLayout dragLayout = floatingBall.j0().b();
                                        View ballView = floatingBall.j0().o();

                                        // Centers use getLeft and getTop, which are in the
                                        // DragLayout's coordinates, the same space as the bounds
                                        // below.
                                        float ballCenterX = ballView.getLeft() + ballView.getWidth() / 2f;
                                        float ballCenterY = ballView.getTop() + ballView.getHeight() / 2f;

                                        // 左右两边的边界中心点
                                        float leftBorderX = dragLayout.getViewLeftMinInside(ballView) + ballView.getWidth() / 2f;
                                        // Horizontal ratio places the center between the two
                                        // extreme centers: with left 30, right 330 and center 180
                                        // it is 0.5, which on restore counts as the left side
                                        // because only values above 0.5 mean right.
                                        float rightBorderX = dragLayout.getViewLeftMaxInside(ballView) + ballView.getWidth() / 2f;

                                        // 计算水平百分比：0=左边，1=右边
                                        float ratioX = (ballCenterX - leftBorderX) / (rightBorderX - leftBorderX);

                                        // 上下边界
                                        float topBorderY = dragLayout.getViewTopMinInside(ballView) + ballView.getHeight() / 2f;
                                        float bottomBorderY = dragLayout.getViewTopMaxInside(ballView) + ballView.getHeight() / 2f;

                                        // Vertically the top edge is divided by the largest
                                        // allowed top: top 600 with a maximum of 1000 stores 0.6,
                                        // which showBall turns back into offset 0.2.
                                        float ratioY = 1f * ballView.getTop() / dragLayout.getViewTopMaxInside(ballView);

                                        saveBallPosition(ratioX, ratioY);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPostShow(Layer dialog) {

                }
            });
        }

        // 更新角标数字（使用 TextView 实现圆形红点）
        if (badgeView != null) {
            // Counts above 99 read "99+" and zero or negative counts hide the badge; for example
            // 150 shows 99+ and 7 shows 7.
            if (num > 0) {
                badgeView.setText(num > 99 ? "99+" : String.valueOf(num));
                badgeView.setVisibility(View.VISIBLE);
                // 角标背景（之前已在创建时设置）
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }

        // Nothing more happens while the popup is on screen; otherwise X is called on the builder
        // after the badge update.
        Layer pl = dialog;
        if (pl != null && pl.isShown()) {
            // 弹层显示时不显示悬浮球
        } else {
            floatingBall.X();
        }
    }


    /**
     * 显示返回入口按钮（带淡入和上滑动画）
     */
    private void showEntryButton() {
        // Built once: a rounded translucent gradient pill with a back arrow and text, anchored 130
        // dp above the bottom of the BrowserView content container, which must be a RelativeLayout
        // for the cast and layout rules to hold.
        if (entryView == null) {
            container = (RelativeLayout) ((BrowserView) activity).getContentContainer();

            // 创建水平布局容器
            RelativeLayout buttonLayout = new RelativeLayout(activity);

            // 渐变背景
            android.graphics.drawable.GradientDrawable buttonBg = new android.graphics.drawable.GradientDrawable();
            buttonBg.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
            buttonBg.setColors(new int[]{
                    Color.parseColor("#BF667EEA"),
                    Color.parseColor("#BF764BA2")
            });
            buttonBg.setCornerRadius(DensityUtil.dp2px(25));
            buttonBg.setGradientType(android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT);
            buttonLayout.setBackground(buttonBg);
            int padding = DensityUtil.dp2px(8);
            buttonLayout.setPadding(padding, padding, padding, padding);

            // 左侧返回箭头图标
            ImageView arrowView = new ImageView(activity);
            arrowView.setImageResource(R.drawable.dkplayer_ic_action_arrow_back);
            arrowView.setId(View.generateViewId());
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(24), DensityUtil.dp2px(24));
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowParams.leftMargin = DensityUtil.dp2px(16);
            buttonLayout.addView(arrowView, arrowParams);

            // 中间文字
            TextView textView = new TextView(activity);
            textView.setText(R.string.back_register);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setGravity(android.view.Gravity.CENTER);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.RIGHT_OF, arrowView.getId());
            textParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textParams.rightMargin = DensityUtil.dp2px(16);
            buttonLayout.addView(textView, textParams);

            // 点击入口按钮，重新打开弹层并移除入口
            buttonLayout.setOnClickListener(v -> {
                // Tapping the pill reopens the popup, which also clears redirectPending inside
                // showPopup, and slides the button out.
                hidePopup(true);
                dismissEntry();
            });

            // 点击返回箭头，重置redirectPending状态
            arrowView.setOnClickListener(v -> {
                // The arrow drops the pending redirect instead, so the following showFloatingBall
                // goes on to the real ball rather than back to this button.
                redirectPending = false;
                dismissEntry();
                showFloatingBall();
            });

            entryView = buttonLayout;

            // 设置布局参数：底部水平居中
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            containerParams.bottomMargin = DensityUtil.dp2px(130);
            entryView.setLayoutParams(containerParams);
        }

        // 如果弹层正在显示，不重复添加
        if (dialog != null && dialog.isShown()) {
            // Keeps the button detached while the popup is visible; the button object itself was
            // still created above.
            return;
        }

        // 添加入口按钮到容器，并添加淡入+滑动动画
        try {
            // A null parent means not attached, which keeps the same view from being added twice;
            // it starts transparent and 50 dp low so animateEntryIn can bring it to its resting
            // place.
            if (entryView.getParent() == null) {
                // 开始时是透明的并且在下方
                entryView.setAlpha(0f);
                entryView.setTranslationY(DensityUtil.dp2px(50));
                container.addView(entryView);

                // 执行动画：淡入 + 向上滑动
                animateEntryIn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 入口按钮入场动画
     */
    private void animateEntryIn() {
        // Fade and slide are two separate 300 ms animators started together; only the slide gets
        // an explicit interpolator, the fade keeps the animator default.
        if (entryView == null) return;

        // 淡入
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(entryView, "alpha", 0f, 1f);
        fadeIn.setDuration(300);

        // 向上滑动（translationY：从下方50dp移动到原位置）
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(entryView, "translationY",
                DensityUtil.dp2px(50), 0);
        slideUp.setDuration(300);
        slideUp.setInterpolator(new AccelerateDecelerateInterpolator());

        fadeIn.start();
        slideUp.start();
    }

    /**
     * 入口按钮退场动画
     */
    private void animateEntryOut() {
        // Mirror of animateEntryIn at 250 ms; the view is detached from container only when the
        // fade ends, so it stays in the hierarchy until then and can be attached again later.
        if (entryView == null) return;

        // 淡出
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(entryView, "alpha", 1f, 0f);
        fadeOut.setDuration(250);

        // 向下滑动（translationY：从原位置移动到下方50dp）
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(entryView, "translationY",
                0, DensityUtil.dp2px(50));
        slideDown.setDuration(250);
        slideDown.setInterpolator(new AccelerateDecelerateInterpolator());

        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // Attachment is checked again because destroy can remove the view and clear
                    // both fields while the fade is running.
                    if (entryView != null && container != null && entryView.getParent() != null) {
                        container.removeView(entryView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fadeOut.start();
        slideDown.start();
    }

    /**
     * 关闭返回入口（区别于 animateEntryOut）
     */
    private void dismissEntry() {
        // Does nothing when the button was never built or is already detached; otherwise it leaves
        // through the exit animation rather than being removed at once.
        if (entryView == null || container == null) return;

        try {
            // 检查是否已经在容器中
            if (entryView.getParent() != null) {
                animateEntryOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有弹窗正在显示
     *
     * @return true 如果有弹窗正在显示
     */
    public boolean isShowing() {
        // Reports the current dialog only; right after a dismissal the rebuilt dialog reports
        // false until it is shown.
        return dialog != null && dialog.isShown();
    }

    /**
     * 返回上一页或关闭弹窗
     * 优先返回上一页，如果没有上一页则关闭弹窗
     *
     * @return true 如果成功处理（返回上一页或关闭弹窗），false 如果没有可返回的页面和显示的弹窗
     */
    public boolean goBackOrDismiss() {
        // Web history comes first: a page that can go back steps back, and only without history is
        // a visible popup dismissed. Returns false when the page has not been created yet, or when
        // it has no history and the popup is hidden.
        try {
            FullScreenController page = webPage;
            if (page != null) {
                if (page.canGoBack()) {
                    page.back();
                    return true;
                } else if (isShowing()) {
                    dismissDialog();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理返回事件
     * 弹层显示时返回上一页或关闭弹层；否则若返回入口按钮正在显示，则重新打开弹层
     *
     * @return true 如果成功处理了返回事件，false 如果没有需要处理的弹窗或入口按钮
     */
    public boolean handleBackPress() {
        // 如果弹窗正在显示，返回上一页或关闭弹窗
        if (isShowing()) {
            // With the popup open, back is handled exactly as in goBackOrDismiss, and the
            // entry-button branch is skipped.
            return goBackOrDismiss();
        }

        // 如果没有显示弹窗，但入口按钮正在显示，重新打开弹层
        if (entryView != null && entryView.getVisibility() == View.VISIBLE && entryView.getParent() != null) {
            // 打开弹层并移除入口按钮
            hidePopup(true);

            // Reached only when the button is both visible and attached, so a detached button kept
            // for reuse is ignored; the preceding hidePopup reopens the popup and clears
            // redirectPending.
            dismissEntry();
            return true;
        }
        return false;
    }


    private void initViews() {
        // Inflated without a parent; the dialog takes it as content, and onPreDismiss detaches it
        // before the next dialog reuses it.
        rootView = LayoutInflater.from(activity).inflate(R.layout.subscribewindow_layout, null);
        maskView = rootView.findViewById(R.id.ll_chrome_mask);
        ViewGroup ll_web = rootView.findViewById(R.id.ll_web);
        bgView = rootView.findViewById(R.id.ll_bg);
        View iv_divider = rootView.findViewById(R.id.iv_divider);
        // Tapping the divider closes the popup; animateDivider turns its clicks off while its
        // height animates.
        iv_divider.setOnClickListener(v -> {
            dismissDialog();
        });

        // Covers a page that already exists but is detached; on the first initialization webPage
        // is still null and onCreated in showPopup inserts the content view instead.
        if (webPage != null && webPage.getContentView().getParent() == null) {
            ll_web.addView(webPage.getContentView(), 0, new RelativeLayout.LayoutParams(-1, -1));
        }

        header = rootView.findViewById(R.id.snu_title);
        header.setTitle(activity.getString(R.string.web_subscribe));
        // Header back goes through goBackOrDismiss, so it pops web history before closing.
        header.setBackListener(v -> {
            goBackOrDismiss();
        });
        // The header's more button is restyled as a close icon that dismisses, and its settle
        // button as a home icon that opens the plain subscribe URL.
        ImageView mIbMore = header.findViewById(com.norvanex.modulebase.R.id.iv_more);
        mIbMore.setImageResource(R.drawable.reside_close);

        header.setMoreListener(v -> {
                    dismissDialog();
                }
        );
        ImageView iv_settle = header.findViewById(com.norvanex.modulebase.R.id.iv_settle);
        iv_settle.setImageResource(R.mipmap.ic_home_24px);
        header.setSettleListener(v -> {
            try {
                // buildUrl(true) leaves out md5 and the current-tab url, giving the plain
                // subscribe page; any exception is only printed.
                String url = buildUrl(true);
                webPage.openUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }


    private void loadSubscribeUrl(FullScreenController fullScreenController, boolean reload) {
        // reload is passed as isShowMain, so a reload asks for the plain page without md5 or url.
        String url = buildUrl(reload);
        // Skips loading when the page already shows this URL and the error view exists but is
        // hidden; if no error view was ever inflated the load goes ahead.
        if (TextUtils.equals(url, fullScreenController.getUrl()) && errorView != null && errorView.getVisibility() == View.GONE) {
            return;
        }
        try {
            // In night mode the mask hides the page until onPageFinished removes it 600 ms later.
            if (BaseApplication.getAppContext().isNightMode()) {
                maskView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // buildQueryParams supplies the language and, when available, the current tab URL as the
        // second argument.
        fullScreenController.loadUrlWithHeaders(url, buildQueryParams());
    }

    /**
     * 保存悬浮球位置（使用百分比保存）
     *
     * @param ratioX 水平百分比 (0=左边, 1=右边)
     * @param ratioY 垂直百分比
     */
    private void saveBallPosition(float ratioX, float ratioY) {
        // 保存百分比格式，与构建时的转换一致
        // ratioX=0 -> fixedOffsetX=-1, ratioX=1 -> fixedOffsetX=1
        SettingsStore.putFloat(SettingsStore.WEBSUBSCRIBEBALL + "x", ratioX);
        SettingsStore.putFloat(SettingsStore.WEBSUBSCRIBEBALL + "y", ratioY);
    }

    /**
     * 更新divider高度（带过渡动画，动画时禁用点击事件）
     *
     * @param isHidden true表示隐藏（高度为1），false表示显示（高度为200dp）
     */
    private void animateDivider(boolean isHidden) {
        // 如果有动画正在运行，先取消它
        if (dividerAnimator != null && dividerAnimator.isRunning()) {
            // Cancelling runs onAnimationCancel, which restores layer type and clickability, and
            // the canceled flag stops onAnimationEnd from forcing the old target; the new
            // animation then starts from whatever height was reached.
            dividerAnimator.cancel();
        }

        if (divider == null) {
            // Looked up once and cached; without the view nothing is animated.
            divider = rootView.findViewById(R.id.iv_divider);
        }
        if (divider == null) {
            return;
        }
        // 过渡时间中开硬件加速
        divider.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        ViewGroup.LayoutParams lp = divider.getLayoutParams();
        final int currentHeight = lp.height;
        // Hidden means 1 px, not 0; shown is dp2px of 200, for example 600 px at density 3,
        // animated from 1 to 600 over 250 ms.
        final int targetHeight = isHidden ? 1 : DensityUtil.dp2px(200);

        // 如果高度已经是目标值，直接关闭硬件加速返回
        if (currentHeight == targetHeight) {
            divider.setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }

        // Starts from the current layout height, so an interrupted transition continues from where
        // it stopped; each frame writes the height and requests a layout pass.
        dividerAnimator = ValueAnimator.ofInt(currentHeight, targetHeight);
        dividerAnimator.setDuration(250); // 动画时长250ms
        dividerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        dividerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                lp.height = animatedValue;
                divider.getLayoutParams().height = animatedValue;
                divider.requestLayout();
            }
        });

        dividerAnimator.addListener(new AnimatorListenerAdapter() {
            // Set on cancel because onAnimationEnd still runs after a cancel and would otherwise
            // snap to the abandoned target.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                canceled = true;
                // 动画取消时也要恢复状态
                divider.setLayerType(View.LAYER_TYPE_NONE, null);
                divider.setClickable(true);
                dividerAnimator = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // 动画开始时禁用点击事件
                divider.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 确保最终高度设置正确
                if (!canceled) {
                    lp.height = targetHeight;
                    divider.setLayoutParams(lp);
                }
                // 动画结束时关硬件加速
                divider.setLayerType(View.LAYER_TYPE_NONE, null);
                // 动画结束时启用点击事件
                divider.setClickable(true);
                dividerAnimator = null;
            }
        });
        dividerAnimator.start();
    }


    public void buildDialog() {
        // A bottom-anchored dialog with a dim backdrop, swipe-to-dismiss and content animators
        // from AnimUtil; back presses go to the listener below.
        dialog = AnyLayer.dialog(activity)
                .setContentView(rootView)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setOutsideTouchToDismiss(true)
                .setGravity(android.view.Gravity.BOTTOM)
                .setSwipeDismiss(8)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(false)
                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View view) {
                        return AnimUtil.createInAnimator(view);
                    }

                    @Override
                    public Animator createOutAnimator(View view) {
                        return AnimUtil.createOutAnimator(view);
                    }
                });
        popupLayer = dialog;

        // Always consumes back, even when goBackOrDismiss finds nothing to do; the page steps back
        // first, otherwise the dialog closes.
        dialog.setOnBackPressedListener(new Layer.OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                // 处理返回按钮事件 - 优先返回上一页，如果没有上一页则关闭弹窗
                goBackOrDismiss();
                return true; // 自行consume掉返回事件
            }
        });
        dialog.addOnDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(Layer dialog) {
                // Android rejects adding a view that already has a parent, so rootView is detached
                // before buildDialog hands it to a new layer.
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                // From here on dialog holds the new, unshown layer, which is why the isShown
                // checks in showBall and showEntryButton do not block them.
                buildDialog();
                // Set by a redirect link just before dismissDialog, so showFloatingBall goes
                // through showBall to showEntryButton while the flag is still true.
                if (redirectPending) {
                    showFloatingBall();
                }

                // The count request runs on a worker pool thread; the callback stores the
                // initial-subscribe flag under INITSUBSCRIBE and posts every view change to the
                // main handler.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AddonListFetcher.getInstance().fetchSubscribeCount(new AddonListFetcher.ResultCallback() {
                                @Override
                                public void onFail() {

                                }

                                @Override
                                public void onSuccess(Object object) {
                                    try {
                                        SubscribeBean subscribeBean = (SubscribeBean) object;
                                        if (subscribeBean != null) {
                                            SettingsStore.putBoolean("INITSUBSCRIBE", subscribeBean.isInitSubscribe());
                                            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext()
                                                    .getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The ball appears only for an initial-subscribe
                                                    // response with a positive count and no pending
                                                    // redirect; for example count 3 shows a badge of 3.
                                                    if (subscribeBean.isInitSubscribe()) {
                                                        if (!subscribed)
                                                            ((BrowserView) activity).showBookmarks2();
                                                        if (subscribeBean.getCount() > 0 && !redirectPending) {
                                                            showBall(subscribeBean.getCount());
                                                        }
                                                    } else if (subscribed) {
                                                        ((BrowserView) activity).hideKeyboard2();
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onPostDismiss(Layer dialog) {

            }
        });
    }


    /**
     * Opens the popup by calling showPopup with a null md5, so a non-reload load falls back to the
     * current tab URL.
     */
    public synchronized void hidePopup(boolean reload) {
        showPopup(reload, null);
    }

    /**
     * Synchronized with hidePopup on this instance. Order: md5 and redirectPending are reset,
     * dialog and views are built if missing, the dialog is shown, and only then is the page
     * created or loaded.
     */
    public synchronized void showPopup(boolean reload, String md5) {
        this.md5 = md5;
        redirectPending = false;
        // 确保dialog已初始化
        if (dialog == null) {
            initialize();
        }

        // 打开Dialog
        dialog.show();

        // Background and header colours follow the night-mode setting again on every show.
        rootView.findViewById(R.id.ll_root).setBackgroundResource(BaseApplication.getAppContext()
                .isNightMode() ? R.drawable.ignore_addpage_night : R.drawable.ignore_addpage_pc);
        header.changeToNight();
        if (webPage == null) {
            // The controller reports readiness through onCreated, where listeners are attached,
            // its content view is inserted into ll_web and the first URL is loaded with the
            // caller's reload flag.
            webPage = new FullScreenController(activity, null, new FullScreenController.PreviewLoadListener() {
                @Override
                public void onCreated(FullScreenController pcfsc) {
                    pcfsc.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Swipe-to-dismiss is enabled only while the page is scrolled to the
                            // top, using the same direction value as setSwipeDismiss; returning
                            // false lets the page handle the touch too.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                if (pcfsc.getScrollOffset() == 0) {
                                    ((per.goweii.anylayer.dialog.DialogLayer) popupLayer).getViewHolder().getContentWrapper().setSwipeDirection(8);
                                } else {
                                    ((per.goweii.anylayer.dialog.DialogLayer) popupLayer).getViewHolder().getContentWrapper().setSwipeDirection(0);
                                }
                            }
                            return false;
                        }
                    });
                    pcfsc.setChromeClient(new FullscreenController() {
                        @Override
                        public void onReceivedTitle(FileChooserParams params, String url) {
                            super.onReceivedTitle(params, url);

                            // 标题为订阅详情时隐藏divider（高度为1），否则显示（高度为200dp）
                            // 使用过渡动画+硬件加速
                            String detailTitle = activity.getResources().getString(R.string.subscribe_detail);
                            // The divider collapses to 1 px when the second callback argument
                            // equals the subscribe_detail string and expands to 200 dp otherwise.
                            animateDivider(TextUtils.equals(detailTitle, url));
                        }
                    });

                    pcfsc.setWebViewClient(new PageEventListener() {
                        @Override
                        public void onPageStarted(FileChooserParams webView, String url, Bitmap icon) {
                            // Every page start hides the error view and shows the page again, so a
                            // successful retry clears the error state.
                            super.onPageStarted(webView, url, icon);
                            // 页面开始加载，显示网页
                            showWebPage();
                        }

                        @Override
                        public boolean shouldAllowSslError(FileChooserParams webView) {
                            return false;
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(FileChooserParams webView, WebRequestInfo request, boolean requestFocus) {
                            String url = request.getUrl().toString();
                            // Requests under the subscribe page's own address go to default
                            // handling before the custom-scheme checks.
                            if (url.startsWith("https://admin.webportal.example/api/hulian/index?t")) {
                                return super.shouldOverrideUrlLoading(webView, request, requestFocus);
                            }

                            // Custom-scheme links act as commands and are consumed with true:
                            // gourl posts a TOURL event with the normalized target, dismiss
                            // closes, notify asks for notification permission when it is off,
                            // gobindwx opens the bind screen through ActivityLauncher; each then
                            // closes the popup.
                            if (url.startsWith("norvanex:gourl#")) {
                                String realUrl = url.replace("norvanex:gourl#", "");
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlNormalizer.normalize(realUrl)));

                                // Must be set before dismissDialog, because onPreDismiss reads it
                                // to decide whether to show the entry button.
                                redirectPending = true;
                                dismissDialog();
                                return true;
                            } else if (url.startsWith("norvanex:dismiss#")) {
                                dismissDialog();
                                return true;
                            } else if (url.startsWith("norvanex:notify#")) {
                                if (!NotificationPermissionHelper.isEnabled(activity)) {
                                    NotificationPermissionHelper.requestPermission(activity);
                                }
                                dismissDialog();
                                return true;
                            } else if (url.startsWith("norvanex:gobindwx#")) {
                                ActivityLauncher.openBindWx(activity);
                                dismissDialog();
                                return true;
                            }
                            return super.shouldOverrideUrlLoading(webView, request, requestFocus);
                        }

                        @Override
                        public void onReceivedError(FileChooserParams webView, int errorCode, CharSequence errorDescription) {
                            // Error UI is switched on the UI thread; a null description falls back
                            // to a fixed message.
                            super.onReceivedError(webView, errorCode, errorDescription);
                            // 在主线程显示错误页面，覆盖WebView
                            activity.runOnUiThread(() -> {
                                showErrorPage(errorDescription != null ? errorDescription.toString() : "网络连接异常，请检查网络设置");
                            });
                        }

                        @Override
                        public void onPageFinished(FileChooserParams webView, String url) {
                            super.onPageFinished(webView, url);

                            try {
                                // Clearing history on the subscribe URL makes it the bottom of the
                                // back stack, so goBackOrDismiss closes the popup from there
                                // instead of stepping back further.
                                if (TextUtils.equals(url, getSubscribeUrl())) {
                                    webView.clearHistory();
                                }

                                // The night-mode mask is removed 600 ms after the page finishes
                                // rather than at once.
                                rootView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            maskView.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 600);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (rootView != null) {
                        ViewGroup ll_web = rootView.findViewById(R.id.ll_web);
                        bgView = rootView.findViewById(R.id.ll_bg);
                        // Inserted at index 0 only when not yet attached, keeping the error view
                        // above it; bgView is read again here only for this null check.
                        if (bgView != null && pcfsc.getContentView().getParent() == null) {
                            ll_web.addView(pcfsc.getContentView(), 0, new RelativeLayout.LayoutParams(-1, -1));
                        }
                        try {
                            if (BaseApplication.getAppContext().isNightMode()) {
                                maskView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // First load of a new page; with reload true it requests buildUrl(true).
                    loadSubscribeUrl(pcfsc, reload);
                }
            }, true);
        } else {
            // An existing page loads again only when reload is false; with reload true its current
            // content stays.
            if (!reload)
                loadSubscribeUrl(webPage, reload);
        }
        try {
            // Resumes the page on every show if it was paused; exceptions are printed and the show
            // still stands.
            if (webPage.isPaused()) {
                webPage.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resumes the page if paused; no ball view is touched here.
     */
    public void restoreBall() {
        try {
            if (webPage.isPaused()) {
                webPage.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------- 生命周期管理 -------------------

    /**
     * 彻底销毁弹窗
     * 释放WebView、悬浮球、返回入口等资源
     */
    public void destroy() {
        // The page is switched to about:blank before it is destroyed.
        if (webPage != null) {
            webPage.openUrl("about:blank");
            webPage.destroy();
        }

        // 隐藏悬浮窗
        if (floatingBall != null) {
            floatingBall.i();
            floatingBall = null;
        }

        ((BrowserView) activity).isTabSelected(0);
        // 移除返回入口
        if (entryView != null && container != null) {
            // Removed at once, without the exit animation, since both references are cleared right
            // after.
            try {
                if (entryView.getParent() != null) {
                    container.removeView(entryView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            entryView = null;
            container = null;
        }

        badgeView = null;
        errorView = null;

        // 清理动画
        if (dividerAnimator != null && dividerAnimator.isRunning()) {
            // Cancelling still runs the listeners, which use divider, so divider is cleared only
            // after this.
            dividerAnimator.cancel();
        }
        dividerAnimator = null;
        divider = null;

        // Lets the next getInstance create a new window, possibly for a different Activity.
        instance = null;
    }

    // ------------------- 关闭操作 -------------------

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        // Only a shown dialog is dismissed, so onPreDismiss and the rebuild run once per visible
        // popup.
        if (dialog != null && dialog.isShown()) {
            dialog.dismiss();
        }
    }


    /**
     * Hides the page content and shows an error view in ll_web with the message; the view is
     * inflated and wired once, then reused with new text.
     */
    private void showErrorPage(String errorMessage) {
        // 显示错误信息，而不是隐藏网页内容
        if (rootView == null) return;

        ViewGroup ll_web = rootView.findViewById(R.id.ll_web);
        if (ll_web == null) return;

        // 隐藏WebView内容
        if (webPage != null && webPage.getContentView() != null) {
            webPage.getContentView().setVisibility(View.GONE);
        }

        // 如果错误视图不存在，创建它
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(R.layout.webview_error_page, null);

            // 设置重试按钮
            View btnRetry = errorView.findViewById(R.id.btn_retry);
            // Retry loads with reload false, so buildUrl includes md5 or the current tab URL, and
            // the unchanged-URL shortcut in loadSubscribeUrl does not apply while the error view
            // is visible.
            btnRetry.setOnClickListener(v -> {
                // 重新加载订阅页面
                if (webPage != null) {
                    loadSubscribeUrl(webPage, false);
                }
            });

            // 添加到容器
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Added last, so it draws above the page view inserted at index 0.
            ll_web.addView(errorView, params);
        }

        // 设置错误信息
        TextView tvErrorDescription = errorView.findViewById(R.id.tv_error_description);
        if (tvErrorDescription != null) {
            tvErrorDescription.setText(errorMessage);
        }

        // 显示错误视图
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Inverse of showErrorPage, called from onPageStarted.
     */
    private void showWebPage() {
        // 隐藏错误视图
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        // 显示WebView
        if (webPage != null && webPage.getContentView() != null) {
            webPage.getContentView().setVisibility(View.VISIBLE);
        }
    }



    // ------------------- URL和参数构建 -------------------

    /**
     * 构建查询参数Map
     * 包括语言和来源URL
     *
     * @return 查询参数Map
     */
    public HashMap<String, String> buildQueryParams() {
        // language is always put; from is the current tab URL and is left out when reading it
        // throws.
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("language", FeatureFlags.getLanguage());
        try {
            queryParams.put("from", ((BrowserView) activity).getCurrentTab().getUrl());
        } catch (Exception ignored) {
        }
        return queryParams;
    }

    public String getSubscribeUrl() {
        // Built from the current state on each call, so it matches what a non-reload load would
        // request; onPageFinished compares against it.
        return buildUrl(false);
    }

    /**
     * 构建订阅页面URL
     * 包括token、夜间模式、通知权限、语言等参数
     *
     * @param isShowMain 是否显示主页面
     * @return 完整的URL字符串
     */
    public String buildUrl(boolean isShowMain) {
        // The current tab decides the tail: a home URL adds nothing, any other is encoded into the
        // url parameter.
        String url = ((BrowserView) activity).getCurrentTab().getUrl();

        boolean isShowMainPage = UrlUtils.isHomeUrl(url);

        // Token, night flag, permission flag and language are concatenated as they are; only the
        // tab URL is encoded.
        String token = UserSession.getInstance().getToken();

        String baseUrl = "https://admin.webportal.example";
        String targetPath = "/h5/pages/websiteSubscribe/websiteSubscribe";
        String targetUrl = baseUrl + targetPath +
                "?t=1&token=" + token +
                "&night=" + BaseApplication.getAppContext().isNightMode() +
                "&notifyPermission=" + NotificationPermissionHelper.isEnabled(activity) +
                "&lang=" + FeatureFlags.getLanguage();

        // isShowMain returns the base form without md5 or url.
        if (isShowMain) {
            return targetUrl;
        }
        // An md5 takes priority over the tab URL; for example md5 "abc" appends &md5=abc and the
        // tab is ignored.
        if (!TextUtils.isEmpty(md5)) {
            targetUrl += "&md5=" + md5;
        } else if (!isShowMainPage) {
            String encodedUrl;
            // 1. 先对原始URL进行UTF-8编码
            url = url == null ? "" : url;
            try {
                // A null URL becomes empty first; URLEncoder turns "a b/c?x=1" into
                // "a+b%2Fc%3Fx%3D1". UTF-8 is a charset every Java platform supports, so the
                // raw-URL fallback does not run in practice.
                encodedUrl = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedUrl = url;
                e.printStackTrace();
            }
            targetUrl += "&url=" + encodedUrl;
        }
        return targetUrl;
    }
}
