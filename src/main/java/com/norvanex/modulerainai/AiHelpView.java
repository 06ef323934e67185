package com.norvanex.modulerainai;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.web.FileUtils;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.V8NewBottom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AiHelpDismissListener;
import unnamed.HomeProtocolListener;
import unnamed.ScreenUtils;
import unnamed.BrowserBridge;
import unnamed.TextJoiner;
import unnamed.FileUploadTask;
import unnamed.UrlUtil;
import unnamed.ActivityLauncher2;
import unnamed.UserSession;
import unnamed.AttachmentUploader;
import unnamed.PackageChecks;
import unnamed.MmkvPrefs;
import unnamed.DefaultTaskListener;
import unnamed.KeyValueStore;
import unnamed.NeverEqualPolicy;
import unnamed.AppPrefs;
import unnamed.TranslationCallbacks;
import unnamed.BrowserWebView;
import unnamed.StringHelper;
import unnamed.JsConfirmResult;
import unnamed.JsAlertResult;
import unnamed.GeolocationPromptCallback;
import unnamed.WebRequestInfo;
import org.greenrobot.eventbus.EventBus;
import unnamed.PreviewWebController;
import app.browser.web.BrowserTab;
import unnamed.ValueMapper;
import unnamed.SearchEngineManager;
import unnamed.WebChromeClient2;

public class AiHelpView extends FrameLayout {



    /**
     * Callback given to the constructor. Every call site casts it to AiHelpDismissListener before
     * invoking it, so the object passed in must be of that type or those casts throw
     * ClassCastException.
     */
    public interface ActionCallback {
        void onAiHelpDismiss();

        void onAiHelpClose();
    }

    /**
     * Controller for the assistant page itself. It is built in initView, and its view is only
     * added to this layout once its onCreated callback fires.
     */
    public PreviewWebController mCurrentWebView;
    /**
     * Non-null only while a search page is open; canGoback and goBack test it first.
     */
    private PreviewWebController mSearchWebView;
    private View mSearchContainer;

    private PreviewWebController mPreloadWebView;
    private String mPreloadUrl;
    private boolean mPreloadPageLoaded;
    private boolean mPreloadPageLoadFailed;

    private final ActionCallback mCb;
    private final Activity activity;
    private View errorContainerView;
    private TextView tvErrorReason;
    private TextView tvErrorCode;
    /**
     * Top margin shared by every content view, so it is applied again whenever margins are
     * recomputed.
     */
    private final int mContentTopMarginPx = ScreenUtils.dpToPx(15);
    /**
     * Bottom margin currently applied to the content views. It comes from the raw keyboard height
     * clipped to the part that actually covers this view.
     */
    private int mKeyboardBottomMargin;
    private int mRawKeyboardHeight;
    /**
     * Ensures at most one deferred margin update is queued at a time.
     */
    private boolean mKeyboardMarginUpdatePosted;
    /**
     * Buffers reused by resolveKeyboardBottomMargin, so no new objects are allocated on each
     * keyboard change.
     */
    private final Rect mWindowVisibleFrame = new Rect();
    private final int[] mLocationOnScreen = new int[2];

    private BrowserTab mainWebView;
    private String mainWebUrl;
    private String currentWebUrl = "";
    /**
     * Keys every upload and the assistant URL. onWebUrlChanged replaces it whenever the tab URL
     * changes, and that mismatch forces a reload.
     */
    private String currentAiSessionId = UUID.randomUUID().toString();
    /**
     * Snapshot of the last assistant load, written by markAiAssistantLoaded and compared field by
     * field in shouldReloadAiAssistant.
     */
    private String lastLoadedSourceWebUrl = "";
    private String lastLoadedAiSessionId = "";
    private String lastLoadedToken = "";
    private long lastAiAssistantLoadTime = 0L;
    private long lastAiAssistantDismissTime = 0L;
    private boolean lastLoadedNightMode = false;
    private boolean isAiAssistantVisible = false;
    private boolean hasAiAssistantLoadError = false;
    /**
     * Read and cleared by the next showAiAssistant call, so each value is sent at most once.
     */
    private String pendingAttachFileUrls;
    /**
     * Screenshot limits: fit inside 720x1280, then aim for at most 153600 bytes. Quality starts at
     * 40 and drops by 5 down to 20, which gives five tries per size. After that the image shrinks
     * by 0.85 while its short edge stays at 360 or more.
     */
    private static final int AI_UPLOAD_MAX_WIDTH = 720;
    private static final int AI_UPLOAD_MAX_HEIGHT = 1280;
    private static final int AI_UPLOAD_TARGET_MAX_BYTES = 150 * 1024;
    private static final int AI_UPLOAD_START_QUALITY = 40;
    private static final int AI_UPLOAD_MIN_QUALITY = 20;
    private static final int AI_UPLOAD_MIN_SHORT_EDGE = 360;
    private static final float AI_UPLOAD_RETRY_SCALE = 0.85f;
    /**
     * Five minutes, or 300000 ms: a hidden assistant dismissed more recently than this is shown
     * again without a reload.
     */
    private static final long AI_ASSISTANT_REOPEN_REUSE_WINDOW_MS = 5 * 60 * 1000L;

    private final AttachmentUploader attachmentUploadHelper;

    public interface ProtocolListener {

    }



    private ProtocolListener protocolListener;
    /**
     * Static, so it is shared by all instances. It is filled by the first successful download in
     * injectPageAgentAndExecute.
     */
    private static String cachedPageAgentJs = null;

    /**
     * Registered under the JavaScript name AndroidBridge in fetchMetasoWithSummary. A page calling
     * onResult has its JSON forwarded as a "metaso" upload for the bound session.
     */
    public final class MetasoBridge {
        public final String aiSession;

        public MetasoBridge(String aiSession) {
            this.aiSession = aiSession;
        }

        @JavascriptInterface
        public void onResult(String jsonResult) {
            uploadToBackend(aiSession, "metaso", jsonResult);
        }
    }

    /**
     * initView runs before mCb is assigned. That works because its listeners only read mCb later,
     * when web events arrive.
     */
    public AiHelpView(Activity context, ActionCallback cb) {
        super(context);
        this.activity = context;
        attachmentUploadHelper = new AttachmentUploader(this.activity);
        initView();
        mCb = cb;
    }

    public void setProtocolListener(ProtocolListener protocolListener) {
        this.protocolListener = protocolListener;
    }

    public void setPendingAttachFileUrls(String attachFileUrls) {
        this.pendingAttachFileUrls = attachFileUrls;
    }

