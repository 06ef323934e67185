/*
 * Builds a single shared OkHttp client with 10-second connect and read timeouts and a per-host
 * cookie jar. Two asynchronous form POSTs go through that client: a chat-result check and a
 * share-link lookup, and their callbacks report plain strings. The jar keeps cookies in memory and
 * adds cookies parsed from the persisted "bcookie" value for m.baidu.com hosts. It saves baidu.com
 * response cookies into that value while it is empty, and mirrors every received cookie into the
 * WebView cookie store. A static parser turns one JSON subscription record into a DingyueBean by
 * decoding prefixed sub-JSON for its url and content parts.
 */
package com.norvanex.modulecommon;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.example.moduledatabase.sql.model.DingyueBean;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.BrowserCacheUtil;
import unnamed.CloudUrls;
import unnamed.KeyValueStore;
import unnamed.MiscUtils3;
import unnamed.MmkvPrefs;
import unnamed.StringUtils;
import unnamed.TextResultCallback;
import unnamed.WebPushErrorConsumer;

public final class ApiClient {
    /**
     * Created lazily by getInstance; all requests sent through that instance share its client and
     * cookie jar.
     */
    public static ApiClient instance;
    public final OkHttpClient client;

    /**
     * In-memory cookies keyed by host, lost on restart. m.baidu.com and its subdomains also get
     * cookies parsed from the persisted "bcookie" string.
     */
    public static final class BaiduCookieJar implements CookieJar {
        /**
         * Maps a host name to the cookies last saved for it; it is guarded by the jar's
         * synchronized methods, which OkHttp may call from several threads.
         */
        public final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        @Override // okhttp3.CookieJar
        public final synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
            String host = httpUrl.host();
            ArrayList<Cookie> cookies = null;
            // Only m.baidu.com and its subdomains get the persisted cookies; for other hosts
            // cookies stays null and only the in-memory list is returned.
            if (host.equals("m.baidu.com") || host.endsWith(".m.baidu.com")) {
                String bd = KeyValueStore.kv.decodeString("bcookie", "");
                if (!TextUtils.isEmpty(bd)) {
                    cookies = new ArrayList<>();
                    if (bd.contains(";")) {
                        // Each piece split off at ";" becomes one cookie if it holds "="; pieces
                        // without "=" are skipped.
                        String[] split = StringUtils.splitWithLimit(-1, bd, ";");
                        int length = split.length;
                        for (int i = 0; i < length; i++) {
                            // A pair that fails to build is caught, logged and skipped, so the
                            // other pairs still load.
                            try {
                                String pair = split[i];
                                if (pair.contains("=")) {
                                    String[] nameValue = StringUtils.splitWithLimit(2, pair, "=");
                                    Cookie.Builder builder = new Cookie.Builder();
                                    builder.hostOnlyDomain(host);
                                    builder.name(nameValue[0]).value(nameValue[1]);
                                    cookies.add(builder.build());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (bd.contains("=")) {
                        try {
                            // A value with no ";" is treated as one name=value pair.
                            String[] nameValue = StringUtils.splitWithLimit(2, bd, "=");
                            Cookie.Builder builder = new Cookie.Builder();
                            builder.hostOnlyDomain(host);
                            builder.name(nameValue[0]).value(nameValue[1]);
                            cookies.add(builder.build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            try {
                if (cookies == null) {
                    List<Cookie> list = this.cookieStore.get(httpUrl.host());
                    return list == null ? new ArrayList<>() : list;
                }
                // The host's stored cookies come first and the persisted ones after; if both hold
                // the same name, both go into the request's Cookie header.
                List<Cookie> stored = this.cookieStore.get(httpUrl.host());
                if (stored == null) {
                    return cookies;
                }
                ArrayList<Cookie> merged = new ArrayList<>();
                merged.addAll(stored);
                merged.addAll(cookies);
                return merged;
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }

        /**
         * A response's cookies replace the host's stored cookies of the same name; the host's
         * other cookies stay.
         */
        @Override // okhttp3.CookieJar
        public final synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
            try {
                // The host is read again via java.net.URL for the baidu.com check and as the
                // WebView cookie URL, while the map key uses HttpUrl's host.
                String host = new URL(httpUrl.toString()).getHost();
                List<Cookie> kept = new ArrayList<>(list);
                List<Cookie> stored = this.cookieStore.get(httpUrl.host());
                if (stored != null) {
                    // Example: stored [a=1, b=2] and response [b=3] leave [b=3, a=1] for the host;
                    // an empty response list keeps all stored cookies.
                    for (Cookie old : stored) {
                        boolean replaced = false;
                        for (Cookie cookie : list) {
                            // Any cookie in the response with the old cookie's name marks it as
                            // replaced; names compare case-sensitively.
                            replaced |= cookie.name().equals(old.name());
                        }
                        if (!replaced) {
                            kept.add(old);
                        }
                    }
                }
                this.cookieStore.put(httpUrl.host(), kept);
                if (host.contains("baidu.com")) {
                    String joined = "";
                    for (int i = 0; i < list.size(); i++) {
                        // Builds "name=value;" for each response cookie, so [b=3, c=4] gives
                        // "b=3;c=4;", the form that loadForRequest splits.
                        joined = joined + list.get(i).name() + "=" + list.get(i).value() + ";";
                    }
                    // The persisted value is written only while it is empty, so later baidu.com
                    // responses never overwrite it here.
                    if (TextUtils.isEmpty(KeyValueStore.kv.decodeString("bcookie", ""))) {
                        AppPrefs.putString2("bcookie", joined);
                    }
                }
                // Mirror every cookie into the WebView cookie store
                for (int i = 0; i < list.size(); i++) {
                    BrowserCacheUtil.getInstance();
                    String cookie = list.get(i).name() + "=" + list.get(i).value();
                    // Only name and value are copied; path, expiry and other attributes are left
                    // out of the WebView cookie.
                    CookieManager.getInstance().setCookie(host, cookie);
                }
                BrowserCacheUtil.getInstance();
                // Flush asks the WebView cookie store to persist the cookies just set.
                CookieManager.getInstance().flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class ShareUrlCallback implements Callback {

        public final UrlCallback callback;

        public final String originalUrl;

        public ShareUrlCallback(UrlCallback urlCallback, String originalUrl) {
            this.callback = urlCallback;
            this.originalUrl = originalUrl;
        }

        @Override // okhttp3.Callback
        public final void onFailure(Call call, IOException e) {
            // A network failure reports an empty string, not the original link.
            this.callback.onResult("");
        }

        @Override // okhttp3.Callback
        public final void onResponse(Call call, Response response) throws IOException {
            UrlCallback urlCallback = this.callback;
            String body = response.body().string();
            try {
                // A body like {"data":{"shareUrl":"X"}} yields X; a missing key or a non-JSON body
                // throws and falls back to the link that was sent.
                urlCallback.onResult(new JSONObject(body).getJSONObject("data").getString("shareUrl"));
            } catch (Exception e) {
                urlCallback.onResult(this.originalUrl);
                e.printStackTrace();
            }
        }
    }

    public interface UrlCallback {
        void onResult(String url);
    }

    public ApiClient() {
        BaiduCookieJar baiduCookieJar = new BaiduCookieJar();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // The jar is created per client, so its cookies live only as long as this instance.
        this.client = builder.connectTimeout(10000L, timeUnit).readTimeout(10000L, timeUnit).cookieJar(baiduCookieJar).build();
    }

    /**
     * Every listed key must be present, or getString/getInt throws JSONException to the caller;
     * the method returns null when the content part has neither the JSOUP$ nor the JS$ prefix.
     */
    public static DingyueBean parseDingyue(JSONObject json) throws JSONException {
        int id = json.getInt("id");
        String title = json.getString("title");
        String urlSpec = json.getString("url");
        String contentSpec = json.getString("content");
        String introduction = json.getString("introduction");
        String after = json.getString("after");
        int time = json.getInt("time");
        DingyueBean dingyueBean = new DingyueBean();
        dingyueBean.id = id;
        dingyueBean.title = title;
        DingyueBean.MURL murl = new DingyueBean.MURL();
        // The url field holds a prefix followed by a JSON object, e.g. URL${"ct":…}; both prefixes
        // read the same keys and differ only in the type they set. A url with neither prefix
        // leaves the MURL fields at their defaults.
        if (urlSpec.startsWith("URL$")) {
            JSONObject urlJson = new JSONObject(urlSpec.replace("URL$", ""));
            String ct = urlJson.getString("ct");
            String mo = urlJson.getString("mo");
            String data = urlJson.getString("data");
            String ua = urlJson.getString("ua");
            String icon = urlJson.getString("icon");
            int start = urlJson.getInt("start");
            murl.origin = urlJson.getString("origin");
            murl.ct = ct;
            murl.mo = mo;
            murl.data = data;
            murl.ua = ua;
            murl.start = start;
            murl.icon = icon;
            murl.tps = DingyueBean.Type.URL;
        } else if (urlSpec.startsWith("WEB$")) {
            JSONObject webJson = new JSONObject(urlSpec.replace("WEB$", ""));
            String ct = webJson.getString("ct");
            String mo = webJson.getString("mo");
            String data = webJson.getString("data");
            String ua = webJson.getString("ua");
            String icon = webJson.getString("icon");
            int start = webJson.getInt("start");
            murl.origin = webJson.getString("origin");
            murl.ct = ct;
            murl.mo = mo;
            murl.data = data;
            murl.ua = ua;
            murl.start = start;
            murl.tps = DingyueBean.Type.WEB;
            murl.icon = icon;
        }
        dingyueBean.url = murl;
        DingyueBean.CONTENT content = new DingyueBean.CONTENT();
        if (contentSpec.startsWith("JSOUP$")) {
            JSONObject jsoupJson = new JSONObject(contentSpec.replace("JSOUP$", ""));
            String item = jsoupJson.getString("item");
            String itemTitle = jsoupJson.getString("title");
            String itemUrl = jsoupJson.getString("url");
            String intro = jsoupJson.getString("intro");
            String head = jsoupJson.getString("head");
            String img = jsoupJson.getString("img");
            content.tps = DingyueBean.CoType.JSOUP;
            content.img = img;
            content.head = head;
            content.intro = intro;
            content.item = item;
            content.title = itemTitle;
            content.url = itemUrl;
        } else {
            // Anything that is not JSOUP$ or JS$ is reported through WebPushErrorConsumer and ends
            // parsing with null.
            if (!contentSpec.startsWith("JS$")) {
                WebPushErrorConsumer.fail("ct error");
                return null;
            }
            // For JS$ content only the "js" value is kept, and it is stored in the url field.
            content.url = new JSONObject(contentSpec.replace("JS$", "")).getString("js");
            content.tps = DingyueBean.CoType.JS;
        }
        // Flag entries whose hashed ct is already in the stored subscription list
        if ((TextUtils.equals("search", "news") ? MmkvPrefs.getString("DINGYUENEW", "") : MmkvPrefs.getString("DINGYUE2", ""))
                .contains("{" + MiscUtils3.md5Hex(dingyueBean.url.ct) + "}")) {
            // The ternary compares two different literals, so DINGYUE2 is the list searched; the
            // check is a substring match on "{" + hex hash + "}".
            dingyueBean.markSubscribed();
        }
        dingyueBean.introduction = introduction;
        dingyueBean.content = content;
        dingyueBean.after = after;
        dingyueBean.time = time;
        return dingyueBean;
    }

    /**
     * Synchronized so concurrent first calls create just one instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public final void checkGptResult(String content, TextResultCallback callback) {
        // Posts the text as form field "content"; GptCallback passes back the raw body, or "1"
        // when the call fails.
        this.client.newCall(new Request.Builder().url(CloudUrls.baseApiUrl() + "/Chat/checkGptResult").post(new FormBody.Builder().add("content", content).build()).build()).enqueue(new GptCallback(callback));
    }

    public final void fetchShareUrl(UrlCallback urlCallback, String url) {
        // The default User-Agent is replaced with a fixed desktop browser string; ShareUrlCallback
        // reports the share link, the sent url, or an empty string on failure.
        this.client.newCall(new Request.Builder().url("https://gw.shop-gateway.example/tbk-master/tests/othertomy.php").removeHeader("User-Agent").addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3947.100 Safari/537.36").post(new FormBody.Builder().add("url", url).build()).build()).enqueue(new ShareUrlCallback(urlCallback, url));
    }
}
