/*
 * Hosts a custom-tab style browser screen that shows the URL from the launching intent in a
 * WebViewWrapper, unless the CUSTOMTAB preference sends the intent to ExternalUrlDispatchActivity
 * instead. onCreate and onNewIntent both go through redirectToExternalBrowser and then
 * applyIntentData, which themes the toolbar and status bar and either creates the wrapper or loads
 * the new URL into it. The web layer calls back through the JsWebBridge, FileChooserHandler and
 * MiniProgram interfaces to drive the progress bar, the title, fullscreen video and file picking.
 * The file-picker callback and the fullscreen custom view are held in fields between calls, and
 * touch handling switches swipe-back on and off per gesture.
 */
package browser.ui.activities;

import android.app.PictureInPictureParams;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.ExternalUrlDispatchActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.BrowserWebView;
import unnamed.ExternalLinkHelper;
import unnamed.FileChooserHandler;
import unnamed.ForwardClickListener;
import unnamed.GsonProvider;
import unnamed.InitialUrlLoader;
import unnamed.MiniProgramWebHelper;
import unnamed.MmkvPrefs;
import unnamed.OpenInAppClickListener;
import unnamed.CustomTabSettingsClickListener;
import unnamed.ShareClickListener;
import unnamed.SwipeBackHelper;
import app.web.ThemeColors;
import unnamed.WebChromeClient2;
import unnamed.PreviewWebController;
import app.jsbridge.JsWebBridge;