    private void initView() {
        // 共享显示AI助手
        mCurrentWebView = new PreviewWebController(activity, null, new PreviewWebController.Callback2() {
            @Override
            public void onCreated(PreviewWebController wa) {
                System.currentTimeMillis();
                System.currentTimeMillis();
                try {
                    // Any failure to change this setting is ignored, so the rest of the setup
                    // still runs.
                    wa.getSettings().setTrackingProtection(false);
                } catch (Exception e) {
                }
                wa.applyMode(0);
                // Uses the shared content params, so the current top and keyboard margins apply
                // from the start.
                addView(wa.getView(), createContentLayoutParams());
                System.currentTimeMillis();
                System.currentTimeMillis();
                wa.setListener(new DefaultTaskListener() {
                    @Override
                    public void onEvent(BrowserWebView wv, String eventName) {

                    }

                    @Override
                    public boolean onSelectItem(WebRequestInfo info, boolean fromOuter) {
                        try {
                            String url = info.getUrl().toString();
                            if (url != null && url.startsWith("aihelp://")) {
                                handleAiHelpProtocol(url);
                                return true;
                            }
                            // mainWebUrl is set only by showAiAssistant, so before the first show
                            // the comparison uses a null URL.
                            String mHost = NeverEqualPolicy.getHost2(mainWebUrl);
                            String host2 = NeverEqualPolicy.getHost2(url);
                            if (!TextUtils.equals(mHost, host2)) {
                                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
                                if (mCb != null) {
                                    ((AiHelpDismissListener) mCb).onAiHelpDismiss();
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public void onMessage(String message) {
                        // Clears the error flag so that shouldReloadAiAssistant no longer forces a
                        // reload, then hides the panel on the UI thread.
                        hasAiAssistantLoadError = false;
                        if (errorContainerView != null) {
                            activity.runOnUiThread(() -> errorContainerView.setVisibility(View.GONE));
                        }
                    }

                    @Override
                    public boolean isHeaderVisible() {
                        return true;
                    }

                    @Override
                    public void onTextInput(BrowserWebView webView, int errorCode, CharSequence text) {
                        // Load errors show the error panel, and its flag makes the next
                        // showAiAssistant reload the page.
                        showErrorPage(errorCode, text);
                    }
                });

                System.currentTimeMillis();
                wa.setWebClient(new WebChromeClient2() {


                    @Override
                    public void onReceivedTitle(String title) {

                    }

                    @Override
                    public View getVideoLoadingProgressView() {
                        // Supplies an empty full-size frame as the view shown while video loads.
                        FrameLayout frameLayout = new FrameLayout(activity);
                        frameLayout.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
                        return frameLayout;
                    }

                    @Override
                    public void onProgressChanged(BrowserWebView webView, int progress) {
                        String ur = webView.getUrl();


                    }

                    @Override
                    public boolean onJsConfirm(String url, JsConfirmResult result) {
                        // Non-cancelable vertical dialog showing the URL. The same result object
                        // goes to both buttons and to the dismiss listener.
                        MessageDialog.show((AppCompatActivity) activity, activity.getString(R.string.tip), url, "允许", "拒绝").setOnOkButtonClickListener(new CancelClickListener(result)).setOnCancelButtonClickListener(new ConfirmClickListener(result)).setCancelable(false).setOnDismissListener(new DismissCallbackListener(result)).setButtonOrientation(LinearLayout.VERTICAL);
                        return true;
                    }

                    @Override
                    public boolean onJsAlert(String currentURL, String message, JsAlertResult result) {
                        String mHost = NeverEqualPolicy.getHost2(currentURL);

                        // Alerts whose text contains any of four fixed Chinese keywords are
                        // cancelled without showing a dialog.
                        if (message.contains("攻击") || message.contains("版本过低") || message.contains("崩溃") || message.contains("浏览器")) {
                            result.cancel();
                            return true;
                        }

                        // Three-button dialog; the cancel button and the extra button share one
                        // listener class.
                        MessageDialog.show((AppCompatActivity) activity, activity.getString(R.string.tip), message, "允许", "拒绝", "拒绝并不再提示").setOnOkButtonClickListener(new SecondaryCancelClickListener(result)).setOnCancelButtonClickListener(new SecondaryConfirmClickListener(result)).setOnOtherButtonClickListener(new SecondaryConfirmClickListener(result)).setCancelable(false).setButtonOrientation(LinearLayout.VERTICAL);

                        return true;
                    }

                    @Override
                    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPromptCallback callback) {

                    }
                });
            }
        }, true, null);
    }

    /**
     * Works in two phases. A switch on the URI host handles most commands, and any exception there
     * ends the call silently. A second pass then handles uploadAttachment through the HomeActivity
     * reached from the protocol listener.
     */
    private void handleAiHelpProtocol(String url) {
        Uri communicateUri;
        String host;
        try {
            communicateUri = Uri.parse(url);
            host = communicateUri.getHost();
            // A URI with no host names no command, so nothing is routed.
            if (host == null) return;

            switch (host) {
                case "search":
                    // A keyword is required. An engine of "metaso", in any letter case, builds
                    // that service's URL; any other engine, or none, uses the default search URL.
                    String engine = communicateUri.getQueryParameter("engine");
                    String keyword = communicateUri.getQueryParameter("keyword");
                    if (keyword != null) {
                        boolean isMetaso = "metaso".equalsIgnoreCase(engine);
                        String targetUrl = isMetaso ? SearchEngineManager.getInstance(activity).buildMetasoUrl(keyword) : SearchEngineManager.getInstance(activity).getSearchUrl(keyword);
                        showSearchWebView(targetUrl);
                    }
                    break;
                case "preload":
                    // Preloads are capped at five per calendar day. The stored date is compared
                    // with today. On a new day the date is rewritten and the count starts from 0,
                    // and the next putInt overwrites the old count. Example: with a stored count
                    // of 5 for today, the sixth request breaks out before anything loads.
                    String todayStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                    String lastPreloadDate = MmkvPrefs.getString("ai_preload_date", "");
                    int preloadCount = 0;
                    if (todayStr.equals(lastPreloadDate)) {
                        preloadCount = MmkvPrefs.getInt(0, "ai_preload_count");
                    } else {
                        MmkvPrefs.putString("ai_preload_date", todayStr);
                    }

                    if (preloadCount >= 5) {
                        break;
                    }
                    preloadCount++;
                    // The count is increased before the keyword is checked, so a request without a
                    // keyword still uses one of the day's slots.
                    MmkvPrefs.putInt(preloadCount, "ai_preload_count");

                    String preloadEngine = communicateUri.getQueryParameter("engine");
                    String preloadKeyword = communicateUri.getQueryParameter("keyword");
                    if (preloadKeyword != null) {
                        boolean isMetaso = "metaso".equalsIgnoreCase(preloadEngine);
                        String targetUrl = isMetaso ? SearchEngineManager.getInstance(activity).buildMetasoUrl(preloadKeyword) : SearchEngineManager.getInstance(activity).getSearchUrl(preloadKeyword);
                        preloadWebView(targetUrl);
                    }
                    break;
                case "closeAgentDialog":
                    if (mCb != null) {
                        AiHelpDismissListener cb = (AiHelpDismissListener) mCb;
                        cb.onAiHelpDismiss();
                    }
                    break;
                case "closeGuide":
                    String showGuideValue = communicateUri.getQueryParameter("showGuide");
                    if (showGuideValue != null) {
                        // Boolean.parseBoolean stores true only for "true" in any letter case; any
                        // other value stores false.
                        KeyValueStore.putBoolean("showGuide", Boolean.parseBoolean(showGuideValue));
                    }
                    break;
                case "login":
                    // Asks the home screen to start login through a sticky event, then closes the
                    // assistant instead of just dismissing it.
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
                    ((AiHelpDismissListener) mCb).onAiHelpClose();
                    break;
                case "reloadPage":
                    // Reloads the browser tab last passed to showAiAssistant; that field is null
                    // until the first show.
                    mainWebView.reload();
                    break;
                case "injectJs":
                    String scriptUrl = communicateUri.getQueryParameter("url");
                    if (scriptUrl != null) {
                        injectRemoteScript(scriptUrl);
                    }
                    break;
                case "page_agent_action":
                    String actionDesc = communicateUri.getQueryParameter("command");
                    if (actionDesc != null) {
                        injectPageAgentAndExecute(actionDesc);
                    }
                    break;
                case "uploadAttachment":
                    String key = communicateUri.getQueryParameter("key");
                    // A blank key ends the call here, so the second phase below only ever sees
                    // non-blank keys.
                    if (key == null || key.trim().isEmpty()) return;
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            return;
        }

        try {
            // The second phase needs a protocol listener that is a HomeProtocolListener, because
            // the file chooser is opened through its HomeActivity.
            if (protocolListener != null) {
                HomeActivity homeActivity = ((HomeProtocolListener) protocolListener).homeActivity;
                if ("uploadAttachment".equals(host)) {
                    String key = communicateUri.getQueryParameter("key");
                    if (key != null && !key.trim().isEmpty()) {
                        // The file the user picks is uploaded under the key; a cancelled pick
                        // cancels the page's upload task.
                        homeActivity.openFileChooser(uris -> {
                            if (uris != null && uris.length > 0) {
                                uploadSelectedAttachment(key, uris[0]);
                            } else {
                                markUploadTaskCancelled(key);
                            }
                        });
                        // The result callback is registered before the picker opens. The first
                        // picked URI goes to uploadSelectedAttachment, and an empty pick reports
                        // the task as cancelled.
                        FileUtils.openFilePicker(homeActivity, null, false);
                        return;
                    }
                    AiHelpView aiHelpView = (AiHelpView) homeActivity.aiHelpView;
                    if (aiHelpView != null) {
                        aiHelpView.markUploadTaskFailed(key, "Missing upload key");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * If the same URL is already loaded or still loading, the existing preload is kept. Otherwise
     * the old preload view is removed and a new hidden controller loads the URL. The listeners
     * check both that this controller is still mPreloadWebView and that the URL still matches, so
     * callbacks from a replaced preload leave the current flags alone.
     */
    private void preloadWebView(String url) {
        if (isMatchedPreloadUrl(url) && (mPreloadPageLoaded || (mPreloadWebView.webView != null && mPreloadWebView.webView.isLoading()))) {
            if (mPreloadWebView.webView != null) {
                mPreloadWebView.webView.isLoading();
            }
            return;
        }

        if (mPreloadWebView != null) {
            removeView(mPreloadWebView.getView());
            mPreloadWebView = null;
        }

        mPreloadUrl = url;
        resetPreloadState();
        mPreloadWebView = new PreviewWebController(activity, null, new PreviewWebController.Callback2() {
            @Override
            public void onCreated(PreviewWebController wa) {
                try {
                    wa.getSettings().setTrackingProtection(false);
                } catch (Exception e) {
                }
                FrameLayout.LayoutParams params = createContentLayoutParams();
                View preloadView = wa.getView();
                // INVISIBLE rather than GONE keeps the page measured and laid out while hidden.
                preloadView.setVisibility(View.INVISIBLE);
                // Index 0 places the preload beneath every other child, including the assistant
                // page.
                addView(preloadView, 0, params);
                final PreviewWebController preloadWebViewRef = wa;
                wa.setListener(new DefaultTaskListener() {
                    @Override
                    public void onTextInput(BrowserWebView bv, int i, CharSequence txt) {
                        // Marks this preload as failed, which stops showSearchWebView from
                        // promoting it.
                        if (mPreloadWebView == preloadWebViewRef && TextUtils.equals(url, mPreloadUrl)) {
                            mPreloadPageLoaded = false;
                            mPreloadPageLoadFailed = true;
                            Objects.toString(txt);
                        }
                    }

                    @Override
                    public void onEvent(BrowserWebView wv, String eventName) {
                        if (mPreloadWebView == preloadWebViewRef && TextUtils.equals(url, mPreloadUrl)) {
                            // Marks the page as loaded, which lets canShowLoadedPreloadPage accept
                            // it.
                            mPreloadPageLoaded = true;
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        if (mPreloadWebView == preloadWebViewRef && TextUtils.equals(url, mPreloadUrl)) {
                            // Resets both flags to the "still loading" state.
                            mPreloadPageLoaded = false;
                            mPreloadPageLoadFailed = false;
                        }
                    }

                    @Override
                    public boolean onSelectItem(WebRequestInfo info, boolean fromOuter) {
                        return false;
                    }
                });
                wa.setWebClient(new WebChromeClient2() {
                    @Override
                    public void onReceivedTitle(String title) {
                        // The header title only updates after showSearchWebView has promoted this
                        // controller to mSearchWebView.
                        if ((mSearchTitleView != null) && (mSearchWebView == preloadWebViewRef) && !TextUtils.isEmpty(title)) {
                            mSearchTitleView.setText(title);
                        }
                    }
                });
                wa.loadUrl(url);
            }
        });
    }

    /**
     * Builds full-size params carrying the current margins, so a view added later starts with the
     * keyboard margin already applied.
     */
    private FrameLayout.LayoutParams createContentLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = mContentTopMarginPx;
        params.bottomMargin = mKeyboardBottomMargin;
        return params;
    }

    /**
     * Keeps existing FrameLayout params and changes only the two margins; other param types are
     * replaced. A null view is ignored.
     */
    private void applyContentMargins(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams originLayoutParams = view.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = originLayoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) originLayoutParams : createContentLayoutParams();
        layoutParams.topMargin = mContentTopMarginPx;
        layoutParams.bottomMargin = mKeyboardBottomMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * True only when a preload exists, its URL is non-empty and it equals the requested URL.
     */
    private boolean isMatchedPreloadUrl(String url) {
        return mPreloadWebView != null && !TextUtils.isEmpty(mPreloadUrl) && TextUtils.equals(url, mPreloadUrl);
    }

    private void resetPreloadState() {
        mPreloadPageLoaded = false;
        mPreloadPageLoadFailed = false;
    }

    /**
     * True only for a matching preload that has finished loading without error.
     */
    private boolean canShowLoadedPreloadPage(String url) {
        return isMatchedPreloadUrl(url) && mPreloadPageLoaded && !mPreloadPageLoadFailed;
    }

    private TextView mSearchTitleView;

    /**
     * Builds a vertical layout with a 50dp header (back, title, open-in-browser) above the page,
     * using colours for the current night mode. The page view is detached from any old parent
     * first, because a view with a parent cannot be added elsewhere.
     */
    private View createSearchContainer(PreviewWebController wa) {
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor(nightMode ? "#111827" : "#F4F6FC"));

        // Top Navigation Bar
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.parseColor(nightMode ? "#1F2937" : "#F4F6FC"));
        int headerHeight = ScreenUtils.dpToPx(50);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        header.setLayoutParams(headerParams);

        // Back button
        ImageView backBtn = new ImageView(activity);
        backBtn.setImageResource(R.drawable.ic_arrow_back2);
        if (nightMode) {
            backBtn.setColorFilter(Color.parseColor("#FFFFFF"));
        } else {
            backBtn.setColorFilter(Color.parseColor("#1F2937"));
        }
        int padding = ScreenUtils.dpToPx(12);
        backBtn.setPadding(padding, padding, padding, padding);
        // Back first walks the search page's history and closes the search page only when that
        // history is empty.
        backBtn.setOnClickListener(v -> goBack());
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(48), ScreenUtils.dpToPx(48));
        header.addView(backBtn, backParams);

        // Title
        mSearchTitleView = new TextView(activity);
        mSearchTitleView.setText("搜索");
        mSearchTitleView.setTextColor(Color.parseColor(nightMode ? "#FFFFFF" : "#333333"));
        mSearchTitleView.setTextSize(16);
        mSearchTitleView.setSingleLine(true);
        mSearchTitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        mSearchTitleView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        header.addView(mSearchTitleView, textParams);

        // Opens the current search page in the main browser
        ImageView copyVerifyBtn = new ImageView(activity);
        copyVerifyBtn.setImageResource(R.drawable.ic_lightapp_browser);
        if (nightMode) {
            copyVerifyBtn.setColorFilter(Color.parseColor("#FFFFFF"));
        } else {
            copyVerifyBtn.setColorFilter(Color.parseColor("#1F2937"));
        }
        copyVerifyBtn.setPadding(padding, padding, padding, padding);
        // Closes the assistant, then 500 ms later ToUrlTipTask posts the search URL as a sticky
        // TOURLDECTIP event. If no search page exists, the URL is an empty string.
        copyVerifyBtn.setOnClickListener(v -> {
            String searchUrl = mSearchWebView != null ? mSearchWebView.getUrl() : "";
            ((AiHelpDismissListener) mCb).onAiHelpClose();
            BaseApplication.getAppContext().getHandler().postDelayed(new ToUrlTipTask(searchUrl), 500L);
        });
        header.addView(copyVerifyBtn, new LinearLayout.LayoutParams(ScreenUtils.dpToPx(48), ScreenUtils.dpToPx(48)));


        container.addView(header);

        // Web Content
        View wView = wa.getView();
        if (wView.getParent() != null) {
            ((ViewGroup) wView.getParent()).removeView(wView);
        }
        // A promoted preload arrives INVISIBLE, so it is shown here.
        wView.setVisibility(View.VISIBLE);
        // A promoted page may already have its title, so it is copied now rather than waiting for
        // the next title callback.
        String currentTitle = wa.getTitle();
        if (!TextUtils.isEmpty(currentTitle)) {
            mSearchTitleView.setText(currentTitle);
        }
        container.addView(wView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return container;
    }

    /**
     * Replaces any open search page. A matching preload that has not failed is promoted without
     * reloading, whether it has finished loading or not. Otherwise a new controller loads the URL.
     * Example: if preload U is still loading, searching U promotes it, while searching V builds a
     * new page.
     */
    private void showSearchWebView(String url) {
        if (mSearchContainer != null) {
            removeView(mSearchContainer);
            mSearchContainer = null;
        }

        if (canShowLoadedPreloadPage(url) || (isMatchedPreloadUrl(url) && !mPreloadPageLoadFailed)) {
            PreviewWebController preloadedWebView = canShowLoadedPreloadPage(url) ? mPreloadWebView : mPreloadWebView;
            mSearchContainer = createSearchContainer(preloadedWebView);
            addView(mSearchContainer, createContentLayoutParams());
            mSearchContainer.setVisibility(View.VISIBLE);
            mSearchContainer.bringToFront();

            mSearchContainer.setAlpha(0f);
            mSearchContainer.setScaleX(0.8f);
            mSearchContainer.setScaleY(0.8f);
            // Grows from 80% scale and zero alpha to full size over 300 ms.
            mSearchContainer.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).start();

            // Ownership moves from preload to search. Clearing the preload fields lets the next
            // preload start fresh and keeps keyboard margins from being applied to this view
            // twice.
            mSearchWebView = mPreloadWebView;
            mPreloadWebView = null;
            mPreloadUrl = null;
            resetPreloadState();
            return;
        }

        mSearchWebView = new PreviewWebController(activity, null, new PreviewWebController.Callback2() {
            @Override
            public void onCreated(PreviewWebController wa) {
                try {
                    wa.getSettings().setTrackingProtection(false);
                } catch (Exception e) {
                }
                mSearchContainer = createSearchContainer(wa);
                addView(mSearchContainer, createContentLayoutParams());

                mSearchContainer.setAlpha(0f);
                mSearchContainer.setScaleX(0.8f);
                mSearchContainer.setScaleY(0.8f);
                mSearchContainer.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).start();

                // This listener returns false for every request, so links in the search page skip
                // the assistant's own routing.
                wa.setListener(new NoNavigationCallback());
                wa.setWebClient(new WebChromeClient2() {
                    @Override
                    public void onReceivedTitle(String title) {
                        if ((mSearchTitleView != null) && !TextUtils.isEmpty(title)) {
                            mSearchTitleView.setText(title);
                        }
                    }
                });
                wa.loadUrl(url);
            }
        });
    }

    /**
     * True while a search page is open or the assistant page has history. It is also true when the
     * host activity uses the new bottom view and that view reports mode 0.
     */
    public boolean canGoback() {
        if (mSearchWebView != null || (mCurrentWebView != null && mCurrentWebView.canGoBack())) {
            return true;
        }
        if (mCb != null) {
            AiHelpDismissListener cb = (AiHelpDismissListener) mCb;
            CompatStatusBarActivity activity = cb.activity;
            if (activity.isNewBottomView() && ((V8NewBottom) activity.bottomView).getCurrentMode() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Goes back in the search page's history if possible, otherwise closes the search page. With
     * no search page open, it dismisses the assistant.
     */
    public void goBack() {
        if (mSearchWebView != null) {
            if (mSearchWebView.canGoBack()) {
                mSearchWebView.goBack();
            } else {
                if (mSearchContainer != null) {
                    removeView(mSearchContainer);
                    mSearchContainer = null;
                } else {
                    // With no container recorded, the search page's view itself is removed.
                    removeView(mSearchWebView.getView());
                }
                mSearchWebView = null;
            }
        } else {
            if (mCb != null) {
                AiHelpDismissListener cb = (AiHelpDismissListener) mCb;
                cb.onAiHelpDismiss();
            }
        }
    }

    /**
     * Uses the cached agent script if there is one; otherwise it downloads the script once. On
     * success the script is cached and the command runs on the main thread. A failure or an error
     * status drops the command silently. Calls made before the first download finishes each start
     * their own download.
     */
    private void injectPageAgentAndExecute(String actionDesc) {
        if (cachedPageAgentJs != null) {
            executePageAgentCommand(cachedPageAgentJs, actionDesc);
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("https://static.example/page-agent.demo.js").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    String jsCode = response.body().string();
                    cachedPageAgentJs = jsCode;
                    // Moves back to the main thread, because evaluateJavascript must be called
                    // there.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        executePageAgentCommand(cachedPageAgentJs, actionDesc);
                    });
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * The script text is escaped for a double-quoted JavaScript string and the command for a
     * single-quoted one; for example, the command it's becomes it\'s. The built script runs the
     * command at once if window.pageAgent exists. If not, it injects the agent script and retries
     * the command once after 900 ms.
     */
    private void executePageAgentCommand(String jsCode, String actionDesc) {
        final String escapedJsCode = jsCode.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
        final String escapedActionDesc = actionDesc.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        String injectJs = StringHelper.appendAll(
                TranslationCallbacks.buildMessage(
                        "(function() {\n console.log('start'); "
                                + "if (window.pageAgent) {\n     window.pageAgent.execute('",
                        escapedActionDesc, "');\n  } else {\n"
                                + "    var script = document.createElement('script');\n    script.innerHTML = \"",
                escapedJsCode, "\";\n"
                        + "    document.body.appendChild(script);\n    window['page-agent'] = true;\n    setTimeout(function() {\n   console.log('start-1'); "
                        + "  if (window.pageAgent) {\n  console.log('start-2');     window.pageAgent.execute('"),
                escapedActionDesc, "');\n      }\n"
                        + "    }, 900);\n  }\n})();");

        mainWebView.evaluateJavascript(injectJs, null);
    }

    /**
     * Downloads the script body on an OkHttp thread. A failure or error status passes null, so the
     * page gets only a script tag pointing at the URL.
     */
    private void injectRemoteScript(String scriptUrl) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(scriptUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> injectRemoteScriptIntoPage(scriptUrl, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsCode = null;
                if (response.isSuccessful() && response.body() != null) {
                    jsCode = response.body().string();
                } else {
                    int code = response.code();
                    response.close();
                }
                final String scriptBody = jsCode;
                new Handler(Looper.getMainLooper()).post(() -> injectRemoteScriptIntoPage(scriptUrl, scriptBody));
            }
        });
    }

    /**
     * Builds a name-based UUID from the URL bytes and strips its hyphens, so the same URL always
     * gives the same key: "__aihelp_script_" followed by 32 hex digits.
     */
    private String buildWindowScriptMarkerKey(String scriptUrl) {
        return "__aihelp_script_" + UUID.nameUUIDFromBytes(scriptUrl.getBytes()).toString().replace("-", "");
    }

    /**
     * JSONObject.quote turns each value into a valid JavaScript string literal. In the page, a
     * per-URL window object ensures the downloaded text runs at most once and the src tag is
     * appended at most once. A page reload clears that object, so the script runs again on the new
     * page.
     */
    private void injectRemoteScriptIntoPage(String scriptUrl, String scriptBody) {
        String markerKey = buildWindowScriptMarkerKey(scriptUrl);
        String quotedScriptUrl = JSONObject.quote(scriptUrl);
        String quotedMarkerKey = JSONObject.quote(markerKey);
        String quotedScriptBody = scriptBody != null ? JSONObject.quote(scriptBody) : "null";

        String injectJs = StringHelper.appendAll(
                TranslationCallbacks.buildMessage(
                        "(function() {\n  var markerKey = ", quotedMarkerKey, ";\n  var scriptUrl = ", quotedScriptUrl, ";\n"
                                + "  var scriptText = "),
                quotedScriptBody, ";\n  var state = window[markerKey];\n"
                        + "  if (!state || typeof state !== 'object') {\n    state = {};\n    window[markerKey] = state;\n  }\n"
                        + "  var target = document.head || document.documentElement || document.body;\n"
                        + "  if (!target) {\n    return 'missing-target';\n  }\n"
                        + "  if (scriptText && !state.inlineExecuted) {\n    state.inlineExecuted = true;\n"
                        + "    var inlineScript = document.createElement('script');\n    inlineScript.type = 'text/javascript';\n"
                        + "    inlineScript.text = scriptText;\n    inlineScript.setAttribute('data-aihelp-inline-key', markerKey);\n"
                        + "    target.appendChild(inlineScript);\n    if (inlineScript.parentNode) {\n      inlineScript.parentNode.removeChild(inlineScript);\n    }\n  }\n"
                        + "  if (!state.srcInjected) {\n    state.srcInjected = true;\n"
                        + "    var remoteScript = document.createElement('script');\n    remoteScript.type = 'text/javascript';\n"
                        + "    remoteScript.src = scriptUrl;\n    remoteScript.async = false;\n"
                        + "    remoteScript.setAttribute('data-aihelp-src-key', markerKey);\n    target.appendChild(remoteScript);\n  }\n"
                        + "  return state.inlineExecuted ? 'inline-and-src' : 'src-only';\n})();");

        mainWebView.evaluateJavascript(injectJs, null);
    }

    /**
     * A distinct non-null URL starts a new session and clears the error flag; a null or unchanged
     * URL is ignored.
     */
    public void onWebUrlChanged(String url) {
        if (url != null && !url.equals(currentWebUrl)) {
            currentWebUrl = url;
            currentAiSessionId = UUID.randomUUID().toString();
            hasAiAssistantLoadError = false;
        }
    }

    /**
     * The dismiss time is recorded only on a visible-to-hidden change, so repeated calls do not
     * move the five-minute reuse window forward.
     */
    public void onAiAssistantDismissed() {
        if (isAiAssistantVisible) {
            lastAiAssistantDismissTime = System.currentTimeMillis();
        }
        isAiAssistantVisible = false;
    }

    /**
     * Works out whether the tab is a search page and what its query is. The app's own search pages
     * upload only that keyword data. Other pages run an in-page extractor that posts a slimmed
     * copy of the page itself. Homepage or error placeholders and any selected text are uploaded
     * separately.
     */
    private void extractWebContentAndUpload(String aiSession, BrowserTab webTabView) {
        String currentUrl = webTabView.getUrl();
        boolean isYJSearch = webTabView.checkIsYJsearch();
        String searchQuery = "";

        if (isYJSearch) {
            searchQuery = webTabView.getSearchTitle();
        }

        boolean isSearchEngine = isYJSearch;
        try {
            if (currentUrl != null) {
                android.net.Uri uri = android.net.Uri.parse(currentUrl);
                // On the app's own search pages, a non-empty q parameter replaces the tab's search
                // title.
                if (isYJSearch) {
                    String lightappQ = uri.getQueryParameter("q");
                    if (!TextUtils.isEmpty(lightappQ)) {
                        searchQuery = lightappQ;
                    }
                }
                // Hosts are matched by substring, in order. The first host whose query parameter
                // is present supplies the query.
                String host = uri.getHost();
                if (host != null) {
                    if (host.contains("baidu.com") && uri.getQueryParameter("word") != null) {
                        isSearchEngine = true;
                        searchQuery = uri.getQueryParameter("word");
                    } else if (host.contains("baidu.com") && uri.getQueryParameter("wd") != null) {
                        isSearchEngine = true;
                        searchQuery = uri.getQueryParameter("wd");
                    } else if (host.contains("sogou.com") && uri.getQueryParameter("query") != null) {
                        isSearchEngine = true;
                        searchQuery = uri.getQueryParameter("query");
                    } else if (host.contains("bing.com") && uri.getQueryParameter("q") != null) {
                        isSearchEngine = true;
                        searchQuery = uri.getQueryParameter("q");
                    } else if (host.contains("so.com") && uri.getQueryParameter("q") != null) {
                        isSearchEngine = true;
                        searchQuery = uri.getQueryParameter("q");
                    } else if (host.contains("sm.cn") && uri.getQueryParameter("q") != null) {
                        isSearchEngine = true;
                        searchQuery = uri.getQueryParameter("q");
                    } else if (host.contains("google.com") && uri.getQueryParameter("q") != null) {
                        isSearchEngine = true;
                        searchQuery = uri.getQueryParameter("q");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A search page without a query falls back to the tab title.
        if (isSearchEngine && TextUtils.isEmpty(searchQuery)) {
            searchQuery = webTabView.getTitle();
        }

        // 搜索页只上传关键字数据，不上传网页源码
        if (isYJSearch) {
            try {
                JSONObject contentData = new JSONObject();
                contentData.put("url", currentUrl);
                contentData.put("title", TextUtils.isEmpty(webTabView.getTitle()) ? searchQuery : webTabView.getTitle());
                contentData.put("isSearchEngine", true);
                contentData.put("isRegistrationPage", false);
                contentData.put("searchQuery", searchQuery);
                // The content field is "yjsearch" alone, or "yjsearch:" followed by the query.
                contentData.put("content", TextUtils.isEmpty(searchQuery) ? "yjsearch" : "yjsearch:" + searchQuery);
                uploadToBackend(aiSession, "content", contentData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Escapes the query for the single-quoted JavaScript literal below.
        String safeSearchQuery = searchQuery.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");

        // The in-page script marks a registration page when the title has a sign-up word, or when
        // the page has a password field and a button or link with such a word. getSlimHTML drops
        // media, script and head tags and keeps text, image sources and a set of block tags with
        // their class and link href. Empty kept tags are dropped. The result is cut to 50000
        // characters and posted straight from the page as type content.
        String extractJs = StringHelper.appendAll(
                new StringBuilder("(function() {\n    let isSearchEngine = ").append(isSearchEngine)
                        .append(";\n    let searchQuery = '").append(safeSearchQuery)
                        .append("';\n    let isRegistrationPage = false;\n"
                                + "    let titleStr = document.title.toLowerCase();\n    if (titleStr.includes('注册') || titleStr.includes('register') || titleStr.includes('sign up') || titleStr.includes('signup')) {\n        isRegistrationPage = true;\n    } else {\n"
                                + "        let passwords = document.querySelectorAll('input[type=\"password\"]');\n        if (passwords.length > 0) {\n"
                                + "            let buttons = document.querySelectorAll('button, input[type=\"submit\"], a');\n            for(let i=0; i<buttons.length; i++) {\n"
                                + "                let text = (buttons[i].innerText || buttons[i].value || '').toLowerCase();\n"
                                + "                if(text.includes('注册') || text.includes('sign up') || text.includes('create account') || text.includes('立即注册')) {\n"
                                + "                    isRegistrationPage = true;\n                    break;\n                }\n            }\n        }\n    }\n"
                                + "    function getSlimHTML(node) {\n        if (node.nodeType === Node.TEXT_NODE) {\n            let text = node.textContent.trim();\n            return text ? text + ' ' : '';\n        }\n"
                                + "        if (node.nodeType !== Node.ELEMENT_NODE) return '';\n"
                                + "        let tagName = node.tagName.toLowerCase();\n"
                                + "        if (['script', 'style', 'svg', 'noscript', 'iframe', 'canvas', 'video', 'audio', 'meta', 'head', 'link'].includes(tagName)) return '';\n"
                                + "        if (tagName === 'img') {\n            let src = node.src || node.getAttribute('data-src') || '';\n            return src ? `[IMG: ${src}]` : '';\n        }\n"
                                + "        let attrs = '';\n        if (node.className && typeof node.className === 'string') attrs += ` class=\"${node.className}\"`;\n"
                                + "        if (tagName === 'a' && node.href) attrs += ` href=\"${node.href}\"`;\n"
                                + "        let childrenHtml = '';\n        for (let child of node.childNodes) childrenHtml += getSlimHTML(child);\n"
                                + "        let keepTags = ['div', 'ul', 'ol', 'li', 'table', 'tr', 'td', 'th', 'tbody', 'thead', 'pre', 'code', 'h1', 'h2', 'h3', 'h4', 'p', 'article', 'section', 'a', 'span'];\n"
                                + "        if (keepTags.includes(tagName)) {\n            if (childrenHtml.trim() === '') return '';\n            return `<${tagName}${attrs}>${childrenHtml}</${tagName}>`;\n        }\n"
                                + "        return childrenHtml;\n    }\n"
                                + "    if (!document.body) return '';\n"
                                + "    let html = getSlimHTML(document.body);\n"
                                + "    let payload = JSON.stringify({\n"
                                + "        url: window.location.href,\n        title: document.title,\n"
                                + "        isSearchEngine: isSearchEngine,\n        isRegistrationPage: isRegistrationPage,\n"
                                + "        searchQuery: searchQuery,\n        content: html.substring(0, 50000)\n    });\n"
                                + "    fetch('https://backend.example/Aibrowser/save', {\n        method: 'POST',\n        headers: { 'Content-Type': 'application/json' },\n"
                                + "        body: JSON.stringify({\n            aisession: '"),
                aiSession,
                "',\n            type: 'content',\n            data: payload\n        })\n"
                        + "    }).catch(e => console.error(e));\n    return 'done';\n})();"
        );

        String tabUrl = webTabView.getUrl();
        try {
            // A new-tab URL uploads a fixed homepage record instead of page content. Otherwise, a
            // cached error text that starts with the tab URL is uploaded as the content.
            if (NeverEqualPolicy.isNewTabUrl(tabUrl)) {
                JSONObject contentData = new JSONObject();
                contentData.put("url", "about:home");
                contentData.put("title", activity.getResources().getString(R.string.homepage));
                contentData.put("isSearchEngine", false);
                contentData.put("content", "homepage");
                uploadToBackend(aiSession, "content", contentData.toString());
            } else {
                String errorInfo = webTabView.getErrorInfoCache();
                if (!TextUtils.isEmpty(errorInfo) && errorInfo.startsWith(tabUrl)) {
                    JSONObject contentData = new JSONObject();
                    contentData.put("url", tabUrl);
                    contentData.put("title", tabUrl);
                    contentData.put("isSearchEngine", false);
                    contentData.put("content", errorInfo);
                    uploadToBackend(aiSession, "content", contentData.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!isYJSearch) {
            webTabView.evaluateJavascript(extractJs, new EmptyValueCallback());
        }
        // The activity must implement BrowserBridge, or this cast throws.
        String selectedText = ((BrowserBridge) activity).getSelectText();
        if (!TextUtils.isEmpty(selectedText)) {
            uploadToBackend(aiSession, "selectText", selectedText);
        }
        return;
    }

    /**
     * Takes ownership of screenBmp: the finally block recycles both it and any scaled copy.
     * Recycling is possible because uploadImage reads the cache file, not the bitmap.
     */
    private void takeLongScreenshotAndUpload(Bitmap screenBmp, String aiSession) {
        if (screenBmp == null || screenBmp.isRecycled()) return;

        File cacheFile = new File(activity.getCacheDir(), UrlUtil.fileNameFor(aiSession, ".jpg"));
        Bitmap uploadBitmap = screenBmp;
        try {
            uploadBitmap = scaleBitmapForAiUpload(screenBmp);
            writeAiCompressedJpeg(uploadBitmap, cacheFile);
            uploadImage(cacheFile, aiSession);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            recycleBitmapSafely(uploadBitmap);
            if (uploadBitmap != screenBmp) {
                recycleBitmapSafely(screenBmp);
            }
        }
    }

    /**
     * Tries qualities 40, 35, 30, 25 and 20. If 20 is still over 153600 bytes, it scales by 0.85
     * and starts again at 40. It writes the first result under the limit, or the last oversized
     * one once scaleBitmapDown can shrink no further. ownCurrentBitmap limits recycling here to
     * copies made in this loop, so the caller's bitmap is left to the caller.
     */
    private void writeAiCompressedJpeg(Bitmap sourceBitmap, File cacheFile) throws IOException {
        Bitmap currentBitmap = sourceBitmap;
        boolean ownCurrentBitmap = false;
        try {
            while (true) {
                int quality = AI_UPLOAD_START_QUALITY;
                while (true) {
                    byte[] jpegBytes = compressBitmapToJpegBytes(currentBitmap, quality);
                    if (jpegBytes.length > AI_UPLOAD_TARGET_MAX_BYTES) {
                        if (quality > AI_UPLOAD_MIN_QUALITY) {
                            quality -= 5;
                            continue;
                        }

                        Bitmap retryBitmap = scaleBitmapDown(currentBitmap, AI_UPLOAD_RETRY_SCALE);
                        if (retryBitmap != currentBitmap) {
                            if (ownCurrentBitmap) {
                                recycleBitmapSafely(currentBitmap);
                            }
                            currentBitmap = retryBitmap;
                            ownCurrentBitmap = true;
                            break;
                        }
                        // cannot shrink any further: keep the oversized result
                    }

                    try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                        fos.write(jpegBytes);
                        fos.flush();
                    }
                    cacheFile.length();
                    currentBitmap.getWidth();
                    currentBitmap.getHeight();
                    return;
                }
            }
        } finally {
            if (ownCurrentBitmap) {
                recycleBitmapSafely(currentBitmap);
            }
        }
    }

    /**
     * Example: 1080x2400 gives min(0.667, 0.533) = 0.533, so the result is 576x1280. An image
     * already inside 720x1280 is returned as the same object.
     */
    private Bitmap scaleBitmapForAiUpload(Bitmap sourceBitmap) {
        int originWidth = sourceBitmap.getWidth();
        int originHeight = sourceBitmap.getHeight();
        if (originWidth <= 0 || originHeight <= 0) {
            return sourceBitmap;
        }

        float scale = Math.min((float) AI_UPLOAD_MAX_WIDTH / originWidth, (float) AI_UPLOAD_MAX_HEIGHT / originHeight);
        scale = Math.min(scale, 1f);
        if (scale >= 0.999f) {
            return sourceBitmap;
        }

        int targetWidth = Math.max(1, Math.round(originWidth * scale));
        int targetHeight = Math.max(1, Math.round(originHeight * scale));
        return Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, true);
    }

    /**
     * Example from 576x1280: 490x1088, then 417x925. The next step would give a 354 short edge,
     * below 360, so the source is returned unchanged and the caller stops shrinking.
     */
    private Bitmap scaleBitmapDown(Bitmap sourceBitmap, float scale) {
        int targetWidth = Math.round(sourceBitmap.getWidth() * scale);
        int targetHeight = Math.round(sourceBitmap.getHeight() * scale);
        if (Math.min(targetWidth, targetHeight) < AI_UPLOAD_MIN_SHORT_EDGE) {
            return sourceBitmap;
        }
        if (targetWidth >= sourceBitmap.getWidth() || targetHeight >= sourceBitmap.getHeight()) {
            return sourceBitmap;
        }
        return Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, true);
    }

    private byte[] compressBitmapToJpegBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    private void recycleBitmapSafely(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Records what was loaded, and clears the dismiss time and error flag so the next comparison
     * starts from this load.
     */
    private void markAiAssistantLoaded(String sourceWebUrl, String token, boolean isNightMode) {
        lastLoadedSourceWebUrl = sourceWebUrl;
        lastLoadedAiSessionId = currentAiSessionId;
        lastLoadedToken = token;
        lastLoadedNightMode = isNightMode;
        lastAiAssistantLoadTime = System.currentTimeMillis();
        lastAiAssistantDismissTime = 0L;
        isAiAssistantVisible = true;
        hasAiAssistantLoadError = false;
    }

    /**
     * An assistant URL containing tokenstore=1 is never reloaded; a null URL throws here, is
     * caught and checking goes on. The checks then run in order: pending attachment, load error,
     * first load, new session, page, token, night mode. If nothing changed and the assistant is
     * hidden, it reloads unless it was dismissed within five minutes. Example: 3 minutes ago
     * reuses the page, 6 minutes reloads it.
     */
    private boolean shouldReloadAiAssistant(String sourceWebUrl, String token, boolean isNightMode, boolean hasPendingAttachment) {
        try {
            if (mCurrentWebView.getUrl().contains("tokenstore=1")) return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hasPendingAttachment) {
            return true;
        }
        if (hasAiAssistantLoadError) {
            return true;
        }
        if (lastAiAssistantLoadTime <= 0L) {
            return true;
        }
        if (!TextUtils.equals(currentAiSessionId, lastLoadedAiSessionId)) {
            return true;
        }
        if (!TextUtils.equals(sourceWebUrl, lastLoadedSourceWebUrl)) {
            return true;
        }
        if (!TextUtils.equals(token, lastLoadedToken)) {
            return true;
        }
        if (isNightMode != lastLoadedNightMode) {
            return true;
        }
        if (!isAiAssistantVisible) {
            long currentTime = System.currentTimeMillis();
            return lastAiAssistantDismissTime <= 0L || currentTime - lastAiAssistantDismissTime > AI_ASSISTANT_REOPEN_REUSE_WINDOW_MS;
        }
        return false;
    }

    private void showErrorPage(int errorCode, CharSequence text) {
        // The flag is set at once, before the UI work runs, so a show call made in between already
        // reloads.
        hasAiAssistantLoadError = true;
        activity.runOnUiThread(() -> {
            if (errorContainerView == null) {
                // Inflated without attaching, so addView below adds it with full-size params. It
                // is built once and reused; its endless pulse animation starts only at that first
                // build.
                errorContainerView = LayoutInflater.from(activity).inflate(R.layout.ai_agent_error, this, false);
                tvErrorReason = errorContainerView.findViewById(R.id.tv_error_reason);
                tvErrorCode = errorContainerView.findViewById(R.id.tv_error_code);

                errorContainerView.findViewById(R.id.btn_retry_ai).setOnClickListener(v -> {
                    errorContainerView.setVisibility(View.GONE);
                    if (mCurrentWebView != null) {
                        mCurrentWebView.reload();
                    }
                });

                errorContainerView.findViewById(R.id.btn_contact_support).setOnClickListener(v -> ActivityLauncher2.openLightApp(activity, "https://support.example/index.php/archives/90/"));

                errorContainerView.findViewById(R.id.btn_close_error).setOnClickListener(v -> {
                    if (mCb != null) {
                        ((AiHelpDismissListener) mCb).onAiHelpDismiss();
                    }
                });

                View pulseGlow = errorContainerView.findViewById(R.id.view_pulse_glow);
                if (pulseGlow != null) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulseGlow, "scaleX", 1f, 1.1f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulseGlow, "scaleY", 1f, 1.1f, 1f);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(pulseGlow, "alpha", 0.2f, 0.3f, 0.2f);

                    scaleX.setRepeatCount(ObjectAnimator.INFINITE);
                    scaleY.setRepeatCount(ObjectAnimator.INFINITE);
                    alpha.setRepeatCount(ObjectAnimator.INFINITE);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY, alpha);
                    animatorSet.setDuration(2000);
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSet.start();
                }

                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(errorContainerView, lp);
            }

            if (tvErrorReason != null) {
                // Default timeout message, used when the error text is null or empty.
                String errorText = "网络连接超时，请检查您的网络设置后重试。";
                if (text != null && text.length() > 0) {
                    errorText = text.toString();
                }
                tvErrorReason.setText(errorText);
            }
            if (tvErrorCode != null) {
                tvErrorCode.setText("Error Code: " + errorCode);
            }
            errorContainerView.setVisibility(View.VISIBLE);
            errorContainerView.bringToFront();
        });
    }

    /**
     * Sends a multipart upload with expire_days set to 2; the MIME type is chosen from the file
     * extension. A JSON reply with a non-empty fileurl forwards that URL as an "image" upload.
     */
    private void uploadImage(File file, String aiSession) {
        OkHttpClient client = new OkHttpClient();
        String mimeType = file.getName().endsWith(".jpg") ? "image/jpeg" : "image/png";

        RequestBody fileBody = RequestBody.create(file, MediaType.parse(mimeType));
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("expire_days", "2").addFormDataPart("file", file.getName(), fileBody).build();

        Request request = new Request.Builder().url("https://images.example/api.php").post(requestBody).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    String resBody = response.body().string();
                    try {
                        JSONObject jsonRes = new JSONObject(resBody);
                        String fileUrl = jsonRes.optString("fileurl");
                        if (fileUrl != null && !fileUrl.isEmpty()) {
                            uploadToBackend(aiSession, "image", fileUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Posts {aisession, type, data} and ignores the outcome; NoOpCallback only closes the
     * response. Callers include OkHttp threads and the JavaScript bridge as well as the UI thread.
     */
    private void uploadToBackend(String aiSession, String type, String content) {
        OkHttpClient client = new OkHttpClient();

        JSONObject json = new JSONObject();
        try {
            json.put("aisession", aiSession);
            json.put("type", type);
            json.put("data", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
        Request request = new Request.Builder().url("https://backend.example/Aibrowser/save").post(body).build();

        client.newCall(request).enqueue(new NoOpCallback());
    }

    /**
     * Starts a SummaryPoller on the main looper; it enqueues requests and is re-posted until a
     * summary arrives or its retries run out.
     */
    private void pollSummaryAndFetchMetaso(String aiSession) {
        OkHttpClient client = new OkHttpClient();
        String getUrl = ValueMapper.concatStrings("https://backend.example/Aibrowser/get?aisession=", aiSession);
        Handler handler = new Handler(Looper.getMainLooper());

        SummaryPoller poller = new SummaryPoller(this, getUrl, client, handler, aiSession);
        handler.post(poller);
    }

    /**
     * Adds a new WebView to the activity's ll_web container and enables JavaScript and DOM
     * storage. It binds the bridge and monitor client to the session, then loads the metaso search
     * with the URL-encoded summary. It runs on the main thread via SummaryDeliverTask.
     */
    void fetchMetasoWithSummary(String aiSession, String summary) {
        WebView metasoWebView = new WebView(activity);
        ViewGroup parent = activity.findViewById(R.id.ll_web);
        if (parent != null) {
            parent.addView(metasoWebView);
        }

        WebSettings settings = metasoWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        metasoWebView.addJavascriptInterface(new MetasoBridge(aiSession), "AndroidBridge");
        metasoWebView.setWebViewClient(new MetasoMonitorClient(aiSession));

        try {
            String metasoUrl = "https://metaso.cn/?q=" + URLEncoder.encode(summary, "UTF-8");
            metasoWebView.loadUrl(metasoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative heights count as 0. Before this view has a height, the margin resolves to 0 and a
     * re-run is posted for after layout. Unchanged margins return early; otherwise all three
     * content views are updated.
     */
    public void updateKeyboardBottomMargin(int keyboardHeight) {
        mRawKeyboardHeight = Math.max(keyboardHeight, 0);
        int newMargin = resolveKeyboardBottomMargin(mRawKeyboardHeight);
        if (mRawKeyboardHeight > 0 && getHeight() <= 0) {
            postKeyboardMarginUpdate();
        }
        if (mKeyboardBottomMargin == newMargin) {
            return;
        }
        mKeyboardBottomMargin = newMargin;
        applyContentMargins(mCurrentWebView != null ? mCurrentWebView.getView() : null);
        applyContentMargins(mSearchContainer);
        applyContentMargins(mPreloadWebView != null ? mPreloadWebView.getView() : null);
    }

    private void postKeyboardMarginUpdate() {
        if (mKeyboardMarginUpdatePosted) {
            return;
        }
        mKeyboardMarginUpdatePosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                mKeyboardMarginUpdatePosted = false;
                // Re-reads the latest raw height, so only the most recent keyboard value is
                // applied.
                updateKeyboardBottomMargin(mRawKeyboardHeight);
            }
        });
    }

    /**
     * Example: the view bottom is at 2200, the visible frame ends at 1500 and the keyboard is 800,
     * so the overlap is 700 and the margin is min(800, 700) = 700. An overlap of 1dp or less gives
     * 0. A zero visible bottom, or an exception, falls back to the raw height.
     */
    private int resolveKeyboardBottomMargin(int keyboardHeight) {
        if (keyboardHeight <= 0 || getHeight() <= 0) {
            return 0;
        }
        try {
            getWindowVisibleDisplayFrame(mWindowVisibleFrame);
            getLocationOnScreen(mLocationOnScreen);
            
            int visibleBottom = mWindowVisibleFrame.bottom;
            int viewBottom = mLocationOnScreen[1] + getHeight();
            if (visibleBottom > 0) {
                int overlap = viewBottom - visibleBottom;
                if (overlap <= ScreenUtils.dpToPx(1)) {
                    return 0;
                }
                return Math.min(keyboardHeight, overlap);
            }
            return keyboardHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return keyboardHeight;
        }
    }

    public void uploadSelectedAttachment(String key, Uri fileUri) {
        if (attachmentUploadHelper == null) {
            return;
        }
        if (key == null || key.trim().isEmpty() || fileUri == null) {
            // A blank key or missing URI is reported as a failed upload instead of starting a
            // thread.
            AttachmentUploader.reportFailure(key, "Missing upload key or file uri");
            return;
        }
        // Each upload runs on its own new thread.
        new Thread(new FileUploadTask(attachmentUploadHelper, fileUri, key)).start();
    }



    public void markUploadTaskFailed(String key, String message) {
        if (attachmentUploadHelper == null) {
            return;
        }
        AttachmentUploader.reportFailure(key, message);
    }

    public void markUploadTaskCancelled(String key) {
        if (attachmentUploadHelper == null) {
            return;
        }
        // Reports the task with status "canceled" and no payload.
        AttachmentUploader.sendStatus(0L, key, "canceled", null, null, null, null);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
    }


    /**
     * Takes ownership of the screenshot: it is recycled on the early return and on the reuse path,
     * and otherwise passed on to takeLongScreenshotAndUpload.
     */
    public void showAiAssistant(Bitmap webview_screenshot, BrowserTab webTabView) {
        mainWebView = webTabView;
        if (mainWebView == null || mCurrentWebView == null) {
            recycleBitmapSafely(webview_screenshot);
            return;
        }

        boolean showGuide = KeyValueStore.kv
                .decodeBool("showGuide", true);
        String deviceId = AppPrefs.getDeviceId();

        String token = "";
        UserMsgBean user = UserSession.getCurrentUser();
        if (user != null) {
            token = user.getMkey();
        }
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        String submitUrls = pendingAttachFileUrls;
        pendingAttachFileUrls = null;

        String webUrl = mainWebView.getUrl();

        String lanCode = PackageChecks.getLocaleTag();


        StringBuilder urlBuilder = new StringBuilder("https://assistant.example?mode=agent&aisession=");
        urlBuilder.append(currentAiSessionId).append("&showGuide=").append(showGuide).append("&coreself=false").append("&deviceid=");
        TextJoiner.appendAll(urlBuilder, deviceId, "&token=", token, "&forcelogin=false&language=");
        urlBuilder.append(lanCode);
        urlBuilder.append("&night=").append(night).append("&pack=").append(PackageChecks.getAppPackageName());
        if (!TextUtils.isEmpty(submitUrls)) {
            // Pending attachment URLs go into the URL as Base64 without line breaks, and their
            // presence forces a reload.
            String encodedSubmitUrls = Base64.encodeToString(submitUrls.getBytes(), Base64.NO_WRAP);
            urlBuilder.append("&attachfileurls=").append(encodedSubmitUrls);
        }
        try {
            // A null tab URL throws here; the exception is caught and the weburl parameter is left
            // out.
            String encodedWebUrl = Base64.encodeToString(webUrl.getBytes(), Base64.NO_WRAP);
            urlBuilder.append("&weburl=").append(encodedWebUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainWebUrl = urlBuilder.toString();
        boolean hasPendingAttachment = !TextUtils.isEmpty(submitUrls);
        // Uploads are queued before the load is recorded and the assistant page starts loading.
        if (shouldReloadAiAssistant(webUrl, token, night, hasPendingAttachment)) {
            if (webview_screenshot != null && !webview_screenshot.isRecycled()) {
                takeLongScreenshotAndUpload(webview_screenshot, currentAiSessionId);
            }
            extractWebContentAndUpload(currentAiSessionId, mainWebView);
            markAiAssistantLoaded(webUrl, token, night);
            mCurrentWebView.loadUrl(mainWebUrl);
        } else {
            recycleBitmapSafely(webview_screenshot);
            // Reuse path: the loaded page stays, and only visibility is recorded so the next
            // dismiss sets the reuse window.
            isAiAssistantVisible = true;
        }
    }
}
