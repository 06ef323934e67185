/*
 * Runs a bottom-sheet dialog that shows a subscription web page, plus a floating entry point shown
 * while the sheet is closed. loadPage builds the sheet once through createDialogView and
 * createDialog, styles it for night mode, creates the PreviewWebController on first use and loads
 * buildUrl's address with language and origin headers. onSelectItem intercepts custom-scheme links
 * to open a page in the browser, close the sheet, ask for notification permission or start login.
 * Every dismissal goes through DialogListener, which rebuilds the dialog around the same view,
 * refreshes the count and may call showFloatBadge.
 */
package unnamed;

import urls.UrlNormalizer;

import org.greenrobot.eventbus.EventBus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.CustomNewUiHeader;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public final class SubscribeManager {
    /**
     * Shared instance, replaced by getInstance whenever a different activity is passed.
     */
    public static SubscribeManager instance;
    /**
     * Read by ApplyRunnable to choose between showing and hiding the host's subscribe entry.
     */
    public static boolean subscribed = false;
    /**
     * Cast to BrowserBridge in several methods, so the activity must implement it or those calls
     * throw ClassCastException.
     */
    public final Activity activity;
    /**
     * Inflated by createDialogView and reused as the content of every rebuilt dialog, which is why
     * DialogListener detaches it before calling createDialog.
     */
    public View subscribeView;
    public View bgView;
    /**
     * Null until the first loadPage; replaced with a new DialogLayer on every dismissal.
     */
    public per.goweii.anylayer.dialog.DialogLayer subscribeDialog;
    /**
     * Created on the first load error; loadSubscribeUrl also reads its visibility to decide
     * whether a repeat load can be skipped.
     */
    public View errorView;
    public CustomNewUiHeader header;
    /**
     * Created once in loadPage and kept for the life of this instance; its view is added to a
     * layout only when it has no parent.
     */
    public PreviewWebController webView;
    public View divider;
    /**
     * Kept so a new title can cancel a height animation that is still running.
     */
    public ValueAnimator dividerAnimator;
    /**
     * Covers the page in night mode while loading; onEvent hides it 600 ms later.
     */
    public View maskView;

    /**
     * Set by loadPage; when non-empty, buildUrl sends it in place of the current tab address, and
     * reload clears it by passing null.
     */
    public String md5;
    /**
     * Points at the same DialogLayer as subscribeDialog and is reassigned by each createDialog, so
     * the web view's touch listener always reaches the current dialog.
     */
    public per.goweii.anylayer.dialog.DialogLayer panelDialog;

    //是否从链接打开
    public boolean openedFromLink = false;

    public FloatLayer floatWindow; // 用于非链接触发的情况
    /**
     * Created only on the FloatLayer path, so it stays null while only the link-path pill has been
     * built.
     */
    public TextView badgeView; // 徽标TextView
    public RelativeLayout floatLayout; // 用于链接触发时的自定义浮标布局
    public RelativeLayout floatParent; // 浮标的父容器

        public SubscribeManager(Activity activity) {
            this.activity = activity;
        }

        /**
         * A call with another activity replaces the instance, so it is always bound to the activity
         * passed last.
         */
        public synchronized static SubscribeManager getInstance(CompatStatusBarActivity activity)
        {
            // The check is by reference: a new activity object gets a fresh instance with no
            // dialog, web view or float views yet.
            if (instance == null || instance.activity != activity) {
                instance =new SubscribeManager(activity);
            }
            return  instance;
        }

    //隐藏弹窗
    public void hideDialog() {
        // Dismissing runs DialogListener.onPreDismiss, which rebuilds the dialog and starts a
        // count refresh.
        if (subscribeDialog != null && subscribeDialog.isShown())
            subscribeDialog.dismiss(true);
    }

    //构建订阅页网址
    public String buildUrl(boolean isLogin) {
        // The raw tab address is read first because isNewTabUrl is checked before it is encoded.
        String url = ((BrowserBridge) activity).getCurrentTab().getUrl();
        boolean isNewUrl = UrlUtil.isNewTabUrl(url);
        com.norvanex.modulebase.events.UserMsgBean user = UserSession.getCurrentUser();
        // With no signed-in user the token is null, and string concatenation puts the text null
        // into the query.
        String token = user == null ? null : user.getMkey();
        // URLEncoder.encode throws on null, so a missing address becomes an empty string first.
        if (url == null) {
            url = "";
        }
        try {
            // UTF-8 is always available in Java, so the catch is not expected to run; if it did,
            // the unencoded address would be appended.
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The base query carries token, night mode, notification permission and locale tag, all
        // read at call time, so the same md5 can give a different address after a theme or
        // permission change.
        String theUrl = "https://admin.subscribe.example/h5/pages/websiteSubscribe/websiteSubscribe?t=1" + "&token=" + token + "&night=" + BaseApplication.getAppContext().isNightMode() +
                "&notifyPermission=" + NotificationPermissions.canPostNotifications(activity)+"&lang="+ PackageChecks.getLocaleTag();
        // Login requests stop here, without md5 or the page address.
        if (isLogin)
            return theUrl;
        // md5 wins over the page address, which is sent only when md5 is empty and the tab is not
        // a new-tab page. For example md5 abc appends &md5=abc, while no md5 on an ordinary page
        // appends &url= plus the encoded address.
        if (!TextUtils.isEmpty(md5)) {
            theUrl += "&md5=" + md5;
        } else {
            if (!isNewUrl) {
                theUrl += "&url=" + url;
            }
        }

        return theUrl;
    }

    // 浮标淡出动画（整个布局）
    public void animateFloatOut() {
        // Does nothing when the pill was never built.
        if (floatLayout != null) {
            // Fade and a 50 dp downward slide run together for 250 ms; only the fade carries the
            // listener that removes the view.
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(floatLayout, "alpha", 1f, 0f);
            fadeAnimator.setDuration(250);

            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(floatLayout, "translationY", 0f, ScreenUtils.dpToPx(50));
            slideAnimator.setDuration(250);
            slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Rechecked at the end because the pill may have been detached during the
                        // 250 ms; floatLayout itself is kept so showFloatBadge can add it again.
                        if (floatLayout != null && floatParent != null && floatLayout.getParent() != null) {
                            floatParent.removeView(floatLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            fadeAnimator.start();
            slideAnimator.start();
        }
    }

    // 如果浮标已附加，则淡出并移除
    public void dismissFloatIfAttached() {
        // Only an attached pill is animated out; a detached or never-built one needs nothing.
        if (floatLayout != null && floatParent != null) {
            try {
                if (floatLayout.getParent() != null) {
                    animateFloatOut();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from loadPage only while subscribeDialog is null, and createDialog then always sets
     * it, so this runs once per instance.
     */
    public void createDialogView() {
        subscribeView = LayoutInflater.from(activity).inflate(R.layout.subscribewindow_layout, null);

        maskView = subscribeView.findViewById(R.id.ll_chrome_mask);
        RelativeLayout llWeb = subscribeView.findViewById(R.id.ll_web);
        bgView=subscribeView.findViewById(R.id.ll_bg);
        subscribeView.findViewById(R.id.iv_divider).setOnClickListener(new ActionClickListener7(this));
        // On the first call the controller does not exist yet and loadPage attaches it in
        // onCreated; index 0 places it below the container's other children.
        if (webView != null) {
            if (webView.getView().getParent() == null)
                llWeb.addView(webView.getView(), 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        header = subscribeView.findViewById(R.id.snu_title);
        // Only the title text is set here; its color is set on every loadPage to follow night
        // mode.
        header.setTitle(activity.getString(R.string.web_subscribe));
        header.setBackListener(new SubscribeBackClickListener(this));
        ImageView iv_more = header.findViewById(com.norvanex.modulebase.R.id.iv_more);
        // The more button shows a close icon.
        iv_more.setImageResource(R.drawable.reside_close);

        header.setMoreListener(new ButtonClickListener3(this));
        ImageView iv_settle = header.findViewById(com.norvanex.modulebase.R.id.iv_settle);

        iv_settle.setImageResource(R.mipmap.ic_home_24px);

        // The home button goes back to the subscription landing page.
        header.setSettleListener(v -> reload(false));

        // The dialog is built last because createDialog needs subscribeView as its content.
        createDialog();
    }

    /**
     * Each call creates a fresh DialogLayer; since DialogListener calls this on every dismissal,
     * each showing uses a new dialog around the same content view.
     */
    public void createDialog() {
        subscribeDialog = new per.goweii.anylayer.dialog.DialogLayer(activity);
        subscribeDialog.setContentView(subscribeView);
        subscribeDialog.setAvoidStatusBar(true);
        // Translucent dark backdrop behind the bottom-aligned sheet.
        subscribeDialog.setBackgroundColorInt(Color.parseColor("#370C0C0C"));
        subscribeDialog.setCompatSoftInput(false);
        subscribeDialog.setGravity(Gravity.BOTTOM);

        subscribeDialog.setSwipeDismiss(8);
        // The back key may cancel the sheet but a touch outside it does not.
        subscribeDialog.setCancelableOnClickKeyBack(true);
        subscribeDialog.setCancelableOnTouchOutside(false);
        AnimatorFactory animatorFactory = new AnimatorFactory();
        subscribeDialog.setContentAnimator(animatorFactory);
        panelDialog = subscribeDialog;
        // Returning true consumes every back press, so handleBackPress walks the web history first
        // and closes the sheet only when there is none.
        subscribeDialog.setOnBackPressedListener(new per.goweii.anylayer.Layer.OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                handleBackPress();
                return true;
            }
        });
        // Adding the listener to each new dialog keeps the rebuild chain going for the next
        // dismissal.
        subscribeDialog.addOnDismissListener(new DialogListener(this));
    }

    //加载订阅页
    public void loadSubscribeUrl(PreviewWebController webView, boolean isLogin) {
        // The skip applies only when the address is unchanged and an error page exists and is
        // hidden; before any error errorView is null, so every call loads again.
        String url = buildUrl(isLogin);
        //加载中过滤
        if (TextUtils.equals(url,webView.getUrl()) && errorView != null && errorView.getVisibility() == View.GONE)
        return;

        try {
            // The mask is shown only in night mode and is hidden later by onEvent.
            if (BaseApplication.getAppContext().isNightMode())
                maskView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Besides the address, the request carries the locale tag as language and the current tab
        // address as from.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("language",PackageChecks.getLocaleTag());
        try {
            // If reading the tab address throws, the from header is left out and the load still
            // goes ahead.
            String from = ((BrowserBridge) activity).getCurrentTab().getUrl();
            headers.put("from",from);
        } catch (Exception e) {

        }

        webView.loadUrlWithHeaders(url, headers);
    }

    //加载页面
    public synchronized void loadPage(String md5, boolean isLogin) {
        // reload passes a null md5 here, and openedFromLink is cleared on every call so a later
        // dismissal shows the back pill only if a new link sets it again.
        this.md5 = md5;

        openedFromLink = false; // 默认标志设置，弹出窗口。

        // Built on the first call only; later calls reuse the dialog that DialogListener rebuilt.
        if (subscribeDialog == null)
            createDialogView();

        // The dialog is shown first, then the background and title color are applied to the
        // visible view.
        subscribeDialog.show();
        // The background reads one application class's isNightMode and the title reads another's
        // nightMode field; both are read on every call so the sheet follows theme changes.
        View viewById = subscribeView.findViewById(R.id.ll_root);
        if (BaseApplication.getAppContext().isNightMode())
            viewById.setBackgroundResource(R.drawable.ignore_addpage_night);
        else
            viewById.setBackgroundResource(R.drawable.ignore_addpage_pc);
        boolean nightMode = com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().nightMode;
        TextView titleView = header.titleView;
        if (nightMode)
            titleView.setTextColor(Color.WHITE);
        else
            titleView.setTextColor(Color.BLACK);
        // On the first call the controller is built with a callback, and the listeners, view
        // attachment and first load all happen inside onCreated. Later calls reuse it and load
        // again unless this is a login request.
        if (webView == null) {
            webView = new PreviewWebController(activity, null, new PreviewWebController.Callback2() {
                @Override
                public void onCreated(PreviewWebController webView) {
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only ACTION_DOWN changes anything: at scroll position 0 the content
                            // wrapper gets swipe direction 8, the same value the dialog uses for
                            // swipe dismiss, otherwise 0. Returning false in every case leaves the
                            // touch to the web view.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                int scrollY = 0;
                                if (webView.webView != null) {
                                    scrollY = webView.webView.getScrollY();
                                }
                                if(scrollY==0) {
                                    panelDialog.getViewHolder().getContentWrapper().setSwipeDirection(8);
                                    return false;//必须false
                                }
                                else
                                    panelDialog.getViewHolder().getContentWrapper().setSwipeDirection(0);
                            }
                            return false;
                        }
                    });
                    webView.setWebClient(new WebChromeClient2() {
                        @Override
                        public void onReceivedTitle(String title) {
                            // The target height is 1 px on the detail page, whose title equals the
                            // subscribe_detail string, and 200 dp otherwise.
                            boolean detailPage = TextUtils.equals(activity.getResources().getString(R.string.subscribe_detail),title);
                            // Cancelling first keeps two animators from writing the same layout
                            // params.
                            if (dividerAnimator != null && dividerAnimator.isRunning()) dividerAnimator.cancel();
                            if (divider == null)
                                divider =subscribeView.findViewById(R.id.iv_divider);
                            if (divider == null) return;
                            // A hardware layer is used while animating; when the height already
                            // equals the target it is dropped at once and nothing runs.
                            divider.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            final ViewGroup.LayoutParams lp = divider.getLayoutParams();
                            int curH = lp.height;
                            // For example, leaving the detail page with the divider at 1 px
                            // animates from 1 px to 200 dp over 250 ms, while a second non-detail
                            // title hits the equal case.
                            int targetH =detailPage? 1:ScreenUtils.dpToPx(200);
                            if (curH == targetH) {
                                divider.setLayerType(View.LAYER_TYPE_NONE, null);
                                return;
                            }
                            dividerAnimator = ValueAnimator.ofInt(curH, targetH);
                            dividerAnimator.setDuration(250);
                            dividerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            dividerAnimator.addUpdateListener(new LayoutHeightAnimator(SubscribeManager.this,lp));
                            dividerAnimator.addListener(new ViewHeightAnimatorListener(SubscribeManager.this,lp, targetH));
                            dividerAnimator.start();
                        }
                    });
                    webView.setListener(new DefaultTaskListener() {
                        @Override
                        public boolean onSelectItem(WebRequestInfo requestInfo, boolean b) {
                            // Returning true takes over a link; unmatched links return b
                            // unchanged.
                            String url = requestInfo.getUrl().toString();
                            // The refresh link is left to the default handling.
                            if (url.startsWith("https://admin.subscribe.example/api/hulian/index?t")) //刷新动态的跳转
                                return b;
                            // The prefix is stripped and the rest normalized and posted as a
                            // sticky HomeActivityEvent. openedFromLink is set before hideDialog so
                            // the dismiss listener shows the back pill.
                            if (url.startsWith("norvanex:gourl#")) {
                                url = url.replace("norvanex:gourl#", "");
                                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlNormalizer.normalize(url)));
                                openedFromLink = true; // 从链接打开标志设置，浮标。

                                hideDialog();
                                return true;
                            }
                            //必须最后，调用其它方法隐藏
                            if (url.startsWith("norvanex:dismiss#")) {
                                hideDialog();
                                return true;
                            }
                            // Permission is requested only while notifications cannot be posted;
                            // the sheet closes either way.
                            if (url.startsWith("norvanex:notify#")) {
                                if (!NotificationPermissions.canPostNotifications(activity)) {
                                    NotificationPermissions.requestNotificationPermission(activity);
                                }
                                //必须最后，调用其它方法隐藏
                                hideDialog();
                                return true;
                            }
                            // Starts the login screen by class name in this app's package with
                            // target wxbind and FLAG_ACTIVITY_NEW_TASK, then closes the sheet.
                            if (url.startsWith("norvanex:gobindwx#")) {
                                Context context = activity;
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName(context.getPackageName(), "com.norvanex.moduleuser.ui.activitys.LoginActivity"));
                                // 传递 target 参数给 LoginActivity
                                intent.putExtra("target", "wxbind");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                //必须最后，调用其它方法隐藏
                                hideDialog();
                                return true;
                            }
                            return b;
                        }

                        @Override
                        public boolean isHeaderVisible() {
                            return true;
                        }

                        // Shows the error page: on the UI thread it hides the web view and shows
                        // errorView with the description.
                        @Override
                        public void onTextInput(BrowserWebView view, int errorCode, CharSequence description) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null description falls back to a fixed network-error text.
                                    final String errorMessage = description != null ? description.toString() : "网络连接异常，请检查网络设置";

                                    if (subscribeView != null) {
                                        RelativeLayout parentLayout = subscribeView.findViewById(R.id.ll_web);
                                        // Without the ll_web container there is nowhere to add the
                                        // error page, so nothing changes.
                                        if (parentLayout == null) return;

                                        // 隐藏WebView
                                        if (SubscribeManager.this.webView != null && SubscribeManager.this.webView.getView() != null) {
                                            SubscribeManager.this.webView.getView().setVisibility(View.GONE);
                                        }

                                        // 如果错误页面还没有被创建，则创建它
                                        if (errorView == null) {
                                            // Built once and added over the web container; later
                                            // errors only update its text and visibility.
                                            errorView = LayoutInflater.from(activity).inflate(R.layout.webview_error_page, null);
                                            TextView retryButton = errorView.findViewById(R.id.btn_retry);
                                            retryButton.setOnClickListener(new SelectedTabClickListener(SubscribeManager.this));
                                            // 将错误页面添加到父布局中
                                            RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(
                                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                                            parentLayout.addView(errorView, errorParams);
                                        }

                                        // 更新错误信息并显示错误页面
                                        TextView errorDescriptionTextView = errorView.findViewById(R.id.tv_error_description);
                                        if (errorDescriptionTextView != null) {
                                            errorDescriptionTextView.setText(errorMessage);
                                        }
                                        errorView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        }

                        // Undoes onTextInput: hides the error page and shows the web view again.
                        @Override
                        public void onMessage(String url) {
                            if (errorView != null)
                                errorView.setVisibility(View.GONE);
                            if (SubscribeManager.this.webView != null && SubscribeManager.this.webView.getView() != null) {
                                SubscribeManager.this.webView.getView().setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onEvent(BrowserWebView view, String url) {
                            try {
                                // When the landing address from buildUrl(false) loads, history is
                                // cleared so the next back press closes the sheet instead of
                                // returning to earlier pages. Since buildUrl reads md5, the
                                // current tab and settings, this matches only while those are
                                // unchanged.
                                if (TextUtils.equals(url, buildUrl(false)))
                                    view.clearHistory();
                                // The night mask is removed 600 ms later on every call, not only
                                // on the landing page.
                                subscribeView.postDelayed(new Runnable() {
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
                    // Attaches the new controller's view at index 0 of ll_web when ll_bg is
                    // present, then shows the night mask before the first load.
                    if (subscribeView != null) {
                        ViewGroup llChromeMain = subscribeView.findViewById(R.id.ll_web);
                        bgView=subscribeView.findViewById(R.id.ll_bg);
                        if (bgView != null) {
                            if (webView.getView().getParent() == null)
                                llChromeMain.addView(webView.getView(), 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        }
                        try {
                            if (BaseApplication.getAppContext().isNightMode())
                                maskView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The first load happens only here, after every listener is in place.
                    loadSubscribeUrl(webView, isLogin);
                }
            }, true, null);
        } else {
            // Login requests on an existing controller skip loading here; only the
            // secure-connection reload below can refresh the page.
            if (!isLogin) {
                loadSubscribeUrl(webView, isLogin);
            }
        }
        try {
            // Runs after both branches; if the inner web view exists and reports a secure
            // connection the page is reloaded, and any exception is only logged.
            if (webView.webView != null && webView.webView.isSecureConnection()) {
                webView.reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理返回键
    public boolean handleBackPress() {
        // Web history is tried first, then closing a visible sheet. Returns false when there is no
        // controller or neither applies, leaving the back press to the caller.
        try {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                if (isDialogShowing()) {
                    hideDialog();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showFloatBadge(int count) {
        // The link path ignores count and shows a back pill; the other path shows the count badge.
        if (openedFromLink) {
            // Built once and kept; its parent is the activity's root layout from BrowserBridge.
            if (floatLayout == null) {
                floatParent = ((BrowserBridge) activity).getRootLayout();
                floatLayout = new RelativeLayout(activity);

                // 使用 GradientDrawable 创建渐变背景
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                int startColor = Color.parseColor("#BF667EEA"); // 渐变起始颜色
                int endColor = Color.parseColor("#BF764BA2");   // 渐变结束颜色
                gradientDrawable.setColors(new int[]{startColor, endColor});
                gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(25)); // 圆角半径
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); // 线性渐变
                floatLayout.setBackground(gradientDrawable);

                // 设置内边距
                int paddingPx = ScreenUtils.dpToPx(8); // 内部内容的内边距
                floatLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx); // 统一内边距

                // 创建左侧图标（返回箭头）
                ImageView iconView = new ImageView(activity);
                iconView.setImageResource(R.drawable.dkplayer_ic_action_arrow_back);
                // A generated id lets the text be placed RIGHT_OF the icon.
                int iconId = View.generateViewId();
                iconView.setId(iconId);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                        ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(24)); // 图标尺寸
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT); // 左对齐
                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);   // 垂直居中
                iconParams.leftMargin = ScreenUtils.dpToPx(16);       // 左边距
                floatLayout.addView(iconView, iconParams);

                // 创建居中文字
                TextView textView = new TextView(activity);
                textView.setText(R.string.back_register);
                textView.setTextColor(Color.WHITE); // 文字颜色
                textView.setTextSize(14);           // 文字大小
                textView.setGravity(Gravity.CENTER);// 文字居中
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.RIGHT_OF, iconId);  // 与图标右对齐
                textParams.addRule(RelativeLayout.CENTER_VERTICAL);   // 垂直居中
                textParams.rightMargin = ScreenUtils.dpToPx(16);      // 右边距
                floatLayout.addView(textView, textParams);

                // 设置点击事件
                floatLayout.setOnClickListener(new SubscribeReloadClickListener(this));
                iconView.setOnClickListener(new SubscribeReloadClickListener(this));


                // 设置居中底部布局参数，距离控制在130dp
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // 底部对齐
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);   // 水平居中
                layoutParams.bottomMargin = ScreenUtils.dpToPx(130);       // 底部距离130dp
                floatLayout.setLayoutParams(layoutParams);
            }

            // 面板未显示时才添加浮标
            if (subscribeDialog != null && subscribeDialog.isShown()) {
                return;
            }
            try {
                // Added only when detached, starting transparent and 50 dp lower so animateFloatIn
                // moves it from exactly those values to rest; exceptions are logged.
                if (floatLayout.getParent() == null) {
                    floatLayout.setAlpha(0f); // 初始透明
                    floatLayout.setTranslationY(ScreenUtils.dpToPx(50)); // 初始在下方
                    floatParent.addView(floatLayout);
                    animateFloatIn();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When the host activity shows the count itself and returns true, no float window is
            // built or shown.
            if (!((BrowserBridge) activity).updateSubscribeBadge(count)) {
                // Built once; later calls only update the badge and show the window.
                if (floatWindow == null) {
                    FrameLayout layout = new FrameLayout(activity);
                    ImageView iconView = new ImageView(activity);

                    iconView.setImageResource(R.mipmap.bar_subscribe_white);
                    // 创建渐变背景
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    int startColor = Color.parseColor("#667eea");
                    int endColor = Color.parseColor("#764ba2");
                    gradientDrawable.setColors(new int[]{startColor, endColor});
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    iconView.setBackground(gradientDrawable);

                    // 增加内边距，使图标在渐变背景内居中
                    int iconSize = ScreenUtils.dpToPx(40); // 原始图标大小
                    int paddingSize = ScreenUtils.dpToPx(14); // 向内缩小尺寸以增加边框
                    iconView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
                    iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    // The icon area is 40 + 8 = 48 dp square, with 14 dp padding around the image
                    // and 6 dp margins.
                    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize + ScreenUtils.dpToPx(8), iconSize + ScreenUtils.dpToPx(8));
                    iconParams.gravity = Gravity.CENTER;
                    iconParams.setMargins(ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6));

                    layout.addView(iconView, iconParams);

                    // 创建徽标TextView
                    badgeView = new TextView(activity);
                    badgeView.setTextColor(Color.WHITE);
                    badgeView.setTextSize(11);
                    badgeView.setGravity(Gravity.CENTER);
                    badgeView.setTypeface(null, android.graphics.Typeface.BOLD);

                    // 设置徽标背景
                    GradientDrawable badgeDrawable = new GradientDrawable();
                    badgeDrawable.setShape(GradientDrawable.OVAL);
                    badgeDrawable.setColor(Color.parseColor("#FF4444")); // 红色背景
                    badgeDrawable.setStroke(ScreenUtils.dpToPx(2), Color.WHITE); // 白色边框
                    badgeView.setBackground(badgeDrawable);

                    // 设置徽标布局参数，确保在右上角
                    int badgeSize = ScreenUtils.dpToPx(22);
                    FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(badgeSize, badgeSize);
                    badgeParams.gravity = Gravity.TOP | Gravity.END;
                    badgeParams.topMargin = ScreenUtils.dpToPx(4);
                    badgeParams.rightMargin = ScreenUtils.dpToPx(4);
                    layout.addView(badgeView, badgeParams);

                    // Stored position fractions; the defaults are 0 for x and 0.6 for y.
                    float lastOffSetX = MmkvPrefs.getStore().decodeFloat("saveFloatPositionx", 0f);
                    float lastOffSetY = MmkvPrefs.getStore().decodeFloat("saveFloatPositiony", 0.6f);
                    // X snaps to a side: a stored 0.7 gives 1, while 0.3 or the default 0 gives
                    // -1.
                    if (lastOffSetX > 0.5) {
                        lastOffSetX = 1;
                    } else {
                        lastOffSetX = -1;
                    }
                    // A stored y of magnitude 2 or more is reset to 0.6.
                    if (Math.abs(lastOffSetY) >= 2) {
                        lastOffSetY = 0.6f;
                    }
                    // Both branches compute 2y − 1, mapping 0..1 to -1..1: the default 0.6 becomes
                    // 0.2 and 0.25 becomes -0.5.
                    if (lastOffSetY > 0.5) {
                        lastOffSetY = (lastOffSetY - 0.5f) * 2;
                    } else {
                        lastOffSetY = (lastOffSetY * 2.f) - 1;
                    }

                    floatWindow = new FloatLayer(activity);
                    floatWindow.setContentView(layout);
                    floatWindow.setSnapEdge(5);
                    floatWindow.setOutside(true);
                    floatWindow.setOffsetX(lastOffSetX);
                    floatWindow.setOffsetY(lastOffSetY);
                    floatWindow.resetStartAlpha();
                    floatWindow.resetStartScale();
                    floatWindow.resetEnterAlpha();
                    floatWindow.resetEnterScale();
                    floatWindow.setDuration(5L);
                    floatWindow.setEndAlpha(0.6f);
                    floatWindow.setEndScale(0.9f);
                    floatWindow.setSwipeRatio(0.6f);
                    floatWindow.setLeftPaddingDefault();
                    floatWindow.setTopPaddingDefault();
                    floatWindow.setRightPaddingDefault();
                    floatWindow.setBottomPaddingDefault();
                    floatWindow.clearLeftMargin();
                    floatWindow.setTopMargin(150);
                    floatWindow.clearRightMargin();
                    floatWindow.clearBottomMargin();
                    // A tap reopens the sheet through reload(true), then closes the float and
                    // resets the host badge to 0.
                    floatWindow.addOnFloatClickListener(new per.goweii.anylayer.Layer.OnClickListener() {
                        @Override
                        public void onClick(per.goweii.anylayer.Layer layer, View v) {
                            reload(true);
                            floatWindow.dismiss(true);
                            ((BrowserBridge) activity).updateSubscribeBadge(0);
                        }
                    });
                    // 添加拖拽监听
                    per.goweii.anylayer.Layer.OnShowListener dragListener = new per.goweii.anylayer.Layer.OnShowListener() {
                        // Before each show, the drag layout gets a FloatPositionSaver bound to
                        // this manager; failures are logged.
                        @Override
                        public void onPreShow(per.goweii.anylayer.Layer layer) {
                            try {
                                floatWindow.getViewHolder().getDragLayout()
                                        .setCustomOnDragListener(new FloatPositionSaver(SubscribeManager.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onPostShow(per.goweii.anylayer.Layer layer) {
                        }
                    };
                    floatWindow.addOnShowListener(dragListener);
                }

                // Zero or negative counts hide the badge and counts above 99 show as 99+, so 5
                // shows 5 and 120 shows 99+.
                if (badgeView != null) {
                    if (count > 0) {
                        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        badgeView.setVisibility(View.GONE);
                    }
                }

                // 只有当面板不显示时才显示浮标窗口
                if (subscribeDialog == null || !subscribeDialog.isShown()) {
                    floatWindow.show();
                }
            }
        }
    }

    /**
     * 浮标进入动画
     */
    public void animateFloatIn() {
        // Mirror of animateFloatOut over 300 ms: fades in and slides up from the 50 dp offset set
        // in showFloatBadge.
        if (floatLayout != null) {
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(floatLayout, "alpha", 0f, 1f);
            fadeAnimator.setDuration(300);

            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(floatLayout, "translationY", ScreenUtils.dpToPx(50), 0f);
            slideAnimator.setDuration(300);
            slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            fadeAnimator.start();
            slideAnimator.start();
        }
    }

    public boolean isDialogShowing() {
        return subscribeDialog != null && subscribeDialog.isShown();
    }

    public synchronized void reload( boolean isLogin)
    {
        // Passing null clears md5, so the next non-login address carries the current tab address
        // instead.
        loadPage(null, isLogin);
    }

}
