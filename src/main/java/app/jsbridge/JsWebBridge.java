/*
 * Connects page scripts to the hosting browser Activity. The context passed in must implement
 * BrowserCallbacks, and most methods also cast it to BrowserView, Activity or AppCompatActivity.
 * Many calls go straight to those callbacks or to BrowserView. Calls meant for other windows are
 * posted as HomeActivityEvent on EventBus, tagged with the window's OpenMode state and sessionId.
 * Small values are stored in BackupStore, SettingsStore and CacheStore. HTTP calls made for
 * scripts run through OkHttp, and their responses return to the current tab as JavaScript via
 * loadJs. Shared fields link the calls: dialogShowing keeps clipboard prompts to one at a time,
 * subscribeToken and pendingSubscribe tie flushKey to forgetKey, and pendingRequests holds
 * cross-origin requests while their permission dialog is open.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AccountCrypto;
import app.browse.CollectRepository;
import unnamed.MySptDao;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.browser.web.ContentBridge;
import app.browser.web.TabManager;

import org.greenrobot.eventbus.EventBus;
import webclient.FullscreenController;
import media.MediaInfo;
import unnamed.PowerDao;
import com.example.moduledatabase.prefs.CacheStore;
import unnamed.BackupStore;
import settings.SettingsStore;

import app.web.ActivityLauncher;
import app.web.AppUtils;
import unnamed.ClipboardUtil;
import app.web.GlobalConfig;
import app.web.HashUtils;
import app.web.StringCipher;
import app.web.TimeUtils;
import app.web.ToastUtil;
import app.web.UrlUtils;

import com.example.moduledatabase.sql.model.AccountBean;
import com.example.moduledatabase.sql.model.CollectTypeBean;
import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.example.moduledatabase.sql.model.MySptBean;
import com.example.modulewebExposed.R;
import com.example.modulewebExposed.beans.XmlHttpBean;
import com.example.modulewebExposed.views.SaveInputSheet;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.TwoStringBean;
import com.norvanex.modulebase.beans.VellaNexCrxTabBean;
import com.norvanex.modulebase.events.DownloadEvent;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulewebbase.utils.PdfPrinter;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance is bound to one host context for its whole life. Script-facing methods may be
 * called off the UI thread, so any work that touches views is posted with runOnUiThread or a UI
 * handler.
 */
public class JsWebBridge implements ContentBridge {
    /**
     * True while a copy-permission notification or the clipboard MessageDialog is showing.
     * setFlags, putTriplet and syncStore do nothing while it is set. Every button and dismiss
     * listener of those prompts clears it, so a prompt left open blocks new ones.
     */
    private boolean dialogShowing;

    /**
     * Returns the context given to the constructor, which is the hosting Activity and not the
     * application context.
     */
    @Override
    public Context getAppContext() {
        return context;
    }

    /**
     * One-shot token issued by flushKey. A timer blanks it after 60 s, and forgetKey accepts only
     * a value equal to it.
     */
    private String subscribeToken;
    /**
     * Subscription JSON parsed in flushKey; forgetKey sends it once the token matches. A failed
     * parse leaves the previous value in place.
     */
    private JSONObject pendingSubscribe;
    /**
     * Cross-origin requests from putExtended that wait on one permission dialog. The list is
     * created on first use and cleared by every dialog button.
     */
    List<XmlHttpBean> pendingRequests;

    /**
     * Implemented by the hosting Activity; the constructor casts the context to it. Default
     * methods do nothing, getDefaultKey defaults to an empty string and getListJson defaults to
     * "[]".
     */
    public interface BrowserCallbacks {
        String getStorageValue(String key, String defaultValue);

        void flushAll();

        String getHistoryJson();

        void onTimeRange(long start, long end);

        void setPairSafe(String key, String value);

        void setPair(String name, String value);

        void swapPair(String a, String b);

        void onUrl(String s);

        default void onJsMessage(String s) {

        }

        void onUnlock(String s);

        void onAddKey(String newUrl);

        void applyConfig(String s);

        default String getDefaultKey() {
            return "";
        }

        void flushTitle(String s);

        default void onPageReload() {

        }

        default void onLoadFinished() {

        }

        default void onSource(String s) {

        }

        void onPageFinished();

        void dispatchMessage(String name, int state, String screenPart);

        default void onResult(String s) {

        }

        void appendPair(String message, String source);

        void setAutoSave(boolean autoSave);

        void onLinkAdded(String link);

        default void onTag(String detail) {

        }

        void onTitleChange(String title);

        void onRemoveName(String url);

        void onNotify(String name);

        void onSizeChanged(int x, int y);

        void onDevtoolPair(String key, String value);

        String getCurrentUrl();

        default String getListJson() {
            return "[]";
        }

        void onProgress(int progress);

        void closeTab();
    }

    /**
     * Public and reassignable; every cast in this class reads the current value.
     */
    public Context context;
    /**
     * Always the same object as context, only typed as BrowserCallbacks.
     */
    private final BrowserCallbacks callbacks;
    /**
     * Namespace for this window. It stays null with the one-argument constructor, so keys and
     * event payloads built from it then contain the text "null".
     */
    String sessionId;

    /**
     * Creates a bridge for a normal window. The cast throws ClassCastException when the context
     * does not implement BrowserCallbacks, and sessionId is left null.
     */
    public JsWebBridge(Context context) {
        this.callbacks = (BrowserCallbacks) context;
        this.context = context;
        this.windowMode = OpenMode.NROMAL;
    }

    /**
     * Creates a bridge for popup or background windows; the mode and sessionId are added to every
     * event this bridge posts.
     */
    public JsWebBridge(Context context, OpenMode mode, String sessionId) {
        this.callbacks = (BrowserCallbacks) context;
        this.context = context;
        this.windowMode = mode;
        this.sessionId = sessionId;
    }

    /**
     * Built lazily by getHttpClient and used only by sendXmlHttp; sendFull and getRequest each
     * build a fresh client.
     */
    OkHttpClient httpClient;