public class CustomTabDemoActivity extends BaseBackActivity implements
        JsWebBridge.BrowserCallbacks,
        FileChooserHandler,
        MiniProgramWebHelper.MiniProgramCallback {

    /**
     * One shared instance is used for both the fullscreen video view and its black container.
     */
    public static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );

    public TextView titleView;
    public TextView domainView;
    public FrameLayout webContainer;
    public FrameLayout customViewContainer;
    public PreviewWebController webHelper;
    public BrowserWebView webView;
    /**
     * Pending file-chooser callback; it stays set until onActivityResult answers it with request
     * code 32 and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Non-null only while a fullscreen custom view is attached; showCustomView and hideLoading use
     * it to tell whether fullscreen is active.
     */
    public View customView;
    public WebChromeClient2.CustomViewCallback customViewCallback;
    public View toolbarView;
    public ProgressBar progressBar;

    /**
     * Set during a move gesture when swipe-back is blocked, so later moves in the same gesture do
     * not turn swipe-back back on; reset on down, up and cancel.
     */
    public boolean scrollLocked = false;
    public boolean nightMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips the layout and the web view entirely, because the intent has
        // already been handed to another activity.
        if (redirectToExternalBrowser(getIntent())) {
            finish();
            return;
        }

        setContentView(R.layout.activity_custom_tab_demo);

        webContainer = findViewById(R.id.web_container);
        titleView = findViewById(R.id.tv_title);
        domainView = findViewById(R.id.tv_domain);
        progressBar = findViewById(R.id.progress_bar);
        toolbarView = findViewById(R.id.custom_tab_toolbar);
        // Read once here for the initial theme; applyIntentData and the popup read it again
        // because the app-wide setting can change while the screen is open.
        nightMode = isNoImageMode();
        if (nightMode) {
            applyNightModeTheme();
        }

        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_pip).setOnClickListener(v -> {
            PictureInPictureParams params = new PictureInPictureParams.Builder().build();
            enterPictureInPictureMode(params);
        });
        findViewById(R.id.btn_more).setOnClickListener(v -> {
            // The popup is inflated again on every tap, so its theming and the enabled state of
            // back and forward always match the current moment.
            View moreView = LayoutInflater.from(this).inflate(R.layout.popup_custom_tab_more, null);
            // Default settings icon tint; in night mode the tint is replaced further down.
            setImageTint(moreView, R.id.btn_custom_tab_settings, Color.parseColor("#9CA3AF"));
            // Converts the 272dp popup width to pixels, e.g. 544px at density 2.
            int popupWidth = (int) (272 * getResources().getDisplayMetrics().density);
            PopupWindow popupWindow = new PopupWindow(moreView, popupWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Only the popup's own views are restyled in this block; the activity views were
            // themed by applyNightModeTheme.
            nightMode = isNoImageMode();
            if (nightMode) {
                View popupCard = moreView.findViewById(R.id.custom_tab_popup_card);
                if (popupCard != null) {
                    popupCard.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.surface, 24,
                            1, ThemeColors.divider));
                }
                View popupDivider = moreView.findViewById(R.id.v_custom_tab_popup_divider);
                if (popupDivider != null) popupDivider.setBackgroundColor(ThemeColors.divider);
                setTextColorById(moreView, R.id.tv_custom_tab_popup_header, ThemeColors.textSecondary);
                setTextColorById(moreView, R.id.tv_open_in_browser_title, ThemeColors.textPrimary);
                setTextColorById(moreView, R.id.tv_open_in_browser_desc, ThemeColors.textSecondary);
                setTextColorById(moreView, R.id.tv_back_title, ThemeColors.textPrimary);
                setTextColorById(moreView, R.id.tv_forward_title, ThemeColors.textPrimary);
                setTextColorById(moreView, R.id.tv_share_title, ThemeColors.textPrimary);
                setTextColorById(moreView, R.id.tv_share_desc, ThemeColors.textSecondary);

                View openInBrowser = moreView.findViewById(R.id.btn_open_in_browser);
                if (openInBrowser != null) {
                    // Rows in the main list get a flat background that only shows a color when
                    // pressed, with no radius and no stroke.
                    openInBrowser.setBackground(createStateBackground(ThemeColors.pressed, Color.TRANSPARENT,
                            0, 0, 0));
                }
                View share = moreView.findViewById(R.id.btn_share);
                if (share != null) {
                    share.setBackground(createStateBackground(ThemeColors.pressed, Color.TRANSPARENT,
                            0, 0, 0));
                }
                View back = moreView.findViewById(R.id.btn_back);
                if (back != null) {
                    // Back and forward are drawn as bordered tiles, with radius 16 and a 1px
                    // divider-colored stroke.
                    back.setBackground(createStateBackground(ThemeColors.pressed, ThemeColors.surfaceVariant,
                            16, 1, ThemeColors.divider));
                }
                View forward = moreView.findViewById(R.id.btn_forward);
                if (forward != null) {
                    forward.setBackground(createStateBackground(ThemeColors.pressed, ThemeColors.surfaceVariant,
                            16, 1, ThemeColors.divider));
                }

                View openInBrowserIcon = moreView.findViewById(R.id.fl_open_in_browser_icon);
                if (openInBrowserIcon != null) {
                    openInBrowserIcon.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.accent, 12,
                            0, Color.TRANSPARENT));
                }
                View shareIcon = moreView.findViewById(R.id.fl_share_icon);
                if (shareIcon != null) {
                    shareIcon.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.accentSecondary, 12,
                            0, Color.TRANSPARENT));
                }
                setImageTint(moreView, R.id.btn_custom_tab_settings, ThemeColors.textSecondary);
                setImageTint(moreView, R.id.iv_open_in_browser_icon, Color.WHITE);
                setImageTint(moreView, R.id.iv_share_icon, Color.WHITE);
                setImageTint(moreView, R.id.iv_back_icon, ThemeColors.textPrimary);
                setImageTint(moreView, R.id.iv_forward_icon, ThemeColors.textPrimary);
            }

            moreView.findViewById(R.id.btn_custom_tab_settings).setOnClickListener(
                    new CustomTabSettingsClickListener(this, popupWindow));

            moreView.findViewById(R.id.btn_open_in_browser).setOnClickListener(
                    new OpenInAppClickListener(this, popupWindow));

            View back = moreView.findViewById(R.id.btn_back);
            // History is checked when the popup opens, so a row that is disabled stays disabled
            // until the popup is opened again.
            boolean backEnabled = webHelper != null && webHelper.canGoBack();
            back.setEnabled(backEnabled);
            // A disabled row is dimmed to 30% opacity, so it stays visible but reads as inactive.
            back.setAlpha(backEnabled ? 1f : 0.3f);
            back.setOnClickListener(new BackClickListener(this, popupWindow));

            View forward = moreView.findViewById(R.id.btn_forward);
            // Forward is checked on the wrapped WebView directly, and each null check keeps the
            // popup working before any page is loaded.
            boolean forwardEnabled = webHelper != null
                    && (webHelper.webView != null && webHelper.webView.canGoForward());
            forward.setEnabled(forwardEnabled);
            forward.setAlpha(forwardEnabled ? 1f : 0.3f);
            forward.setOnClickListener(new ForwardClickListener(this, popupWindow));

            moreView.findViewById(R.id.btn_share).setOnClickListener(
                    new ShareClickListener(this, popupWindow));

            // Lines up the popup's right edge with the button's right edge; with a 48px button and
            // a 544px popup this gives -496.
            int xOffset = v.getWidth() - popupWidth;
            // A negative y offset of 8dp lifts the popup so it slightly overlaps the button it
            // drops from.
            int yOffset = (int) (-8 * getResources().getDisplayMetrics().density);
            popupWindow.showAsDropDown(v, xOffset, yOffset);
        });

        // Runs last so that every view it themes or fills in has already been found.
        applyIntentData(getIntent());
    }

    /**
     * Builds a two-state background. The pressed state is added first because the empty state set
     * matches every state, and StateListDrawable uses the first match.
     */
    public static StateListDrawable createStateBackground(int pressedColor, int normalColor,
                                                          int radiusDp, int strokePx, int strokeColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                ThemeColors.createRoundedDrawable(pressedColor, radiusDp, strokePx, strokeColor));
        drawable.addState(new int[0],
                ThemeColors.createRoundedDrawable(normalColor, radiusDp, strokePx, strokeColor));
        return drawable;
    }

    /**
     * Does nothing when the id is missing from the tree or does not belong to an ImageView, so
     * layouts without a given icon are skipped without error.
     */
    public static void setImageTint(View root, int id, int color) {
        View view = root.findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        }
    }

    /**
     * Same lookup as setImageTint, but for text colors; ids that are missing or are not TextViews
     * are ignored.
     */
    public static void setTextColorById(View root, int id, int color) {
        View view = root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * Applies the dark palette to the activity's own views; each view is null-checked so a layout
     * without one of the ids is skipped.
     */
    public final void applyNightModeTheme() {
        View root = findViewById(R.id.custom_tab_root);
        if (root != null) root.setBackgroundColor(ThemeColors.background);
        if (webContainer != null) webContainer.setBackgroundColor(ThemeColors.background);
        if (toolbarView != null) toolbarView.setBackgroundColor(ThemeColors.surface);
        if (titleView != null) titleView.setTextColor(ThemeColors.textPrimary);
        if (domainView != null) domainView.setTextColor(ThemeColors.textSecondary);
        if (progressBar != null) {
            progressBar.setProgressTintList(ColorStateList.valueOf(ThemeColors.accent));
            progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(ThemeColors.surfaceVariant));
        }
        setIconTintById(R.id.btn_close, ThemeColors.textPrimary);
        setIconTintById(R.id.btn_pip, ThemeColors.textPrimary);
        setIconTintById(R.id.btn_more, ThemeColors.textPrimary);
        setIconTintById(R.id.iv_secure_icon, ThemeColors.accentSecondary);
        // The navigation bar gets the page background color so the bottom of the window matches
        // the dark theme.
        getWindow().setNavigationBarColor(ThemeColors.background);
    }

    public final void setIconTintById(int id, int color) {
        View view = findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance checks the preference again for each new intent, the same way onCreate
        // does.
        if (redirectToExternalBrowser(intent)) return;
        applyIntentData(intent);
    }

    // Unless the custom tab preference is on, the intent is handed to the external URL dispatcher.
    public final boolean redirectToExternalBrowser(Intent sourceIntent) {
        // The preference defaults to true, so the custom tab is kept unless it has been switched
        // off.
        if (MmkvPrefs.getBoolean("CUSTOMTAB", true)) return false;
        // The source intent is copied so its data and extras go along to the dispatcher; a null
        // intent becomes a bare ACTION_VIEW intent.
        Intent externalIntent = sourceIntent == null ? new Intent(Intent.ACTION_VIEW) : new Intent(sourceIntent);
        externalIntent.setClass(this, ExternalUrlDispatchActivity.class);
        // The selector is cleared so that resolution uses the explicit class that was just set.
        externalIntent.setSelector(null);
        startActivity(externalIntent);
        return true;
    }

    public final void applyIntentData(Intent intent) {
        // With no URL there is nothing to show, so the screen closes, and a new intent without
        // data closes an open tab too.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }

        String url = intent.getDataString();
        nightMode = isNoImageMode();
        if (nightMode) {
            applyNightModeTheme();
        }
        // Night mode keeps the themed background; otherwise white is used unless the intent
        // supplies a toolbar color below.
        int toolbarColor = nightMode ? ThemeColors.background : Color.WHITE;
        // A toolbar color from the caller is only honoured outside night mode, and only when the
        // toolbar view exists.
        if (toolbarView != null
                && intent.hasExtra("android.support.customtabs.extra.TOOLBAR_COLOR")
                && !nightMode) {
            toolbarColor = intent.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", Color.WHITE);
            toolbarView.setBackgroundColor(toolbarColor);
            int red = Color.red(toolbarColor);
            int green = Color.green(toolbarColor);
            int blue = Color.blue(toolbarColor);
            // perceived luminance of the toolbar color
            double brightness = blue * 0.114 + (green * 0.587 + red * 0.299);
            // At 192 or above the toolbar counts as light: white gives 255 and gets dark text,
            // while pure red gives about 76 and gets white text.
            boolean lightToolbar = brightness >= 192;
            int titleColor = lightToolbar ? Color.parseColor("#111827") : Color.WHITE;
            int domainColor = lightToolbar ? Color.parseColor("#9CA3AF") : Color.parseColor("#E5E7EB");
            if (titleView != null) titleView.setTextColor(titleColor);
            if (domainView != null) domainView.setTextColor(domainColor);

            // The close, PiP and more icons take the same contrast choice as the title so they
            // stay readable on the caller's color.
            int iconColor = lightToolbar ? Color.parseColor("#111827") : Color.WHITE;
            ImageView closeButton = findViewById(R.id.btn_close);
            if (closeButton != null) closeButton.setColorFilter(iconColor);
            ImageView pipButton = findViewById(R.id.btn_pip);
            if (pipButton != null) pipButton.setColorFilter(iconColor);
            ImageView moreButton = findViewById(R.id.btn_more);
            if (moreButton != null) moreButton.setColorFilter(iconColor);
        }
        int red = Color.red(toolbarColor);
        int green = Color.green(toolbarColor);
        int blue = Color.blue(toolbarColor);
        // Recomputed from whatever toolbarColor ended up as, so the status bar also follows the
        // night or white defaults; the white default always counts as light.
        double brightness = blue * 0.114 + (green * 0.587 + red * 0.299);

        applyStatusBarColor(toolbarColor, brightness >= 192);
        try {
            Uri uri = Uri.parse(url);
            // Only the host is shown, and a URL without a host leaves the previous domain text in
            // place.
            String domain = uri.getHost();
            if (domain != null) {
                domainView.setText(domain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first intent creates the wrapper with a loader that opens the URL; later intents
        // reuse the same WebView and its history.
        if (webHelper == null) {
            webHelper = new PreviewWebController(this, null, new InitialUrlLoader(this, url), true, null);
        } else {
            webHelper.loadUrl(url);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 32: file chooser request
        if (requestCode == 32) {
            // Cancelling always answers the callback with null, so the web page's file request is
            // finished rather than left pending.
            if (resultCode == RESULT_CANCELED) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            } else {
                // A result that arrives with no pending callback is dropped.
                if (filePathCallback == null) return;
                try {
                    ClipData clipData = intent.getClipData();
                    List<Uri> results = new ArrayList<>();
                    // ClipData holds the files from a multi-select, and each of its items becomes
                    // one entry in the array.
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            results.add(clipData.getItemAt(i).getUri());
                        }
                    }
                    if (results.size() > 0) {
                        filePathCallback.onReceiveValue(results.toArray(new Uri[results.size()]));
                    } else {
                        // With no clip items, the single data URI is used on RESULT_OK; any other
                        // code gives a one-element array holding null.
                        Uri uri = resultCode != RESULT_OK ? null : intent.getData();
                        filePathCallback.onReceiveValue(new Uri[]{uri});
                    }
                } catch (Exception e) {
                    filePathCallback.onReceiveValue(null);
                    e.printStackTrace();
                }
                // Cleared after every answered result so a later result never reaches a callback
                // that was already used.
                this.filePathCallback = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode,
                                                    Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        View toolbar = toolbarView;
        // The toolbar is hidden in picture-in-picture so the small window shows only the page, and
        // shown again when leaving it.
        if (isInPictureInPictureMode) {
            if (toolbar != null) toolbar.setVisibility(View.GONE);
        } else {
            if (toolbar != null) toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        if (webHelper != null) {
            // The wrapper is torn down before the activity is destroyed.
            webHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves fullscreen, then walks the page history, and the activity only closes
        // once there is nothing left to go back to.
        if (customView != null) {
            hideCustomView();
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            return;
        }
        if (webHelper != null && webHelper.canGoBack()) {
            webHelper.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final boolean isNoImageMode() {
        // Reads the app-wide night flag, so every theme check in this class follows the same
        // setting.
        return BaseApplication.getAppContext().getNightModeParent();
    }

    @Override
    public final String getHistoryJson() {
        return "";
    }

    @Override
    public final String getCurrentUrl() {
        return "";
    }

    public final String getCurrentUrl2() {
        return "";
    }

    public final void reloadPage() {
    }

    @Override
    public final void showMenu() {
    }

    @Override
    public final void onPageFinished() {
    }

    @Override
    public final void flushAll() {
    }

    @Override
    public final void setPair(String title, String url) {
    }

    @Override
    public final void onRemoveName(String url) {
    }

    @Override
    public final void onUrl(String url) {
    }

    @Override
    public final void onShowFileChooser(BrowserWebView webView, ValueCallback<Uri[]> filePathCallback) {
        // Only stores the WebView and the callback; the result comes back later through
        // onActivityResult with request code 32.
        this.webView = webView;
        this.filePathCallback = filePathCallback;
    }

    @Override
    public final MiniProgramEvent getMiniProgramEvent() {
        return null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event still goes to super after this switch; the switch only turns swipe-back on
        // or off.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ev.getRawX();
                ev.getRawY();
                scrollLocked = false;
                // Swipe-back starts each gesture switched off and is switched on again by the
                // first move, unless it is blocked.
                SwipeBackHelper.requireSwipeBackInfo(this).setTouchInterceptDisabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // When the shared flag asks to block swipe-back, the lock holds for the rest of
                // the gesture even if the flag is cleared mid-move.
                if (GsonProvider.getInstance().blockSwipeBack) {
                    scrollLocked = true;
                    SwipeBackHelper.requireSwipeBackInfo(this).setTouchInterceptDisabled(true);
                } else if (!scrollLocked) {
                    SwipeBackHelper.requireSwipeBackInfo(this).setTouchInterceptDisabled(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollLocked = false;
                SwipeBackHelper.requireSwipeBackInfo(this).setTouchInterceptDisabled(false);
                break;
            case MotionEvent.ACTION_UP:
                scrollLocked = false;
                SwipeBackHelper.requireSwipeBackInfo(this).setTouchInterceptDisabled(false);
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onAddKey(String data) {
    }

    @Override
    public final void onPageStarted(String url) {
        // An error shows the progress bar reset to zero instead of hiding it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public final void updateTitle(String url) {
        // A URL change hides the progress bar until the next progress update shows it again.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void openExternalUrl(String url) {
        // The URL leaves this screen through the external link helper, with an empty string as its
        // third argument.
        ExternalLinkHelper.openExternalUrl(this, url, "");
    }

    @Override
    public final void onNotify(String url) {
    }

    @Override
    public final void setPairSafe(String url, String title) {
    }

    @Override
    public final void showCustomView(View view, WebChromeClient2.CustomViewCallback callback) {
        // Only one custom view can be shown at a time; a second request is told at once that its
        // view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The container goes on the window's decor view so it covers the toolbar as well as the
        // web container, with a black backdrop.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new FrameLayout(this);
        customViewContainer.setBackgroundColor(Color.BLACK);
        customViewContainer.addView(view, FULL_SCREEN_PARAMS);
        decor.addView(customViewContainer, FULL_SCREEN_PARAMS);

        customView = view;
        customViewCallback = callback;
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Fullscreen video forces landscape, and the teardown in hideLoading sets portrait again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public final void hideCustomView() {
        // Does nothing unless a custom view is showing, so it is harmless to call more than once.
        if (customView == null) {
            return;
        }

        // A zero value under the fullscreen mask clears the fullscreen flag that showCustomView
        // set.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final String getStorageValue(String key, String defaultValue) {
        return "";
    }

    @Override
    public final void swapPair(String url, String cookie) {
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onProgressChanged(int progress) {
        // Any value below 100 shows the bar with that progress, and 100 hides it.
        if (progress < 100) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTitleReceived(String title) {
        // A null or empty title leaves the previous title on screen.
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        }
    }

    @Override
    public final void flushTitle(String title) {
    }

    @Override
    public final void applyConfig(String message) {
    }

    @Override
    public final void onUnlock(String url) {
    }

    @Override
    public final void dispatchMessage(String title, int id, String message) {
    }

    @Override
    public final void closeTab() {
    }

    @Override
    public final void onLinkAdded(String path) {
    }

    @Override
    public final void onSizeChanged(int x, int y) {
    }

    @Override
    public final void setAutoSave(boolean fullscreen) {
    }

    @Override
    public final void onTimeRange(long start, long end) {
    }

    @Override
    public final void appendPair(String message, String source) {
    }

    @Override
    public final void onTitleChange(String title) {
    }

    @Override
    public final void onDevtoolPair(String key, String value) {
    }
}
