/*
 * Hosts a light app: a web page in the inherited page view `fullScreenHelper`, below the base
 * class's top bar with title, close and more buttons. onCreate builds the loading overlay and
 * night colors. It then turns the launch intent into a MiniProgramEvent, from a URL, a serialized
 * object or a JSON string, and hands it to MiniProgramLoadTask. From there the page drives the
 * screen through the bridge callbacks: onPageStarted records pageUrl and fades the overlay in,
 * updateTitle fades it out, and onTitleReceived sets the title. Menu actions, file picker results
 * and lifecycle events all act on the same view, and ignorePause lets exactly one pause go by
 * without stopping the page.
 */
package com.norvanex.modulecommon.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.SearchInputEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.views.ScrollSwipeRefreshLightLayout;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.ActivityLauncher2;
import unnamed.BrowserWebView;
import unnamed.ClipboardUtil;
import unnamed.EventDispatcher;
import unnamed.ExternalLinkHelper;
import unnamed.FileChooserHandler;
import unnamed.GsonProvider;
import app.web.HashUtils;
import unnamed.LightAppDelayedTask;
import unnamed.LightAppMenuListener;
import unnamed.LightAppRefreshListener;
import unnamed.MiniProgramLoadTask;
import unnamed.MiniProgramWebHelper;
import unnamed.ToastUtils;
import unnamed.UserSession;
import app.jsbridge.JsWebBridge;

/**
 * 轻应用 Activity
 */
public class LightApp extends LightAppMenuBaseActivity implements JsWebBridge.BrowserCallbacks, FileChooserHandler, MiniProgramWebHelper.MiniProgramCallback {

    /**
     * Alias for this, used inside anonymous listeners, where `this` would be the listener, and as
     * the Context for dialogs and intents.
     */
    public LightApp activity;
    /**
     * The program being shown. It is set in onCreate only when the intent yields one, so it may
     * stay null; menu action 3 and getMiniProgramEvent read it.
     */
    public MiniProgramEvent miniProgram;
    public ScrollSwipeRefreshLightLayout refreshLayout;

    public View loadingView;
    public ImageView loadingLogo;
    public TextView loadingTitle;

    public View topBar;
    public FrameLayout containerLayout;
    public ConstraintLayout backgroundLayout;

    /**
     * Last title the page reported. Menu action 0 copies it with the link, and action 3 uses it as
     * the icon title when the program has the generic name.
     */
    public String defaultTitle = "";
    /**
     * URL of the page most recently started, written by onPageStarted; getHistoryJson checks its
     * host and getCurrentUrl2 returns it.
     */
    public String pageUrl = "";
    /**
     * Pending callback from onShowFileChooser; onActivityResult answers it and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public BrowserWebView fileChooserTarget;
    /**
     * Launch URL from the "url" extra. It stays empty when the program came from another extra,
     * and it is passed as the source when opening external links.
     */
    public String currentUrl;
    /**
     * One-shot flag: when true, the next onPause leaves the page running. onPause clears it every
     * time.
     */
    public boolean ignorePause = false;
    /**
     * Guards the intent block in onCreate so it runs once for this instance.
     */
    public boolean intentHandled = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        AppPrefs.migrateLegacyPrefs(BaseApplication.getAppContext());

        // Goes through the base class's final setContentView, which inflates this layout into the
        // content frame under the top bar. It must therefore come after super.onCreate, which
        // creates that frame.
        setContentView(R.layout.activity_lightappv2);

        // 初始化 Loading View 引用
        loadingView = findViewById(R.id.search_loading);
        // Each lookup can return null if the layout lacks the id, hence the null checks before
        // every use below.
        loadingLogo = findViewById(R.id.iv_loading_logo);
        loadingTitle = findViewById(R.id.tv_loading_title);
        topBar = findViewById(R.id.cl_top);