    /**
     * Creates the client on first call with 5-second connect and read timeouts, then returns the
     * same instance afterwards.
     */
    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                    .build();

        }
        return httpClient;
    }

    /**
     * Window kinds whose integer state (0, 1 or 2) is appended after a '#' in event payloads, so
     * receivers can tell which kind of window sent a message.
     */
    public enum OpenMode {
        NROMAL(0),
        POPWEB(1),
        BACKGROUND(2);

        private int mState;

        OpenMode(int state) {
            this.mState = state;
        }

        public int getState() {
            return mState;
        }
    }
    /**
     * Mode fixed at construction. Methods that receive the url "pop" report POPWEB instead of this
     * value.
     */
    OpenMode windowMode;




    /**
     * Moves the current tab's view out of the gesture layout and passes it to attachViewWithTitle.
     * When the custom view is hidden, the view goes back at the index it held before, SELECTPAGE
     * re-selects that tab, and the fullscreen flag is cleared. The index is read before removal so
     * the view returns to the same slot.
     */
    public void enterFullscreen(String data) {

        try {
            BrowserView mainActivity = (BrowserView) context;
            BrowserConfig.getInstance().updateTimedFlag(false, System.currentTimeMillis());
            int selectedIndex = mainActivity.getTabManager().getSelectedIndex();
            View tabView = mainActivity.getCurrentTab().getView();
            // Must happen before attachViewWithTitle, because a view can have only one parent at a
            // time.
            mainActivity.getGestureLayout().removeView(tabView);
            ToastUtil.show(context, context.getResources().getString(R.string.infull));
            mainActivity.attachViewWithTitle(tabView, new FullscreenController.ContextMenuData() {
                @Override
                public void onCustomViewHidden() {
                    try {
                        // A failure to re-add is logged only, so the toast, flag reset and
                        // reselect event below still run.
                        mainActivity.getGestureLayout().addView(tabView, selectedIndex);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    ToastUtil.show(context, context.getResources().getString(R.string.infullout));
                    fullscreenActive = false;
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "" + selectedIndex));
                    tabView.setVisibility(View.VISIBLE);
                }
            }, data, false);
            // Set only after attaching succeeds; the catch below clears it so a later
            // requestFullscreen can try again.
            fullscreenActive = true;
        } catch (Exception e) {
            e.printStackTrace();
            fullscreenActive = false;
        }

    }

    /**
     * Public flag shared by requestFullscreen and enterFullscreen; it is true from the moment a
     * request is accepted until fullscreen ends or fails.
     */
    public boolean fullscreenActive = false;

    /**
     * Sets the flag at once, before any UI work, so repeated script calls made before the UI
     * thread runs are dropped. The data and this bridge are then passed to a PermissionPrompt
     * runnable on the UI thread.
     */
    @Override
    public void requestFullscreen(String data) {
        if (fullscreenActive) {
            return;
        }
        fullscreenActive = true;
        ((BrowserView) context).runOnUiThread(new unnamed.PermissionPrompt(this, data));
    }

    @Override
    public void setRequestInfo(String url, String header, String method) {
    }

    /**
     * Performs a script's HTTP request from an XmlHttpBean and returns the result to every entry
     * of window.tempApi in the current tab. A body is attached only for POST with a non-empty
     * body, so any other method is sent as a GET, the Request.Builder default. A POST body goes as
     * JSON when it parses as an object or array, otherwise as decoded form fields, and as raw
     * urlencoded text if form parsing throws.
     */
    public void sendXmlHttp(XmlHttpBean xmlHttpBean) {
        xmlHttpBean.getNumber();
        String kmethod = xmlHttpBean.getMethod();
        String kurl = xmlHttpBean.getUrl();
        String body = xmlHttpBean.getData();
        String header = xmlHttpBean.getHeaderd();

        // Callback key of the calling script; it comes back in the response as "number".
        String fun = xmlHttpBean.getYujiankey();

        String cookie = "";
        // Reads the current tab's cookie for the request host. A malformed URL throws here and
        // leaves cookie empty, so the request goes without a Cookie header.
        try {
            URL u = new URL(kurl);
            String host = u.getHost();
            cookie = ((BrowserView) context).getCurrentTab().getCookie(host);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Request.Builder builder = new Request.Builder()
                .url(kurl);

        // The comparison is case-sensitive, so a method of "post" gets no body and is sent as GET.
        if (!TextUtils.isEmpty(body) && TextUtils.equals(kmethod, "POST")) {
            boolean done = false;
            try {
                // Parsing only tests the shape; the original body string is sent unchanged.
                new JSONObject(body);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        body);
                builder.post(requestBody);
                done = true;
            } catch (Exception e) {
            }
            if (!done) {
                try {
                    new JSONArray(body);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                            body);
                    builder.post(requestBody);
                    done = true;
                } catch (Exception e) {
                }
            }
            if (!done) {
                try {
                    String[] s_b;
                    // Example: "a=1&b=x%20y" becomes field a="1" and field b="x y". A pair with no
                    // '=' gets an empty value. For "k=a=b" only the text between the first and
                    // second '=' is used, so the value is "a". Both names and values are
                    // URL-decoded.
                    if (body.contains("&")) {
                        s_b = body.split("&");
                    } else {
                        s_b = new String[]{(body)};
                    }
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    for (int i = 0; i < s_b.length; i++) {
                        String[] s_i = s_b[i].split("=");
                        String d = "";
                        if (s_i.length > 1) {
                            d = URLDecoder.decode(s_i[1]);
                        }
                        formBuilder.add(URLDecoder.decode(s_i[0]), d);
                    }
                    builder.post(formBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                    builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body));
                }
            }
        }
        // Runs when there is header text or a cookie. Pairs split on '&'. Any text after the first
        // '=' is joined back with '=', so "k=a=b" gives k:"a=b", and a bare name gives an empty
        // value.
        if (!TextUtils.isEmpty(header) || !TextUtils.isEmpty(cookie)) {
            Headers.Builder headersBuilder = new Headers.Builder();
            String[] k_v;
            if (header.contains("&")) {
                k_v = header.split("&");
            } else {
                k_v = new String[]{header};
            }
            for (int i = 0; i < k_v.length; i++) {
                try {
                    String[] s = k_v[i].split("=");
                    String value = "";
                    if (s.length == 2) {
                        value = s[1];
                    } else if (s.length == 1) {

                    } else if (s.length > 2) {
                        for (int j = 1; j < s.length; j++) {
                            value += (j == 1 ? "" : "=") + s[j];
                        }
                    }
                    // If header text is empty but a cookie exists, the split yields one empty
                    // name. OkHttp rejects an empty header name with IllegalArgumentException,
                    // which is logged here, so only the Cookie header is added.
                    headersBuilder.add(s[0], value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(cookie)) {
                headersBuilder.add("Cookie", cookie);
            }
            // Replaces every header already on the builder with this set.
            builder.headers(headersBuilder.build());
        }
        OkHttpClient okHttpClient = getHttpClient();

        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // Runs asynchronously. Callbacks arrive on an OkHttp worker thread, so all tab and dialog
        // work is posted to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                Headers headers = response.headers();
                // Headers are escaped for a JavaScript string literal because they are placed
                // inside quotes in the injected script.
                String header = org.apache.commons.lang3.StringEscapeUtils.escapeEcmaScript(headers.toString());
                int code = response.code();
                // A Location header in the response replaces the request URL as the reported final
                // url.
                String redict = headers.get("Location");
                String endUrl = org.apache.commons.lang3.StringEscapeUtils.escapeEcmaScript(TextUtils.isEmpty(redict) ? kurl : redict);

                // Packs the five response fields into JSON, passes it through UrlEncoder.encode,
                // then Base64-encodes it without line breaks so it fits in one single-quoted JS
                // literal. If any step throws, bs64 stays null and the positional V2 call is used
                // instead.
                String bs64 = null;
                try {
                    JSONObject v4Json = new JSONObject();
                    v4Json.put("responseText", text);
                    v4Json.put("number", fun);
                    v4Json.put("code", code);
                    v4Json.put("header", header);
                    v4Json.put("url", endUrl);
                    String v4Json_String = v4Json.toString();
                    v4Json_String = UrlEncoder.encode(v4Json_String);
                    bs64 = Base64.encodeToString(v4Json_String.getBytes(), Base64.NO_WRAP);
                } catch (Exception e) {

                }
                // Effectively-final copy needed to read the value inside the anonymous Runnable.
                String bs64_2 = bs64;
                /**
                 * GM.xmlhttpRespondV2(responseText,number,code,header,endUrl);
                 */
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BrowserView) context).getCurrentTab().loadJs("javascript:for(var m =0;m<window.tempApi.length;m++)" +
                                "{" + (bs64_2 == null ? ("window.tempApi[m].GM.xmlhttpRespondV2(\"" + text + "\",\"" + fun + "\"," + code + ",\"" + header + "\",\"" + endUrl + "\")}") : ("window.tempApi[m].GM.xmlhttpRespondV4('" + bs64_2 + "')}")));
                    }
                });
                // Closing after the Runnable is queued is fine, because text and headers were
                // already copied into locals.
                response.close();
            }
        });
    }

    /**
     * Simpler request path. A JSON POST body is detected only by a leading '[' or '{' after
     * trimming. Form pairs are added without decoding, and a pair with no '=' throws
     * ArrayIndexOutOfBoundsException and is skipped. Header pairs work the same way, and no cookie
     * is attached. Results go to the global function fun; a failure calls it with the bare
     * identifier fail.
     */
    @Override
    public void sendFull(String fun, String kmethod, String kurl, String body, String header) {

        Request.Builder builder = new Request.Builder()
                .url(kurl);

        if (!TextUtils.isEmpty(body) && kmethod.equals("POST")) {
            body = body.trim();
            if (body.startsWith("[") || body.startsWith("{")) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        body);
                builder.post(requestBody);
            } else {
                String[] s_b;
                if (body.contains("&")) {
                    s_b = body.split("&");
                } else {
                    s_b = new String[]{(body)};
                }
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (int i = 0; i < s_b.length; i++) {
                    try {
                        String[] s_i = s_b[i].split("=");
                        // Only the text before the second '=' is kept: "k=a=b" adds k="a".
                        formBuilder.add(s_i[0], s_i[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                builder.post(formBuilder.build());
            }
        }
        if (!TextUtils.isEmpty(header)) {
            Headers.Builder headersBuilder = new Headers.Builder();
            String[] k_v;
            if (header.contains("&")) {
                k_v = header.split("&");
            } else {
                k_v = new String[]{header};
            }
            for (int i = 0; i < k_v.length; i++) {
                try {
                    String[] s = k_v[i].split("=");
                    headersBuilder.add(s[0], s[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            builder.headers(headersBuilder.build());
        }
        // A new client with the same 5-second timeouts is built on each call instead of reusing
        // httpClient.
        OkHttpClient.Builder OkHttpBuiler = new OkHttpClient().newBuilder()
                .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(5 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = OkHttpBuiler.build();
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BrowserView) context).getCurrentTab().loadJs("javascript:" + fun + "(fail);");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                // Tabs, CR and LF are removed before escaping, so the injected var assignment
                // stays on one line.
                text = Pattern.compile("\t|\r|\n").matcher(text).replaceAll("");
                text = org.apache.commons.lang3.StringEscapeUtils.escapeEcmaScript(text);
                String finalText = text;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BrowserView) context).getCurrentTab().loadJs("javascript:var string='" + finalText + "';" + fun + "(string);");
                    }
                });
                response.close();
            }
        });
    }

    /**
     * Shows a cancelable loading dialog, then sends the request. A POST body is always
     * form-encoded, with empty values for pairs that have no '='. The response is passed through
     * JSON.parse and JSON.stringify in the page, so fun receives normalized JSON text. A body that
     * is not JSON makes JSON.parse throw in the page, and fun is not called.
     */
    @Override
    public void getRequest(String fun, String kmethod, String kurl, String body, String header) {
        WaitDialog.show((AppCompatActivity) context, "loading...")
                .setCancelable(true);
        Request.Builder builder = new Request.Builder()
                .url(kurl);

        if (!TextUtils.isEmpty(body) && kmethod.equals("POST")) {
            String[] s_b;
            if (body.contains("&")) {
                s_b = body.split("&");
            } else {
                s_b = new String[]{(body)};
            }
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (int i = 0; i < s_b.length; i++) {
                // Unlike sendFull, a missing value does not skip the pair; it is sent as an empty
                // string.
                String[] s_i = s_b[i].split("=");
                formBuilder.add(s_i[0], s_i.length > 1 ? s_i[1] : "");
            }
            builder.post(formBuilder.build());
        }
        if (!TextUtils.isEmpty(header)) {
            Headers.Builder headersBuilder = new Headers.Builder();
            String[] k_v;
            if (header.contains("&")) {
                k_v = header.split("&");
            } else {
                k_v = new String[]{header};
            }
            for (int i = 0; i < k_v.length; i++) {
                // Not wrapped in try, so an empty header name makes OkHttp throw out of this
                // method and the request is never sent.
                String[] s = k_v[i].split("=");
                headersBuilder.add(s[0], s.length > 1 ? s[1] : "");
            }
            builder.headers(headersBuilder.build());
        }
        OkHttpClient.Builder OkHttpBuiler = new OkHttpClient().newBuilder()
                .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(5 * 1000, TimeUnit.MILLISECONDS);

        OkHttpClient okHttpClient = OkHttpBuiler.build();

        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                        ((BrowserView) context).getCurrentTab().loadJs("javascript:" + fun + "(fail);");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                        ((BrowserView) context).getCurrentTab().loadJs("javascript:" + fun + "(JSON.stringify(JSON.parse('" + org.apache.commons.lang3.StringEscapeUtils.escapeEcmaScript(text) + "')));");
                    }
                });
                response.close();
            }
        });
    }





    @Override
    public String getData(String key) {
        // Deterministic: the same key always gives the same result, built by hashing the
        // concatenated hashes of a fixed string and the key.
        return HashUtils.hash(HashUtils.hash("jinjianaijiangyuting") + HashUtils.hash(key));
    }

    @Override
    public boolean isReady() {
        // Always reports the bridge as ready.
        return true;
    }


    /**
     * Returns JSON describing one tab. Ids of 1000 or more have 1000 subtracted, and -1 selects
     * the active tab. The returned id is the tab's list index plus 1000, not the id that was
     * passed in. Example: tabId 1003 is looked up as id 3; if that tab sits at index 2, the JSON
     * reports id 1002 and index 2. Any exception, such as no tab for the id, leaves "{}".
     */
    @Override
    public String getKeyAt(int tabId) {
        // Tab ids handed to scripts are offset by 1000
        if (tabId >= 1000) {
            tabId = tabId - 1000;
        }
        Gson gson = new Gson();
        String response = "{}";
        try {
            VellaNexCrxTabBean vellaNexCrxTabBean = new VellaNexCrxTabBean();
            BrowserView mainActivity = (BrowserView) context;
            TabManager tabManager = mainActivity.getTabManager();
            int selectedIndex = tabManager.getSelectedIndex();
            BrowserTab tab = null;
            if (tabId != -1) {
                tab = tabManager.getTabForId(tabId);
            } else {
                tab = tabManager.getActiveTab();
            }
            int i = tabManager.indexOfTab(tab);
            String url = tab.getUrl();

            // Audible, autoDiscardable, group, window and pinned are fixed values; only height,
            // url, index and the selected/active flags come from the tab.
            vellaNexCrxTabBean.setAudible(true);
            vellaNexCrxTabBean.setAutoDiscardable(true);
            vellaNexCrxTabBean.setGroupId(0);
            vellaNexCrxTabBean.setHeight(tab.getHeight());

            vellaNexCrxTabBean.setId(i + 1000);
            vellaNexCrxTabBean.setUrl(url);
            vellaNexCrxTabBean.setIndex(i);
            vellaNexCrxTabBean.setSelected(selectedIndex == i ? true : false);
            vellaNexCrxTabBean.setWindowId(0);
            vellaNexCrxTabBean.setActive(selectedIndex == i ? true : false);
            vellaNexCrxTabBean.setPinned(false);
            response = gson.toJson(vellaNexCrxTabBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    @Override
    public void onKeyAdded(String link) {
        // Forwards the link to the host's onLinkAdded.
        callbacks.onLinkAdded(link);
    }

    @Override
    public void addKey(String url) {
        callbacks.onAddKey(url);
    }

    /**
     * Starts a subscription flow. A fresh token replaces any earlier one and expires after 60 s.
     * About 50 ms later the JSON argument is parsed and a confirm is shown in the current tab,
     * whose OK branch passes the token back through JSInterface.searchAdd.
     */
    @Override
    public void flushKey(String finalUrl) {

        String token = TimeUtils.generateId();
        subscribeToken = token;
        ((BrowserView) context).getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Clears the token only if no newer one has replaced it. Example: call A at 0 s,
                // call B at 30 s; A's timer fires at 60 s, sees B's token and leaves it alone.
                if (TextUtils.equals(subscribeToken, token)) {
                    subscribeToken = "";
                }
            }
        }, 60 * 1000);
        ((BrowserView) context).getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the argument is not valid JSON, a rule_fail toast with the error message
                    // is shown instead of the confirm.
                    pendingSubscribe = new JSONObject(finalUrl);
                    // The token is read from the field when this runnable runs, so it is the
                    // newest token, not necessarily the one created by this call.
                    String js = "javascript:if (window.confirm('是否安装此订阅源？')) {" +
                            "JSInterface.searchAdd('" + subscribeToken + "');" +
                            "}else {}";
                    ((BrowserView) context).getCurrentTab().loadJs(js);
                } catch (Exception e) {
                    ToastUtil.show(context, context.getString(R.string.rule_fail) + e.getMessage().toString());
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    /**
     * Sets the host's default URL on the UI thread.
     */
    @Override
    public void removeKey(String url) {
        ((BrowserView) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BrowserView) context).setDefaultUrl(url);
            }
        });
    }

    @Override
    public boolean hasKey(String key) {
        // Always returns true, whatever key is given.
        return true;
    }


    @Override
    public void dropKey(String status) {
        ((BrowserView) context).setStatusText(status);

    }


    @Override
    public void putPairAsync(String name, String key) {
        // Starts a download by posting a DownloadEvent with key as the URL and name as the file
        // name.
        DownloadEvent downloadEvent = new DownloadEvent();
        downloadEvent.setUrl(key);
        downloadEvent.setName(name);
        EventBus.getDefault().post(downloadEvent);

    }

    /**
     * Posts SENDRESPONSE with payload "version#state". The url "pop" forces the popup state;
     * example: version 3 from a popup gives "3#1".
     */
    @Override
    public void appendTyped(String response, int version, String url) {
        if (!TextUtils.isEmpty(url) && TextUtils.equals("pop", url)) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SENDRESPONSE,
                    version + "#" + OpenMode.POPWEB.getState(), response));

        } else {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SENDRESPONSE,
                    version + "#" + windowMode.getState(), response));
        }
    }

    @Override
    public void putRecord(String name, String key, String value) {
        // The storage key is the hash of the namespace plus the key. An empty name uses sessionId,
        // so the same key is kept apart per window, and per name when one is given.
        BackupStore.putString(HashUtils.hash((TextUtils.isEmpty(name) ? sessionId : name) + key), value);

    }

    @Override
    public String findRecord(String name, String key) {
        // Reads the value written by putRecord with the same namespace rule; returns an empty
        // string when nothing is stored.
        String result = BackupStore.getString(HashUtils.hash((TextUtils.isEmpty(name) ? sessionId : name) + key), "");
        return result;
    }

    @Override
    public void markKey(String key) {
        // Forwards to onJsMessage, which does nothing unless the host overrides it.
        callbacks.onJsMessage(key);
    }

    /**
     * Returns the installed app's versionCode, or -1 if looking up its own package throws
     * NameNotFoundException.
     */
    @Override
    public int getCount() {
        int versionCode = -1;
        PackageManager pm = BaseApplication.getAppContext().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
            versionCode = pi.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public boolean isNightMode() {
        // Reads night mode from the application.
        return BaseApplication.getAppContext().isNightMode();
    }

    @Override
    public void notifyKey(String jsString) {
        // Forwards the script text to the host's onNotify.
        callbacks.onNotify(jsString);
    }

    @Override
    public void putPair(String key, String value) {
        // Writes into a process-wide post map held by the globalvariable BaseApplication, so every
        // bridge instance sees the entry.
        com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getPostMap().put(key, value);
    }

    @Override
    public void commit() {
        // Forwards to onPageFinished.
        callbacks.onPageFinished();
    }

    @Override
    public void closeStore() {
        // Asks the host to close the tab.
        callbacks.closeTab();
    }

    @Override
    public void openStore() {
        // Forwards to onLoadFinished, a no-op by default.
        callbacks.onLoadFinished();
    }

    @Override
    public void readPicture() {
        // Forwards to the host's flushAll.
        callbacks.flushAll();
    }

    @Override
    public String getSessionId() {
        // Returns the host's history JSON, not the sessionId field.
        return callbacks.getHistoryJson();
    }

    @Override
    public String getStoreName() {
        // Returns the host's list JSON, "[]" unless the host overrides getListJson.
        return callbacks.getListJson();
    }





    @Override
    public void selectKey(String data) {
        // Posts TOURLADDTAB with the raw data for the home Activity to handle.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, data));
    }

    /**
     * putTyped, updateTyped and replaceTyped all forward their arguments to dispatchMessage in the
     * same way.
     */
    @Override
    public void putTyped(String key, int value, String name) {
        callbacks.dispatchMessage(key, value, name);
    }

    @Override
    public void updateTyped(String key, int value, String name) {
        callbacks.dispatchMessage(key, value, name);
    }

    @Override
    public void swapPair(String url, String keyName) {
        // Forwards both strings to the host's swapPair.
        callbacks.swapPair(url, keyName);
    }

    /**
     * Posts PORTCONNECT with payload "keyName#loadJsStart#connectVersion#state"; the url "pop"
     * forces the popup state.
     */
    @Override
    public void putIndexed(String keyName, String loadJsStart, int connectVersion, String url) {
        if (!TextUtils.isEmpty(url) && TextUtils.equals("pop", url)) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.PORTCONNECT,
                    keyName + "#" + loadJsStart + "#" + connectVersion + "#" + OpenMode.POPWEB.getState()));

        } else {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.PORTCONNECT,
                    keyName + "#" + loadJsStart + "#" + connectVersion + "#" + windowMode.getState()));
        }
    }

    @Override
    public void resetBounds() {

    }

    /**
     * Posts POSTNATIVEMSG with the message and an extra of "state#sessionId".
     */
    @Override
    public void putList(String message, String url) {
        if (!TextUtils.isEmpty(url) && TextUtils.equals("pop", url)) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.POSTNATIVEMSG,
                    message, OpenMode.POPWEB.getState() + "#" + sessionId));

        } else {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.POSTNATIVEMSG,
                    message, windowMode.getState() + "#" + sessionId));
        }

    }

    /**
     * Posts POSTMESSAGE with the message and an extra of "state#sessionId#portId#version".
     */
    @Override
    public void putGroup(String message, String connectVersion, String portId, int version, String url) {
        if (!TextUtils.isEmpty(url) && TextUtils.equals("pop", url)) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.POSTMESSAGE,
                    message, OpenMode.POPWEB.getState() + "#" + sessionId + "#" + portId + "#" + version));

        } else {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.POSTMESSAGE,
                    message, windowMode.getState() + "#" + sessionId + "#" + portId + "#" + version));
        }
    }

    @Override
    public void setPairSafe(String key, String value) {
        // Forwards the pair to the host's setPairSafe.
        callbacks.setPairSafe(key, value);
    }

    /**
     * Normalizes a tab id as getKeyAt does, but always acts on the active tab. It builds a key of
     * "a" plus the hash of the value and passes both to an InjectStyleRunnable on the UI thread.
     * Returns "succss" as soon as the runnable is queued, and null on error.
     */
    @Override
    public String readIndexed(int keyName, String value) {
        int tabId = keyName;
        if (tabId >= 1000) {
            tabId = tabId - 1000;
        }
        try {
            // The BrowserView cast comes before the instanceof check, so a context of another type
            // throws ClassCastException here, which the catch turns into a null result.
            BrowserTab tab = ((BrowserView) context).getTabManager().getActiveTab();
            String key = "a" + HashUtils.hash(value);
            if (!(context instanceof BrowserView)) {
                return null;
            }
            ((BrowserView) context).runOnUiThread(new unnamed.InjectStyleRunnable(this, tab, key, value, tabId));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return "succss";
    }

    /**
     * Posts TABSENMSG with "keyName#parseInt#state" as the payload and the trimmed message as the
     * extra.
     */
    @Override
    public void putEntryAt(int keyName, String trim, int parseInt, String url) {
        if (!TextUtils.isEmpty(url) && TextUtils.equals("pop", url)) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TABSENMSG,
                    keyName + "#" + parseInt + "#" + OpenMode.POPWEB.getState(), trim));

        } else {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TABSENMSG,
                    keyName + "#" + parseInt + "#" + windowMode.getState(), trim));
        }
    }

    @Override
    public void setMode(int mode) {
        // Forwards the value to onProgress.
        callbacks.onProgress(mode);
    }

    @Override
    public void setPair(String key, String value) {
        // Forwards the pair to the host's setPair.
        callbacks.setPair(key, value);
    }

    /**
     * Runs only when no prompt is showing and the COPYBOARD setting is on. The host's copy status
     * is looked up; for any status other than ask, a task runs 1.2 s later that reads the
     * clipboard when allowed and shows the blockcopy_suc tip otherwise. Ask does nothing here.
     */
    @Override
    public void setFlags(boolean sss, boolean ele, String url) {
        if (!dialogShowing) {
            if (SettingsStore.getBoolean("COPYBOARD", false)) {
                String host = "";
                try {
                    host = UrlUtils.getHost2(url);
                    PowerBean.Status status = PowerDao.getCopyStatus(host);
                    if (status != PowerBean.Status.ask) {
                        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (status == PowerBean.Status.allow) {
                                    String text = ClipboardUtil.getText(context);
                                    if (TextUtils.isEmpty(text) || text.length() <= 30) {
                                    } else {
                                        text.substring(0, 29);
                                    }
                                } else {
                                    ToastUtil.showTip(context, context.getString(R.string.blockcopy_suc));
                                }
                            }
                        }, 1200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void putPairForDevtool(String key, String value) {
        // Forwards the pair to onDevtoolPair.
        callbacks.onDevtoolPair(key, value);
    }

    @Override
    public void putString(String key, String value) {

    }

    @Override
    public void keeListTime(long startMillis, long endMillis) {
        // Passes the start and end times to the host's onTimeRange.
        callbacks.onTimeRange(startMillis, endMillis);
    }

    /**
     * Shows the given text as a toast, posted to the UI thread so scripts can call it from any
     * thread.
     */
    @Override
    public void setKeyName(String key) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(context, key);
            }
        });
    }

    @Override
    public void beginTransaction() {

    }

    @Override
    public void resetStore() {

    }

    @Override
    public void release() {

    }

    @Override
    public void putEntries(String key, String name, String value, String extra) {

    }

    /**
     * Only text starting with '{' is saved through MmkvPrefs.saveLoginMessage and applied with
     * applyConfig; anything else is ignored. The JSON is not validated here.
     */
    @Override
    public void logEvent(String trim) {
        if (!TextUtils.isEmpty(trim) && trim.startsWith("{")) {
            unnamed.MmkvPrefs.saveLoginMessage(trim);
            callbacks.applyConfig(trim);
        }
    }

    /**
     * Handles a script's copy of domainDb, checked against the host of htmlDetail. For allow or
     * ask, the text is copied after 300 ms, with the copyok toast only for allow. Ask also shows a
     * notification after 300 ms that records the user's choice for the host. Any other status
     * copies nothing.
     */
    @Override
    public void putTriplet(String loadType, String domainDb, String htmlDetail) {
        if (!dialogShowing) {
            String host;
            try {
                host = UrlUtils.getHost2(htmlDetail);
                PowerBean.Status status = PowerDao.getCopyStatus(host);
                if (status == PowerBean.Status.ask || status == PowerBean.Status.allow) {
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.copyToClipboard(context, domainDb, (status == PowerBean.Status.allow ? context.getString(R.string.copyok) : null));
                        }
                    }, 300);
                    if (status == PowerBean.Status.ask) {
                        // Set at once, before the delayed notification appears, so copy calls
                        // arriving in the meantime are skipped.
                        dialogShowing = true;
                        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String domainDbLocal = domainDb;
                                // Example: a 40-character text shows its first 29 characters plus
                                // "...", 32 characters in all; a 30-character text is shown whole.
                                if (domainDbLocal.length() > 30) {
                                    domainDbLocal = domainDb.substring(0, 29) + "...";
                                }
                                Notification.show(context, context.getString(R.string.tp_10), domainDbLocal + context.getString(R.string.javacopy_0), R.mipmap.bar_newpage_gray)
                                        .setDurationTime(Notification.DURATION_TIME.LONG)
                                        .setCustomView(R.layout.layout_custom_notification_button, new Notification.OnBindView() {
                                            @Override
                                            public void onBind(Notification to, View v) {
                                                TextView btn_reply = (TextView) v.findViewById(R.id.btn_reply);
                                                btn_reply.setText(R.string.javacopy_1);
                                                TextView btn_dismiss = (TextView) v.findViewById(R.id.dismiss);
                                                btn_dismiss.setText(R.string.javacopy_2);
                                                TextView btn_neverShow = (TextView) v.findViewById(R.id.neverShow);
                                                btn_neverShow.setText(R.string.ignore);
                                                btn_reply.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        to.dismiss();
                                                        dialogShowing = false;
                                                        try {
                                                            String title = ((BrowserView) context).getCurrentTab().getTitle();
                                                            // The reply button saves a COPY record of kind 0 for
                                                            // the host, with the current tab title. The dismiss
                                                            // button below saves kind 1, and the ignore button
                                                            // saves nothing.
                                                            PowerDao.saveRecord(0, UrlUtils.getHost2(htmlDetail), title, "COPY");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                btn_dismiss.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        to.dismiss();
                                                        dialogShowing = false;
                                                        try {
                                                            String title = ((BrowserView) context).getCurrentTab().getTitle();
                                                            PowerDao.saveRecord(1, UrlUtils.getHost2(htmlDetail), title, "COPY");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                btn_neverShow.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        to.dismiss();
                                                        dialogShowing = false;
                                                    }
                                                });
                                            }
                                        })
                                        .setOnDismissListener(new OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Also clears the flag when the notification times
                                                // out or is closed without a button press.
                                                dialogShowing = false;
                                            }
                                        });
                            }
                        }, 300);
                    }
                }
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Evaluates script in the active tab on the UI thread and returns "18" at once, before
     * evaluation. The result is posted as a BACKDOJS event holding JS that looks up
     * scriptCallBack[callbackId], calls it with the value wrapped in an array, then deletes it so
     * each callback runs once. Only the tab lookup is synchronized.
     */
    @Override
    public synchronized String executeScript(int index, String script, String callbackId) {
        try {
            BrowserTab tab = ((BrowserView) context).getTabManager().getActiveTab();
            ((BrowserView) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tab is captured on the calling thread; if there is no active tab nothing
                    // is posted, and the page callback never fires.
                    if (tab != null) {
                        tab.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.BACKDOJS,
                                        "var yjvhuvrvirfun = yujiancrx.tabs.scriptCallBack['" + callbackId
                                                + "'];if(yjvhuvrvirfun){yjvhuvrvirfun([" + value
                                                + "]);delete  yujiancrx.tabs.scriptCallBack['" + callbackId + "']}"));
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "18";
    }

    /**
     * Keeps a JSON list of key/value pairs under the hash of name in BackupStore. The first entry
     * with a matching key has its value replaced; otherwise a new entry is appended. Example:
     * stored [{a,1}]; putting (a,2) gives [{a,2}], then putting (b,3) gives [{a,2},{b,3}].
     */
    @Override
    public void putTripleValue(String name, String key, String value) {
        String json = BackupStore.getString(HashUtils.hash(name), "");
        Gson gson = GlobalConfig.getInstance().getGson();
        if (TextUtils.isEmpty(json)) {
            List<TwoStringBean> twoStringBeanList = new ArrayList<>();
            TwoStringBean twoStringBean = new TwoStringBean(key, value);
            twoStringBeanList.add(twoStringBean);
            String newJson = gson.toJson(twoStringBeanList);
            BackupStore.putString(HashUtils.hash(name), newJson);
        } else {
            List<TwoStringBean> twoStringBeans = gson.fromJson(json, new TypeToken<ArrayList<TwoStringBean>>() {
            }.getType());
            boolean has = false;
            for (TwoStringBean bean : twoStringBeans) {
                if (TextUtils.equals(bean.getKey(), key)) {
                    has = true;
                    bean.setValue(value);
                    break;
                }
            }
            if (!has) {
                twoStringBeans.add(new TwoStringBean(key, value));
            }
            String newJson = gson.toJson(twoStringBeans);
            BackupStore.putString(HashUtils.hash(name), newJson);
        }
    }

    @Override
    public String getStorage(String name, String key) {
        // Returns the whole stored list for name, or "[]" when there is none; the key argument
        // plays no part in the lookup.
        return BackupStore.getString(HashUtils.hash(name), "[]");
    }

    @Override
    public void putTypedKey(String s, int kb, String atr) {
    }


    /**
     * Builds a JSON-style array of ids from saved scripts whose jsname contains " Id " and " From
     * " plus the current page's main domain. The id is the text between those markers. Example:
     * "Foo Id 42 From example.com" and "Bar Id 7 From example.com" on example.com give "[42,7]".
     * Ids are inserted unquoted. An exception stops the scan, and the ids found so far are still
     * returned.
     */
    @Override
    public String getLastError() {
        String host = "";
        String r = "";
        try {
            host = UrlUtils.getMainDomain(callbacks.getCurrentUrl());
            List<MySptBean> mySptBeans = MySptDao.queryAll();
            for (int i = 0; i < mySptBeans.size(); i++) {
                MySptBean mySptBean = mySptBeans.get(i);
                String name = mySptBean.getDetail().getJsname();
                if (name.contains(" Id ") && name.contains(" From " + host)) {
                    String[] jsNameIds = name.split(" Id ");
                    String id = jsNameIds[1].split(" From ")[0];
                    if (!TextUtils.isEmpty(r)) {
                        r += ",";
                        r += id;
                    } else {
                        r = "[";
                        r += id;
                    }
                }
            }
        } catch (Exception e) {

        }
        return TextUtils.isEmpty(r) ? "[]" : r + "]";
    }

    /**
     * True when any saved script for the current main domain has a jsname containing " Id "
     * followed by js. Because it is a contains check, js "4" also matches "Id 42".
     */
    @Override
    public boolean isStored(String js) {
        String host = "";
        try {
            host = UrlUtils.getMainDomain(callbacks.getCurrentUrl());
            List<MySptBean> mySptBeans = MySptDao.queryAll();
            for (int i = 0; i < mySptBeans.size(); i++) {
                MySptBean mySptBean = mySptBeans.get(i);
                String name = mySptBean.getDetail().getJsname();
                if (name.contains(" Id " + js) && name.contains(" From " + host)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Opens the photo viewer. An address with no '#' opens that single image. "a.jpg,b.jpg#1"
     * opens both images starting at position 1. A position that is not a number falls back to 0,
     * and an address with more than one '#' opens nothing.
     */
    @Override
    public void setLabel(String address) {
        if (!TextUtils.isEmpty(address)) {
            if (!address.contains("#")) {
                ActivityLauncher.startPhotoSortActivityForSingle(context, address);
            } else {
                String[] url_pos = address.split("#");
                if (url_pos.length == 2) {
                    String url = url_pos[0];
                    int pos = 0;
                    try {
                        pos = Integer.parseInt(url_pos[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (url.contains(",")) {
                        String[] urls = url.split(",");
                        ActivityLauncher.startPhotoSortActivity(context, urls, pos);
                    } else {
                        ActivityLauncher.startPhotoSortActivityForSingle(context, url);
                    }

                }
            }
        }
    }

    /**
     * Runs a cross-origin request only for a registered script whose jskey equals fun; if several
     * match, the last jsname wins. An empty fun, the literal marker string or an unknown key drops
     * the request. A stored "kuayu"+fun grant sends at once; otherwise the request is queued
     * behind one permission dialog.
     */
    @Override
    public void putExtended(String fun, String kmethod, String kurl, String body, String headers, String key) {
        if (!TextUtils.isEmpty(fun) && !TextUtils.equals(fun, "#yujiankey#")) {
            //权限判断
            String jsName = null;
            for (JSFromNetBean jsFromNetBean : BrowserConfig.getInstance().getJsScripts()) {
                if (TextUtils.equals(jsFromNetBean.getJskey(), fun)) {
                    jsName = jsFromNetBean.getJsname();
                }

            }
            if (!TextUtils.isEmpty(jsName)) {
                XmlHttpBean xmlHttpBean = new XmlHttpBean(fun, kmethod, kurl, body, headers, key);
                boolean hasAuth = SettingsStore.getBoolean("kuayu" + fun, false);
                if (hasAuth) {
                    sendXmlHttp(xmlHttpBean);

                } else {
                    if (pendingRequests == null) {
                        pendingRequests = new ArrayList<>();
                    }
                    pendingRequests.add(xmlHttpBean);

                    // Only the request that makes the queue length 1 opens the dialog; later ones
                    // wait in the list. Example: three requests arrive before the user answers,
                    // one dialog shows, and OK sends all three.
                    if (pendingRequests.size() <= 1) {
                        String finalJsName = jsName;
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String content = String.format(context.getResources().getString(R.string.kuayumsg), finalJsName);
                                MessageDialog.show((AppCompatActivity) context, context.getResources().getString(R.string.tip), content, context.getResources().getString(R.string.sure), context.getResources().getString(R.string.deny), context.getResources().getString(R.string.foreveragree))
                                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                for (XmlHttpBean pendingRequest : pendingRequests) {
                                                    sendXmlHttp(pendingRequest);
                                                }
                                                // OK sends the queued requests and clears them; deny
                                                // only clears them. The third button stores a
                                                // permanent grant for this script key, then sends
                                                // and clears.
                                                pendingRequests.clear();
                                                return false;
                                            }
                                        }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                pendingRequests.clear();
                                                return false;
                                            }
                                        }).setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                SettingsStore.putBoolean("kuayu" + fun, true);
                                                for (XmlHttpBean pendingRequest : pendingRequests) {
                                                    sendXmlHttp(pendingRequest);
                                                }
                                                pendingRequests.clear();
                                                return false;
                                            }
                                        }).setCancelable(false);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Loads the URL on a pool thread with the JS navigation source. A non-empty name is required,
     * though name is not otherwise used.
     */
    @Override
    public void mergePair(String urlJsonOrSingleUrl, String name) {
        if (!TextUtils.isEmpty(urlJsonOrSingleUrl)) {
            if (!TextUtils.isEmpty(name)) {
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        BrowserView mainActivity = (BrowserView) context;
                        mainActivity.loadUrlWithHeaders(urlJsonOrSingleUrl, false, null, MediaInfo.NavigationSource.JS, null);
                    }
                });

            }
        }
    }

    /**
     * On a pool thread, stores key in CacheStore under "ua" plus the hash of data, skipping the
     * write when the stored value already matches. CacheStore.init runs first on every call.
     */
    @Override
    public void putWithMeta(String data, String key) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                CacheStore.init(context);
                String cookies = CacheStore.getString("ua" + HashUtils.hash(data), "");
                if (TextUtils.equals(cookies, key)) {
                    return;
                }
                CacheStore.putString("ua" + HashUtils.hash(data), key);
            }
        });

    }

    /**
     * Passes the given geometry to the current tab's video view as its picture-in-picture
     * rectangle on the UI thread. Errors, such as having no video view, are ignored.
     */
    @Override
    public void setBounds(int index, float top, float width, float height, float fontSize) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((BrowserView) context).getCurrentTab().getVideoview().setPictureInPictureRect(top, width, height, fontSize);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void rebuildStore() {
        // Posts CHECKINPUTOK with an empty payload.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CHECKINPUTOK, ""));

    }

    @Override
    public void storeTriple(String data, String c_key, String j_key) {

        ((BrowserView) context).runOnUiThread(new StoreTripleTask(this, c_key, data, j_key));

    }

    /**
     * Posts CONTEXTMENU with "key#sessionId" and appScreen, then returns null without waiting for
     * any result.
     */
    @Override
    public String readPair(String key, String appScreen) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CONTEXTMENU,
                key + "#" + sessionId, appScreen));
        return null;
    }

    @Override
    public void setSource(String lastCheckTime) {
        // Forwards the value to onSource, a no-op by default.
        callbacks.onSource(lastCheckTime);
    }

    @Override
    public void search(String s) {
        // Forwards to the host's onUnlock.
        callbacks.onUnlock(s);
    }

    @Override
    public void setTag(String value) {
        // Forwards to onTag, a no-op by default.
        callbacks.onTag(value);
    }

    @Override
    public void removeEntry(String delete) {
        // Forwards to the host's onUrl.
        callbacks.onUrl(delete);
    }

    @Override
    public void setAutoSave(boolean sle) {
        // Forwards the flag to the host's setAutoSave.
        callbacks.setAutoSave(sle);
    }

    @Override
    public void addHtml(String name) {
        // Passes the name to the host's flushTitle.
        callbacks.flushTitle(name);
    }

    @Override
    public void setSize(int x, int y) {
        // Passes the size to onSizeChanged.
        callbacks.onSizeChanged(x, y);
    }

    @Override
    public void clearData() {
        // Asks the host to reload the page through onPageReload.
        callbacks.onPageReload();
    }

    @Override
    public void removeName(String data) {
        // Forwards to the host's onRemoveName.
        callbacks.onRemoveName(data);
    }

    @Override
    public void deleteValue(String data) {
        // Passes the data to onTitleChange.
        callbacks.onTitleChange(data);
    }

    /**
     * Sends pendingSubscribe only when data equals the live token. The token is not cleared here,
     * so it stays valid until its 60 s timer runs. An expired, wrong or missing token shows the
     * dingyue_timeout toast.
     */
    @Override
    public void forgetKey(String data) {
        if (!TextUtils.isEmpty(subscribeToken) && TextUtils.equals(data, subscribeToken)) {
            ((BrowserView) context).sendJsonMessage(pendingSubscribe, data);

        } else {
            ToastUtil.show(context, context.getString(R.string.dingyue_timeout));
        }
    }

    @Override
    public void appendPair(String s, String data) {
        // Forwards both strings to the host's appendPair.
        callbacks.appendPair(s, data);
    }

    @Override
    public void scrollToTop() {

    }

    /**
     * Expects a JSON array of URL strings and loads each one in turn on a pool thread, so
     * ["a","b"] loads two URLs. Data that is not an array, or a null entry, throws; the error is
     * ignored and the remaining URLs are not loaded.
     */
    @Override
    public void loadRecord(String data) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> s = Arrays.asList(new Gson().fromJson(data, String[].class));
                    List<String> urls = new ArrayList<>(s);
                    for (int i = 0; i < urls.size(); i++) {
                        ((BrowserView) context).loadUrlWithHeaders(urls.get(i).toString(), false, null, MediaInfo.NavigationSource.JS, null);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public String getDefaultKey() {
        // Returns the host's default key, an empty string unless the host overrides it.
        return callbacks.getDefaultKey();
    }

    @Override
    public void setUserAgent(String value) {
        ((BrowserView) context).getCurrentTab().getSettings().setUserAgentString(value);
    }

    /**
     * Returns saved account data only when the requested URL's host equals the current page's
     * host; example: a page on a.com asking for b.com gets "". The record is found by host and
     * path and decrypted with a key built from that value. Any failure, such as no stored record,
     * returns "".
     */
    @Override
    public String getAccount(String url) {
        try {
            String pageUrl = callbacks.getCurrentUrl();
            if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)
                    || !TextUtils.equals(UrlUtils.getHost2(url), UrlUtils.getHost2(pageUrl))) {
                return "";
            }
            String host = UrlUtils.getHostAndPath(url);
            AccountBean accountBean = AccountCrypto.getByHost(host);
            return new StringCipher(host + "moujiji").decrypt(accountBean.getDetail());
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String fetchValue(String key, String name) {
        // The key is namespaced as "key#sessionId", and name is passed as the default value.
        return callbacks.getStorageValue(key + "#" + sessionId, name);
    }

    @Override
    public String readValue(String key) {
        // Always returns an empty string.
        return "";
    }

    /**
     * Returns a one-element JSON array describing the active tab when the query object has an
     * "active" field, whatever its value, including false. Any other query, or invalid JSON,
     * returns "[]".
     */
    @Override
    public String readKey(String data) {
        Gson gson = new Gson();
        String response = "[]";
        try {
            JSONObject jsonObject = new JSONObject(data);

            List<VellaNexCrxTabBean> vellaNexCrxTabBeanList = new ArrayList<>();
            if (jsonObject.has("active")) {
                VellaNexCrxTabBean vellaNexCrxTabBean = new VellaNexCrxTabBean();
                BrowserView mainActivity = (BrowserView) context;
                TabManager tabManager = mainActivity.getTabManager();
                int selectedIndex = tabManager.getSelectedIndex();
                BrowserTab tab = null;
                tab = tabManager.getActiveTab();
                String url = tab.getUrl();

                vellaNexCrxTabBean.setAudible(true);
                vellaNexCrxTabBean.setAutoDiscardable(true);
                vellaNexCrxTabBean.setGroupId(0);
                vellaNexCrxTabBean.setActive(true);
                vellaNexCrxTabBean.setHeight(tab.getHeight());

                vellaNexCrxTabBean.setId(selectedIndex + 1000);
                vellaNexCrxTabBean.setUrl(url);
                vellaNexCrxTabBean.setIndex(selectedIndex);
                vellaNexCrxTabBean.setSelected(true);
                vellaNexCrxTabBean.setWindowId(0);
                vellaNexCrxTabBean.setPinned(false);
                vellaNexCrxTabBeanList.add(vellaNexCrxTabBean);

            }

            response = gson.toJson(vellaNexCrxTabBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void putCounted(String key, String pr, String es, int pAtr) {

    }

    @Override
    public void rewind() {

    }

    /**
     * Refreshes the page 100 ms later through the UI handler.
     */
    @Override
    public void trimStore() {
        ((BrowserView) context).getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((BrowserView) context).refreshPage();
            }
        }, 100);
    }

    /**
     * Inserts a collect type named type, stamped with the current time in milliseconds as text,
     * and returns what the insert returns. An empty type returns -1 and inserts nothing.
     */
    @Override
    public int lengthOf(String type) {
        if (!TextUtils.isEmpty(type)) {

            long time = System.currentTimeMillis();
            return CollectRepository.insert(new CollectTypeBean(0, type, "", time + ""));
        }
        return -1;
    }

    /**
     * Maps the host's copy status to a number: allow gives 2, any other status except ask gives 1,
     * and ask or an error gives -1. syncStore treats anything but -1 as already decided.
     */
    @Override
    public int indexOfKey(String url) {
        String host = "";
        try {
            host = UrlUtils.getHost2(url);
            PowerBean.Status status = PowerDao.getCopyStatus(host);
            if (status != PowerBean.Status.ask) {
                if (status == PowerBean.Status.allow) {
                    return 2;
                } else {
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Opens the print menu for the current tab on the UI thread and refreshes the badge on the
     * root layout when printing finishes.
     */
    @Override
    public void compact() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PdfPrinter.getInstance(context).showPrintMenu(((BrowserView) context).getCurrentTab(), new PdfPrinter.OnPrintFinishedListener() {
                    @Override
                    public void onComplete() {
                        BadgeManager.getInstance().refresh(((BrowserView) context).getRootLayout(), context);
                    }
                });
            }
        });
    }

    /**
     * On the UI thread, asks about copying for the current page unless a prompt is already showing
     * or the host already has a copy status. OK runs document.execCommand('copy') in the tab 500
     * ms later, the cancel button only closes, and the third button saves a COPY record of kind 1
     * for the host. OK saves no record.
     */
    @Override
    public void syncStore() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BrowserView mainActivity = (BrowserView) context;
                    String url = mainActivity.getCurrentTab().getUrl();
                    if (dialogShowing) {
                        return;
                    }
                    if (indexOfKey(url) != -1) {
                        return;
                    }
                    dialogShowing = true;
                    MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), context.getString(R.string.js_tp2),
                                    context.getString(R.string.js_tp3), context.getString(R.string.js_tp4), context.getString(R.string.js_tp5))
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog dialog, View v) {
                                    dialogShowing = false;
                                    try {
                                        // The host is parsed only for its check: a URL that makes
                                        // getHost2 throw skips the delayed copy.
                                        UrlUtils.getHost2(url);
                                        BrowserView mainActivity = (BrowserView) context;
                                        mainActivity.getCurrentTab().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                BrowserView mainActivity = (BrowserView) context;
                                                mainActivity.getCurrentTab().loadJs("javascript: try {document.execCommand('copy');}catch(e){}");
                                            }
                                        }, 500);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog dialog, View v) {
                                    dialogShowing = false;
                                    return false;
                                }
                            }).setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog dialog, View v) {
                                    dialogShowing = false;
                                    try {
                                        String title = ((BrowserView) context).getCurrentTab().getTitle();
                                        PowerDao.saveRecord(1, UrlUtils.getHost2(url), title, "COPY");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            }).setCancelable(false)
                            .setButtonOrientation(LinearLayout.VERTICAL);

                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void replaceTyped(String key, int value, String name) {
        callbacks.dispatchMessage(key, value, name);
    }

    /**
     * Shows a sheet for saving a page's form inputs, given as a JSON array in name. "[]" shows the
     * save_no_tip dialog. Non-empty entries start checked; if all are empty a tip is shown and
     * nothing opens. On confirm, a host that already has saved inputs has them cleared instead of
     * overwritten.
     */
    @Override
    public void replacePair(String key, String name) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.equals(name, "[]")) {
                        AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.save_no_tip, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                return false;
                            }
                        });
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(name);
                    // Throws JSONException for an empty array written in another form, such as "[
                    // ]", which passes the "[]" test; the outer catch then skips the sheet.
                    jsonArray.getString(0);
                    List<String> strings = new ArrayList<>(jsonArray.length());
                    boolean[] checkedItems = new boolean[jsonArray.length()];
                    boolean hasCheckedItems = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String stringValue = jsonArray.getString(i);
                        strings.add(stringValue);
                        if (!TextUtils.isEmpty(stringValue)) {
                            hasCheckedItems = true;
                            checkedItems[i] = true;
                        }
                    }
                    if (!hasCheckedItems) {
                        ToastUtil.showTip(context, context.getString(R.string.save_input_empty_tip));
                        return;
                    }
                    SaveInputSheet.showSaveInputSheet((Activity) context, strings, checkedItems, new SaveInputSheet.SelectionListener() {
                        @Override
                        public void onSelectionConfirmed(boolean[] checkedItems) {
                            try {
                                String host = unnamed.UrlUtils.getHost(key);
                                if (!TextUtils.isEmpty(SettingsStore.getString(host + "inputs", ""))) {
                                    SettingsStore.putString(host + "inputs", "");
                                    EventBus.getDefault().post(new ShowToastMessageEvent(context.getString(R.string.sleect_text_3)));
                                    return;
                                }

                                try {
                                    Gson gson = new Gson();
                                    String[] values = new String[strings.size()];
                                    for (int i = 0; i < strings.size(); i++) {
                                        // Unchecked entries are saved as empty strings so
                                        // positions stay aligned; example: ["u","","p"] with "p"
                                        // unchecked is saved as ["u","",""].
                                        values[i] = checkedItems[i] ? strings.get(i) : "";
                                    }
                                    // The values are encrypted with a key built from the host
                                    // before being stored under host + "inputs".
                                    StringCipher stringCipher2 = new StringCipher(host + "moujiji");
                                    String encodeValue = stringCipher2.encrypt(gson.toJson(values));
                                    SettingsStore.putString(host + "inputs", encodeValue);
                                    EventBus.getDefault().post(new ShowToastMessageEvent(context.getString(R.string.doanloadsuccess)));
                                } catch (Exception e) {
                                    e.printStackTrace();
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
    public void registerKey(String result) {
        // Forwards to onResult, a no-op by default.
        callbacks.onResult(result);
    }


    @Override
    public int getVersion() {
        // Returns 1 in night mode and 0 otherwise.
        return BaseApplication.getAppContext().isNightMode() ? 1 : 0;
    }
}
