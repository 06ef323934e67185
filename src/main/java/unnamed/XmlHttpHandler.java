/*
 * Host-side helper for page scripts that run in the tab of the HomeActivity it is built with. It
 * reports a site's copy permission from PowerDao, moves the current tab's view into a custom
 * fullscreen view and back, and schedules CSS injection through InjectStyleRunnable. It also
 * performs script HTTP requests with OkHttp, whose results return to the page through
 * XmlHttpCallback and XmlHttpRespondRunnable. The context must implement BrowserCallbacks, since
 * both constructors cast it, and most methods also cast it to HomeActivity. One OkHttpClient is
 * built lazily and kept in httpClient, and inFullscreen tracks the fullscreen state.
 */
package unnamed;

import app.browser.web.BrowserTab;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.beans.XmlHttpBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class XmlHttpHandler {

    public String tag;
    public final Context context;
    public final OpenMode mode;
    public final XmlHttpHandler.BrowserCallbacks callbacks;
    public boolean inFullscreen = false;
    public JSONObject settingsJson;
    public boolean isEnabled;
    /**
     * Created on the first sendXmlHttpRequest with 5 s connect and read timeouts, then reused for
     * later requests.
     */
    public OkHttpClient httpClient;
    public ArrayList pendingTokens;
    public String cachedUrl;

    /**
     * Constructor for the normal mode; tag stays null.
     */
    public XmlHttpHandler(Context context) {
        this.callbacks = (XmlHttpHandler.BrowserCallbacks) context;
        this.context = context;
        mode = OpenMode.NROMAL;
    }

    public XmlHttpHandler(CompatStatusBarActivity context, OpenMode mode, String tag) {
        this.callbacks = (XmlHttpHandler.BrowserCallbacks) context;
        this.context = context;
        this.mode = mode;
        this.tag = tag;
    }

    /**
     * Maps the host's stored status to a code: ask gives -1, allow gives 2, and anything else,
     * including null, gives 1. Any exception returns -1.
     */
    public final int getPermissionState(String url) {
        int permissionState = -1;
        try {
            String domain = UrlUtils.getHost(url);
            PowerBean.Status status = PowerDao.getCopyStatus(domain);
            if (status == PowerBean.Status.ask) {
                permissionState = -1;
            } else if (status == PowerBean.Status.allow) {
                permissionState = 2;
            } else {
                permissionState = 1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return permissionState;
    }

    /**
     * Detaches the current tab's view from the web container and hands it to showCustomViewForUrl.
     * The tab index is captured first so the hide callback can put the view back at the same
     * position.
     */
    public final void enterFullscreen(String url) {
        try {
            final HomeActivity bridge = (HomeActivity) this.context;
            AppSettings.getInstance().updateTime(System.currentTimeMillis(), false);
            final int index = bridge.getTabManager().getCurrentIndex();
            final View customView = bridge.getCurrentTab().getView();
            bridge.getWebContainer().removeView(customView);
            ToastUtils.showLongToast(this.context, this.context.getResources().getString(R.string.infull));
            bridge.showCustomViewForUrl(customView, new WebChromeClient2.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    try {
                        // Re-adding at the saved index keeps the tab views in order; a failure
                        // here is printed and the rest of the restore still runs.
                        bridge.getWebContainer().addView(customView, index);
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    ToastUtils.showLongToast(XmlHttpHandler.this.context, XmlHttpHandler.this.context.getResources().getString(R.string.infullout));
                    inFullscreen = false;
                    // The sticky SELECTPAGE event carries the index as text, so a subscriber that
                    // registers later still receives it and can reselect that tab.
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE,
                            String.valueOf(index)));

                    customView.setVisibility(View.VISIBLE);
                }
            }, url, false);
            // Set only after showCustomViewForUrl returns; any exception on the way resets it to
            // false.
            inFullscreen = true;

        } catch (Exception exception) {
            exception.printStackTrace();
            inFullscreen = false;
        }
    }

    /**
     * Returns "succss" as soon as the injection is queued on the UI thread, not when the style is
     * in the page, and null on failure. pageId values of 1000 or more are offset by 1000, e.g.
     * 1003 gives index 3 while 7 stays 7.
     */
    public final String injectCss(int pageId, String css) {
        final int index;
        if (pageId >= 1000) {
            index = pageId - 1000;
        } else {
            index = pageId;
        }
        try {
            // A context that is not a HomeActivity ends in null through the ClassCastException
            // caught below.
            BrowserTab tab = ((HomeActivity) this.context).getTabManager().getCurrentTab();
            String md5 = MiscUtils3.md5Hex(css);
            // The id depends only on the CSS, so injecting the same CSS twice reuses the id and
            // the page-side check skips the duplicate. The "a" prefix makes the id start with a
            // letter, as a # selector in querySelector needs.
            String injectId = "a" + md5;
            if (!(this.context instanceof HomeActivity)) {
                return null;
            }
            ((HomeActivity) this.context).runOnUiThread(
                    new InjectStyleRunnable(this, tab, injectId, css, index));
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return "succss";
    }

    /**
     * Builds an OkHttp request from the bean and enqueues it; the call returns at once and the
     * reply reaches the page later through XmlHttpCallback. Only POST with non-empty data gets a
     * body, and any other method leaves the builder at its default GET.
     */
    public final void sendXmlHttpRequest(XmlHttpBean requestBean) {
        boolean useJsonBody;
        String cookies = "";
        XmlHttpBean bean = requestBean;
        String method = bean.getMethod();
        String url = bean.getUrl();
        String data = bean.getData();
        String headerd = bean.getHeaderd();
        String number = bean.getNumber();
        try {
            // Cookies come from the current tab for the URL's host; if the URL cannot be parsed or
            // the lookup fails, the request is sent without them.
            String host = new URL(url).getHost();
            cookies = ((HomeActivity) this.context).getCurrentTab().getCookie(host);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Request.Builder requestBuilder = (new Request.Builder()).url(url);
        // The body type is picked in order: a JSON object, else a JSON array, both sent as
        // application/json, else form fields.
        if (!TextUtils.isEmpty(data) && TextUtils.equals(method, "POST")) {
            useJsonBody = false;
            try {
                new JSONObject(data);
                requestBuilder.post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), data));
                useJsonBody = true;
            } catch (Exception ignored) {
            }

            if (!useJsonBody) {
                try {
                    new JSONArray(data);
                    requestBuilder.post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), data));
                    useJsonBody = true;
                } catch (Exception ignored) {
                }
            }

            if (!useJsonBody) {
                try {
                    // Form text such as a=1&b=x%20y becomes fields a=1 and b=x y after URL
                    // decoding, and a pair without "=" gets an empty value. If parsing throws, the
                    // raw data is posted as application/x-www-form-urlencoded.
                    String[] keyValuePairs = data.contains("&") ? data.split("&") : new String[]{data};
                    FormBody.Builder formBuilder = new FormBody.Builder();

                    for (int index = 0; index < keyValuePairs.length; ++index) {
                        String[] parts = keyValuePairs[index].split("=");
                        String decodedValue = "";
                        if (parts.length > 1) {
                            decodedValue = URLDecoder.decode(parts[1]);
                        }

                        formBuilder.add(URLDecoder.decode(parts[0]), decodedValue);
                    }

                    requestBuilder.post(formBuilder.build());
                } catch (Exception exception) {
                    exception.printStackTrace();
                    requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data));
                }
            }
        }

        // headerd uses the same Name=Value&Name=Value form. A value that itself contains "=" is
        // rejoined, e.g. X=a=b gives header X with value a=b. A pair the builder rejects, such as
        // one with an empty name, is printed and skipped.
        if (!TextUtils.isEmpty(headerd) || !TextUtils.isEmpty(cookies)) {
            Headers.Builder headersBuilder = new Headers.Builder();
            String[] headerPairs = headerd.contains("&") ? headerd.split("&") : new String[]{headerd};

            for (int index = 0; index < headerPairs.length; ++index) {
                try {
                    String[] parts = headerPairs[index].split("=");
                    String headerValue;
                    if (parts.length == 2) {
                        headerValue = parts[1];
                    } else if (parts.length != 1 && parts.length > 2) {
                        headerValue = "";

                        for (int partIndex = 1; partIndex < parts.length; ++partIndex) {
                            headerValue += partIndex == 1 ? "" : "=";
                            headerValue += parts[partIndex];
                        }
                    } else {
                        headerValue = "";
                    }

                    headersBuilder.add(parts[0], headerValue);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // The Cookie header is added after the parsed ones, and headers() then replaces
            // whatever headers the request builder held.
            if (!TextUtils.isEmpty(cookies)) {
                headersBuilder.add("Cookie", cookies);
            }

            requestBuilder.headers(headersBuilder.build());
        }

        if (this.httpClient == null) {
            this.httpClient = HttpClientMapper.newHttpBuilder()
                    .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                    .readTimeout(5000L, TimeUnit.MILLISECONDS)
                    .build();
        }

        // number travels with the callback so the page can match the reply to its request.
        this.httpClient.newCall(requestBuilder.build()).enqueue(new XmlHttpCallback(this, bean, number));
    }

    /**
     * Opening mode passed to the second constructor; getState exposes its numeric code 0, 1 or 2.
     */
    public enum OpenMode {
        NROMAL(0),
        POPWEB(1),
        BACKGROUND(2);

        private int mState;

        OpenMode(int mState) {
            this.mState = mState;
        }

        public int getState() {
            return this.mState;
        }
    }

    /**
     * Operations the host activity provides to this handler; the context passed to either
     * constructor must implement it. Default methods are optional hooks, and getBookmarksJson
     * returns an empty JSON array unless overridden.
     */
    public interface BrowserCallbacks {
        void loadUrlWithTitle(String url, String title);
        String getCurrentUrl2();
        void openInNewTab(String url);
        void openInPopup(String url);
        void openUrl2(String url);
        void closeTab();
        void goBack();
        void goForward();
        void deleteHistory(String url);
        default String getBookmarksJson() {
            return "[]";
        }
        void addBookmark(String title, String url);
        void scrollTo(int x, int y);
        void setCookie(String url, String cookie);
        void copyText(String text);
        void showToast(String text);
        String getPageTitle();
        String getFromStorage(String key, String storageType);
        void openDownloads(String arg1);
        void showNotification(int notificationId, String title, String message);
        void reloadPage();
        void setTitle2(String arg1);
        void setProgress2(int arg1);
        void setFullscreenMode(boolean fullscreen);
        default void onSearchOpen() {
        }
        default void onSelectText(String selectedText) {
        }
        default void onShareUrl(String url) {
        }
        default void onDownloadStart(String url) {
        }
        default void onRefresh() {
        }
        default void onHomeVisible() {
        }
        default void onOrientationChange() {
        }
        default void onPauseVideo() {
        }
    }


}