        // 显示 Loading View
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        // 启动 Loading Logo 的 bounce 动画
        if (loadingLogo != null) {

            Animation bounceAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_logo_bounce);
            loadingLogo.startAnimation(bounceAnim);
        }

        backgroundLayout = findViewById(R.id.cl_bg);

        containerLayout = findViewById(R.id.fl_container);

        // 初始化夜间模式
        if (BaseApplication.getAppContext().isNightMode()) {
            if (loadingView != null) {
                loadingView.setBackgroundColor(Color.parseColor("#111827"));
            }
            if (loadingTitle != null) {
                loadingTitle.setTextColor(Color.parseColor("#F9FAFB"));
            }
            TextView loadingSubtitle = findViewById(R.id.tv_loading_subtitle);
            if (loadingSubtitle != null) {
                loadingSubtitle.setTextColor(Color.parseColor("#9CA3AF"));
            }
            ProgressBar progressBar = findViewById(R.id.pb_loading);
            if (progressBar != null) {
                progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#374151")));
            }
            TextView brandText = findViewById(R.id.tv_brand_text);
            if (brandText != null) {
                brandText.setTextColor(Color.parseColor("#4B5563"));
            }
            View brandIcon = findViewById(R.id.fl_brand_icon_outer);
            if (brandIcon != null) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.parseColor("#374151"));
                brandIcon.setBackground(circle);
            }
        }


        // 初始化 SwipeRefreshLayout
        refreshLayout = findViewById(R.id.srl_fresh);
        // onRefresh below only stops the spinner.
        refreshLayout.setOnRefreshListener(new LightAppRefreshListener(this));

        // 初始化菜单按钮
        moreButton.setOnClickListener(new LightAppMenuListener(this));

        // 处理 Intent
        Intent intent = getIntent();
        if (intent != null && !intentHandled) {
            intentHandled = true;

            MiniProgramEvent miniProgramEvent = null;

            // Scheduled on the application's handler one second later, whatever extras the intent
            // carries.
            BaseApplication.getAppContext().getHandler().postDelayed(new LightAppDelayedTask(this), 1000);

            currentUrl = "";
            String name = "";
            try {
                name = intent.getStringExtra("name");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Extras are tried in order: a non-empty "url" wins, then a serialized "program", then
            // a JSON "programstring". For example, an intent with both "url" and "program" builds
            // a fresh event from the URL and ignores "program".
            if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
                miniProgramEvent = new MiniProgramEvent();
                // The id is the URL's hash code, so the same URL always yields the same id.
                miniProgramEvent.setId(intent.getStringExtra("url").hashCode());
                miniProgramEvent.setUrl(intent.getStringExtra("url"));
                miniProgramEvent.setTopcoler("#ffffff");
                miniProgramEvent.setName(name);
                currentUrl = intent.getStringExtra("url");
            } else if (intent.getSerializableExtra("program") != null) {
                miniProgramEvent = (MiniProgramEvent) intent.getSerializableExtra("program");
            } else if (intent.getSerializableExtra("programstring") != null) {
                // A String extra is Serializable, so the null test above passes for a JSON string.
                // Bad JSON is logged and leaves the event null, so nothing is loaded.
                try {
                    miniProgramEvent = new Gson().fromJson(intent.getStringExtra("programstring"), MiniProgramEvent.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // With no usable extra, miniProgram stays null and no page is loaded.
            if (miniProgramEvent != null) {
                miniProgram = miniProgramEvent;
                // onCreate runs on the main thread, so runOnUiThread runs the task immediately
                // instead of queuing it.
                runOnUiThread(new MiniProgramLoadTask(this, miniProgramEvent));
            }
        }

        // 初始化状态栏颜色
        if (BaseApplication.getAppContext().isNightMode()) {
            // Night mode uses the theme's night color with light set to false; day mode uses white
            // with light set to true.
            applyStatusBarColor(GsonProvider.getInstance().themeConfig.nightColor, false);
        } else {
            applyStatusBarColor(Color.WHITE, true);
        }
    }

    @Override
    public final void onDestroy() {
        if (fullScreenHelper != null) {
            // removeAllViews clears every child of the view's parent, not only this view, before
            // the view is destroyed; a failure in destroy is only logged.
            if (((ViewGroup) fullScreenHelper.getView().getParent()) != null) {
                ViewGroup parent = (ViewGroup) fullScreenHelper.getView().getParent();
                parent.removeAllViews();
            }
            try {
                fullScreenHelper.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nulled so any later callback finds no view; onPause and onResume check for that.
        fullScreenHelper = null;
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's own history, and only with no history left does it close the
        // screen and its task. Both paths consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullScreenHelper != null && fullScreenHelper.canGoBack()) {
                fullScreenHelper.goBack();
            } else {
                finishAndRemoveTask();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void closeActivity() {
        // Replaces the base close button's plain super.finish, so closing also removes the task.
        finishAndRemoveTask();
    }

    /** The page asks for the light app's menu: the same as tapping the more button. */
    @Override
    public final void showMenu() {
        moreButton.performClick();
    }

    @Override
    public final String getCurrentUrl() {
        // Returns the launch URL, not the last started page; getCurrentUrl2 returns that one.
        return currentUrl;
    }

    @Override
    public final void onPause() {
        try {
            // Skipped once after openExternalUrl or menu action 4 has set ignorePause, so that one
            // transition does not pause the page.
            if (fullScreenHelper != null && !ignorePause) {
                fullScreenHelper.pause();
                // Besides pausing the view, pauses each video element in the page and removes its
                // preload attribute.
                fullScreenHelper.runJavascript("javascript:var videos = document.querySelectorAll(\"video\");videos.forEach(vdo=>{ vdo.pause(); vdo.removeAttribute(\"preload\");});");
                fullScreenHelper.getSettings().setActive(false);
            }
            // Cleared on every pause, so the flag covers exactly one pause.
            ignorePause = false;
            // Stores the pause time in shared settings. Any exception in this block is swallowed,
            // and super.onPause still runs.
            AppSettings.getInstance().lastTime = System.currentTimeMillis();
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (fullScreenHelper != null) {
            // Resume does not look at ignorePause, so it also runs after a skipped pause.
            fullScreenHelper.resume();
            if (fullScreenHelper.getSettings() != null) {
                fullScreenHelper.getSettings().setActive(true);
            }
        }
        super.onResume();
    }

    // ==================== BrowserCallbacks Implementation ====================

    @Override
    public final String getHistoryJson() {
        // Returns the user's mkey only when ExternalLinkHelper.isTrustedHost accepts the last
        // started page URL and a user is logged in; otherwise it returns an empty string.
        if (ExternalLinkHelper.isTrustedHost(pageUrl)) {
            UserMsgBean user = UserSession.getUser();
            if (user != null) {
                return user.getMkey();
            }
        }
        return "";
    }

    public final String getCurrentUrl2() {
        return pageUrl;
    }

    @Override
    public final void onUrl(String url) {
    }

    @Override
    public final void onUnlock(String url) {
    }

    @Override
    public final void onAddKey(String text) {
    }

    @Override
    public final void onLinkAdded(String url) {
    }

    @Override
    public final void dispatchMessage(String title, int which, String message) {
    }

    @Override
    public final void onSizeChanged(int h, int v) {
    }

    @Override
    public final void setAutoSave(boolean fullScreenMode) {
    }

    @Override
    public final void applyConfig(String toast) {
    }

    public final void onRefresh() {
        // Only stops the refresh spinner; nothing is reloaded here.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public final void onPageFinished() {
    }

    @Override
    public final void closeTab() {
        // Asks for confirmation first. On OK it either hands a login hash to the page or, when no
        // user is logged in, offers to go to login.
        MessageDialog.show(activity, activity.getString(R.string.tip), getString(R.string.user_yj_login), getString(R.string.sure))
                .setCancelButton(R.string.cancel)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        UserMsgBean userMsgBean = UserSession.getUser();
                        if (userMsgBean != null) {
                            // The page's yujianlogin function receives hash(mkey +
                            // hash(constant)), so the raw mkey never appears in the script.
                            fullScreenHelper.runJavascript("javascript:yujianlogin('" + HashUtils.hash(userMsgBean.getMkey() + HashUtils.hash("LOGIN_SALT_PLACEHOLDER")) + "');");
                        } else {
                            MessageDialog.show(activity, activity.getString(R.string.tip), getString(R.string.you_no_login), getString(R.string.sure))
                                    .setOkButton(getString(R.string.gologin))
                                    .setCancelButton(R.string.cancel)
                                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            // Sends a DIRECTLOGIN event for the home activity,
                                            // then closes this screen and its task.
                                            EventDispatcher.getInstance()
                                                    .send(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
                                            finishAndRemoveTask();
                                            return false;
                                        }
                                    });
                        }

                        return false;
                    }
                });
    }

    @Override
    public final void setPairSafe(String url, String title) {
    }

    @Override
    public final void flushTitle(String title) {
    }

    @Override
    public final void onTitleReceived(String title) {
        // Kept for copying the link and for naming a desktop icon.
        defaultTitle = title;
        titleView.setText(title);
    }

    @Override
    public final void setPair(String link, String title) {
    }

    public final void reloadPage() {
    }

    @Override
    public final void onProgressChanged(int p) {
        // 进度不超过 10 时显示 loading view
        if (p <= 10) {
            // Only progress up to 10 shows the overlay, without a fade; higher values leave it
            // alone, and updateTitle hides it. A null loadingView throws here, and the exception
            // is only logged.
            try {
                loadingView.setVisibility(View.VISIBLE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }


    }

    @Override
    public final void onProgress(int p) {
    }

    @Override
    public final void swapPair(String url, String cookie) {
    }


    @Override
    public final void updateTitle(String url) {
        // 隐藏 loading view，带 fade-out 动画
        try {
            // Only a visible overlay is faded: to alpha 0 over 700 ms, then set to GONE. Its alpha
            // stays at 0 afterwards, which is why onPageStarted resets it before fading back in.
            if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                loadingView.animate()
                        .alpha(0f)
                        .setDuration(700)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.GONE);
                            }
                        })
                        .start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once the page is ready, the background follows night mode: black at night, white by day.
        backgroundLayout.setBackgroundColor(BaseApplication.getAppContext().isNightMode() ? Color.BLACK : Color.WHITE);
    }

    @Override
    public final void onPageStarted(String url) {

        // Recorded before the overlay work, so getHistoryJson and getCurrentUrl2 see the new URL
        // even if the animation throws.
        pageUrl = url;
        // 显示 loading view，带 fade-in 动画
        try {
            // Fades in from alpha 0 over 300 ms, and only when the overlay is hidden, so repeated
            // starts don't restart the animation.
            if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setAlpha(0f);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


    }

    @Override
    public final void onShowFileChooser(BrowserWebView view, ValueCallback<Uri[]> filePathCallback) {
        // Held until onActivityResult; a new call replaces any callback still pending.
        this.fileChooserTarget = view;
        this.filePathCallback = filePathCallback;
    }

    @Override
    public final String getStorageValue(String key, String defaultValue) {
        return null;
    }

    @Override
    public final MiniProgramEvent getMiniProgramEvent() {
        return miniProgram;
    }

    @Override
    public final boolean isNoImageMode() {
        return BaseApplication.getAppContext().isNightMode();
    }

    @Override
    public final void openExternalUrl(String url) {
        // Going to the external app triggers onPause, and this flag keeps that one pause from
        // stopping the page.
        ignorePause = true;
        ExternalLinkHelper.openExternalUrl(activity, url, currentUrl);
    }

    @Override
    public final void flushAll() {
    }

    @Override
    public final void onTitleChange(String url) {
    }

    @Override
    public final void onRemoveName(String url) {
    }

    @Override
    public final void onTimeRange(long start, long end) {
    }

    @Override
    public final void appendPair(String message, String source) {
    }

    @Override
    public final void onNotify(String name) {
    }

    @Override
    public final void onDevtoolPair(String key, String value) {
    }

    @Override
    public final void handleMenuAction(int action) {
        // Actions: 0 copies the link, 1 clears history and reloads, 2 opens the link in the main
        // screen, 3 adds a desktop icon, 4 goes to the default page. Any other value does nothing.
        switch (action) {
            case 0: // 复制链接（隐藏 token）
                // This local hides the pageUrl field and holds the view's current URL instead.
                String pageUrl = fullScreenHelper.getUrl();
                try {
                    if (pageUrl.contains("token=")) {
                        // Captures the value after ?token= or &token=, up to the next & or #. For
                        // example, .../p?a=1&token=abc9&b=2 gives abc9, which is swapped for a
                        // fixed literal before copying. An empty value is left as is.
                        Matcher tokenMatcher = Pattern.compile("[?&]token=([^&#]*)").matcher(pageUrl);
                        if (tokenMatcher.find() && !tokenMatcher.group(1).isEmpty()) {
                            pageUrl = pageUrl.replace(tokenMatcher.group(1), "fangke");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passes the last page title along with the masked URL to the clipboard helper.
                ClipboardUtil.copy(activity, defaultTitle, pageUrl);
                break;
            case 1:
                // Only the dialog's OK button clears history and reloads. The null check matters
                // because onDestroy clears fullScreenHelper.
                MessageDialog.show(activity, getResources().getString(R.string.tip), activity.getResources().getString(R.string.ImportBookMarkActivity_tip4))
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                if (fullScreenHelper != null) {
                                    fullScreenHelper.clearHistory();
                                    fullScreenHelper.reload();
                                }
                                return false;
                            }
                        }).setCancelButton(R.string.cancel);
                break;
            case 2: // 在主界面打开当前链接并退出
                try {
                    // Hands the URL to the main screen through a SearchInputEvent and opens it;
                    // this screen closes even if that step throws.
                    String url = fullScreenHelper.getUrl();
                    SearchInputEvent searchInputEvent = new SearchInputEvent();
                    searchInputEvent.setUrl(url);
                    EventDispatcher.getInstance()
                            .send(searchInputEvent);
                    ActivityLauncher2.openMain(activity, "");
                } catch (Exception e) {
                    e.printStackTrace();

                }
                finishAndRemoveTask();

                break;
            case 3: // 添加到桌面图标
                // Needs both the view and a program; otherwise it shows a toast and returns
                // without closing.
                if (fullScreenHelper == null || miniProgram == null) {
                    ToastUtils.postToast(getString(R.string.can_not_add));
                    return;
                }
                LauncherIconBean launcherIconBean = new LauncherIconBean();
                launcherIconBean.setId(-1);
                launcherIconBean.setUrl(miniProgram.getUrl());

                LauncherIconTitleBean launcherIconTitleBean = new LauncherIconTitleBean();
                // When the program's name equals the generic mini program string, the page title
                // is used instead. Example: such a program showing a page titled "News" gets the
                // icon title "News".
                launcherIconTitleBean.setTitle(TextUtils.equals(miniProgram.getName(), LightApp.this.getString(R.string.miniprograme)) ? defaultTitle : miniProgram.getName());
                launcherIconTitleBean.setMode(1);
                launcherIconTitleBean.setColorstitle(LightApp.this.getResources().getColor(R.color.nightgraytext));
                launcherIconTitleBean.setImg(miniProgram.getImg());
                launcherIconTitleBean.setColorbg(0);
                launcherIconTitleBean.setColortitle(Color.BLACK);
                launcherIconBean.setTitle(launcherIconTitleBean);

                // The bean is only used when a user is logged in; with no user, a LOGIN event is
                // sent and this screen closes.
                if (UserSession.getUser() == null) {
                    EventDispatcher.getInstance().send(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN));
                    finishAndRemoveTask();
                    return;
                }
                // The icon bean and the program go as extras to the screen that createVipIntent
                // targets.
                Intent intent = ActivityLauncher2.createVipIntent(activity);
                intent.putExtra("screen", launcherIconBean);
                intent.putExtra("miniProgram", miniProgram);
                activity.startActivity(intent);
                break;
            case 4: // GO_DEFAULT
                // Set so that a pause following gotoDefault leaves the page running.
                ignorePause = true;
                fullScreenHelper.gotoDefault();
                break;
        }
    }

    @Override
    public final void finish() {
        // Every finish path also removes the task, and the override is final, so subclasses such
        // as LightSysApp keep it.
        finishAndRemoveTask();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 32 is handled here; any other code goes straight to the superclass.
        if (requestCode == 32) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancel answers the pending callback with null and clears it.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            } else {
                // With no pending callback this returns early, which also skips the superclass
                // call at the end.
                if (filePathCallback == null) return;
                try {
                    // Several picks arrive as clip data; for example, three selected files give a
                    // Uri[3]. Without clip data, a single data URI is sent when the result is OK,
                    // and {null} for any other non-cancel code. A null data intent throws here,
                    // and the catch answers null.
                    ClipData clipData = data.getClipData();
                    List<Uri> result = new ArrayList<>();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri uri = item.getUri();
                            result.add(uri);
                        }
                    }
                    if (result.size() > 0)
                        filePathCallback.onReceiveValue(result.toArray(new Uri[result.size()]));
                    else {
                        Uri picked = resultCode != Activity.RESULT_OK ? null : data.getData();
                        filePathCallback.onReceiveValue(new Uri[]{picked});
                    }
                } catch (Exception e) {
                    filePathCallback.onReceiveValue(null);
                    e.printStackTrace();
                }

                // Cleared after any answer, so each callback is used once.
                filePathCallback = null;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
