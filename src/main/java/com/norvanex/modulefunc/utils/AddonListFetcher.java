package com.norvanex.modulefunc.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.example.moduledatabase.sql.model.LauncherIconBeanForUpload;
import com.example.moduledatabase.sql.model.LauncherRecordBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.BookmarkYunBean;
import com.norvanex.modulebase.beans.FoxPlugBean;
import com.norvanex.modulebase.beans.FoxPlugTypeBean;
import com.norvanex.modulebase.beans.FoxVersionBean;
import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulebase.beans.SubscribeBean;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.beans.BooknMarkBean;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.modulefunc.beans.ShopHaveBean;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;

import org.json.JSONObject;
import org.jsoup.Jsoup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import config.UrlConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import settings.SettingsStore;

/**
 * The client of the app's own web service (account, sync, add-on store, feeds). Every address hangs
 * off {@link UrlConfig#getBaseUrl()}. Replies are JSON; those of the form {"code":1,"data":...}
 * count as done only with code 1. Results reach the callback on OkHttp's thread: onFail for a
 * network error, an HTTP error or a reply that does not parse.
 */
public class AddonListFetcher {

    public interface ResultCallback {
        void onSuccess(Object result);

        void onFail();

        /** A message the server sent instead of a result. */
        default void onMessage(String message) {
        }
    }

    private interface Parser {
        Object parse(String body) throws Exception;
    }

    private static AddonListFetcher instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();

    public static synchronized AddonListFetcher getInstance() {
        if (instance == null) {
            instance = new AddonListFetcher();
        }
        return instance;
    }

    // ---- account

    public void sendSmsCode(String signedPhone, ResultCallback callback) {
        post("api/user/sendCode", new FormBody.Builder().add("phone", signedPhone).build(), this::message, callback);
    }

    public void loginWithSmsCode(String account, String sign, ResultCallback callback) {
        post("api/user/smsLogin", new FormBody.Builder().add("account", account).add("sign", nz(sign)).build(),
                this::data, callback);
    }

    /** Result: the server's code as an Integer, 0 bound, 1 bound to another account. */
    public void bindPhone(String key, String phone, String code, ResultCallback callback) {
        post("api/user/bindPhone", new FormBody.Builder().add("key", nz(key)).add("phone", phone).add("code", code).build(),
                body -> new JSONObject(body).getInt("code"), callback);
    }

    // ---- devices and remote tasks

    public void loadHuLianList(String token, String type, ResultCallback callback) {
        loadHuLianList(token, type, callback, false);
    }

    /** Result: a HuLianListBean, empty without a token; with cache the reply is kept for the next start. */
    public void loadHuLianList(String token, String type, ResultCallback callback, boolean cache) {
        if (TextUtils.isEmpty(token)) {
            callback.onSuccess(new HuLianListBean());
            return;
        }
        Request request = new Request.Builder().url(url("api/hulian/list", "type", type)).header("token", token).get().build();
        enqueue(request, body -> {
            HuLianListBean bean = gson.fromJson(body, HuLianListBean.class);
            if (bean == null || bean.getCode() != 1) {
                return new HuLianListBean();
            }
            if (cache) {
                SettingsStore.putString("getHuLianBookMarkv5_type_" + type, body);
            }
            return bean;
        }, callback);
    }

    public void fetchHuLianToken(ResultCallback callback) {
        get(url("api/hulian/token", "key", currentUserKey()), this::data, callback);
    }

    /** Result: the type of the device's last task, or null when there is none. */
    public void queryTaskStatus(String token, ResultCallback callback) {
        Request request = new Request.Builder().url(url("api/hulian/task")).header("token", nz(token)).get().build();
        enqueue(request, body -> {
            JSONObject json = ok(body);
            return json.isNull("data") ? null : json.optString("data");
        }, callback);
    }

    // ---- bookmarks

    /** Result: "flag#hash#updatetime" of the cloud copy, or a message when there is none. */
    public void fetchSyncState(UserMsgBean user, ResultCallback callback) {
        get(url("api/bookmark/state", "key", user.getMkey()), this::text, callback);
    }

    public void checkUpdate(UserMsgBean user, ResultCallback callback) {
        fetchSyncState(user, callback);
    }

    /** Result: the ArrayList of BookmarkYunBean versions kept in the cloud. */
    public void fetchBookmarkList(UserMsgBean user, ResultCallback callback) {
        get(url("api/bookmark/list", "key", user.getMkey()),
                body -> gson.fromJson(body, new TypeToken<ArrayList<BookmarkYunBean>>() {
                }.getType()), callback);
    }

    public void loadCloudList(UserMsgBean user, ResultCallback callback) {
        fetchBookmarkList(user, callback);
    }

    /** Result: the ArrayList of BooknMarkBean collects of the user. */
    public void loadCollects(UserMsgBean user, ResultCallback callback) {
        get(url("api/bookmark/collects", "key", user.getMkey()),
                body -> gson.fromJson(body, new TypeToken<ArrayList<BooknMarkBean>>() {
                }.getType()), callback);
    }

    /** Clears the cloud copy; result: the server's message. */
    public void verifyKey(UserMsgBean user, ResultCallback callback) {
        post("api/bookmark/clear", new FormBody.Builder().add("key", user.getMkey()).build(), this::message, callback);
    }

    /** Uploads the encrypted bookmark file with its hash and count. */
    public void uploadFile(UserMsgBean user, String md5, int count, String filePath, ResultCallback callback) {
        File file = new File(filePath.replace("file://", ""));
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", user.getMkey())
                .addFormDataPart("md5", nz(md5))
                .addFormDataPart("bcount", String.valueOf(count))
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        post("api/bookmark/upload", body, this::message, callback);
    }

    public void upload(UserMsgBean user, String md5, int count, String path, ResultCallback callback) {
        uploadFile(user, md5, count, path, callback);
    }

    // ---- backups

    /** Result: the JSON of the last backup. */
    public void fetchSyncData(ResultCallback callback) {
        get(url("api/backup/get", "key", currentUserKey()), this::data, callback);
    }

    public void submitContent(String content, ResultCallback callback) {
        post("api/backup/submit", new FormBody.Builder().add("key", currentUserKey()).add("content", content).build(),
                this::message, callback);
    }

    /** Uploads the encrypted password list. */
    public void postComment(String content, ResultCallback callback) {
        post("api/password/upload", new FormBody.Builder().add("key", currentUserKey()).add("content", content).build(),
                this::message, callback);
    }

    // ---- home page

    public void uploadLauncherRecords(ArrayList<LauncherRecordBean> records, ArrayList<SearchEnigneBean> engines, ResultCallback callback) {
        post("api/home/records", homeForm(gson.toJson(records), engines), this::message, callback);
    }

    public void uploadHomeIcons(ArrayList<LauncherIconBeanForUpload> icons, ArrayList<SearchEnigneBean> engines, ResultCallback callback) {
        post("api/home/icons", homeForm(gson.toJson(icons), engines), this::message, callback);
    }

    private RequestBody homeForm(String data, ArrayList<SearchEnigneBean> engines) {
        return new FormBody.Builder().add("ck", currentUserKey()).add("data", data).add("engine", gson.toJson(engines)).build();
    }

    // ---- add-on store

    public void loadPlugTypes(ResultCallback callback) {
        get(url("api/plug/types"), body -> gson.fromJson(body, FoxPlugTypeBean.class), callback);
    }

    public void loadPlugList(int page, String keyword, int typeId, String plugId, ResultCallback callback) {
        get(url("api/plug/list", "page", String.valueOf(page), "keyword", nz(keyword), "type", String.valueOf(typeId), "id", nz(plugId)),
                body -> gson.fromJson(body, FoxPlugBean.class), callback);
    }

    public void loadPlugByType(int type, ResultCallback callback) {
        get(url("api/plug/bytype", "type", String.valueOf(type)), body -> gson.fromJson(body, FoxPlugBean.class), callback);
    }

    /** Result: a ShopHaveBean telling whether the store has this add-on (code 2: it has not). */
    public void reportInstall(String name, String version, ResultCallback callback) {
        get(url("api/crx/getShopHave", "name", nz(name), "version", nz(version)), body -> gson.fromJson(body, ShopHaveBean.class), callback);
    }

    public void checkVersion(String name, String version, ResultCallback callback) {
        reportInstall(name, version, callback);
    }

    /** Result: a FoxVersionBean with the latest version of the extension. */
    public void fetchFoxVersion(String id, String version, ResultCallback callback) {
        get(url("api/plug/version", "id", nz(id), "version", nz(version)), body -> gson.fromJson(body, FoxVersionBean.class), callback);
    }

    /**
     * Asks an update service (Chrome/Edge style update XML) for the extension appId; the result is a
     * ShopHaveBean.DetailBean with the version and download address, or the current version and no
     * address when the service knows no newer one.
     */
    public void fetchExtensionDetail(String updateUrl, String version, String appId, ResultCallback callback) {
        ShopHaveBean.DetailBean detail = new ShopHaveBean.DetailBean();
        HttpUrl base = TextUtils.isEmpty(updateUrl) ? null : HttpUrl.parse(updateUrl);
        if (base == null) {
            detail.setVersion(version);
            detail.setDownloadurl("");
            callback.onSuccess(detail);
            return;
        }
        HttpUrl url = base.newBuilder()
                .addQueryParameter("acceptformat", "crx2,crx3")
                .addQueryParameter("x", "id=" + appId + "&installsource=ondemand&v=" + version + "&uc")
                .build();
        client.newCall(new Request.Builder().url(url).get().build())
                .enqueue(new CheckUpdateCallback(this, detail, version, callback, appId));
    }

    // ---- feeds and scripts

    public void requestNews(ResultCallback callback) {
        get(url("api/news/engines"), this::newsList, callback);
    }

    public void loadVideoFeed(ResultCallback callback) {
        get(url("api/news/videos"), this::newsList, callback);
    }

    public void fetchSubscribeCount(ResultCallback callback) {
        get(url("api/subscribe/count", "key", currentUserKey()), body -> gson.fromJson(body, SubscribeBean.class), callback);
    }

    public void loadPlainConfig(ResultCallback callback) {
        get(url("api/config/tips"), this::text, callback);
    }

    public void fetchDevToolScript(ResultCallback callback) {
        get(url("api/config/devtools"), this::text, callback);
    }

    public void fetchWebMenuDetail(ResultCallback callback) {
        get(url("api/config/webmenu"), body -> {
            if (TextUtils.isEmpty(body)) {
                throw new IOException("empty");
            }
            SettingsStore.putString("WEBMENU_URL_DETAIL", body);
            return body;
        }, callback);
    }

    /** Result: the short address of url. */
    public void shortenUrl(String longUrl, ResultCallback callback) {
        post("api/share/short", new FormBody.Builder().add("url", longUrl).build(), this::data, callback);
    }

    // ---- plain addresses

    /** Result: the body of url as text. */
    public void fetchUrlContent(String url, ResultCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            callback.onFail();
            return;
        }
        enqueue(request, this::text, callback);
    }

    public void download(String url, ResultCallback callback) {
        fetchUrlContent(url, callback);
    }

    /** Result: the HTTP status code of url (Integer). */
    public void pingUrl(String url, ResultCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).head().build();
        } catch (IllegalArgumentException e) {
            callback.onFail();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                response.close();
                callback.onSuccess(code);
            }
        });
    }

    /** Blocking: the page title, "" for an address that is not http(s), null when the fetch fails. */
    public String fetchPageTitle(String url) {
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            return "";
        }
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return Jsoup.parse(response.body().string()).title();
        } catch (Exception e) {
            return null;
        }
    }

    public String fetchTitle(String url) {
        return fetchPageTitle(url);
    }

    /** Blocking: uploads a local file for the online preview; the file's address, or null. */
    public String uploadFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url("api/file/upload")).post(body).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return data(response.body().string());
        } catch (Exception e) {
            return null;
        }
    }

    // ---- plumbing

    private void get(HttpUrl url, Parser parser, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), parser, callback);
    }

    private void post(String path, RequestBody body, Parser parser, ResultCallback callback) {
        enqueue(new Request.Builder().url(url(path)).post(body).build(), parser, callback);
    }

    /** Callers update their views from the results, so results are delivered on the main thread. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private void enqueue(Request request, Parser parser, ResultCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(callback::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = parser.parse(response.body().string());
                } catch (Exception e) {
                    MAIN.post(callback::onFail);
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(() -> callback.onSuccess(result));
            }
        });
    }

    private static HttpUrl url(String path, String... query) {
        HttpUrl.Builder builder = HttpUrl.get(UrlConfig.getBaseUrl() + path).newBuilder();
        for (int i = 0; i + 1 < query.length; i += 2) {
            builder.addQueryParameter(query[i], query[i + 1]);
        }
        return builder.build();
    }

    private Object text(String body) {
        return body;
    }

    private JSONObject ok(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        if (json.optInt("code", 0) != 1) {
            throw new IOException(json.optString("msg"));
        }
        return json;
    }

    private String data(String body) throws Exception {
        return ok(body).optString("data");
    }

    private String message(String body) throws Exception {
        return ok(body).optString("msg");
    }

    private Object newsList(String body) {
        return gson.fromJson(body, new TypeToken<ArrayList<NewsV2Bean>>() {
        }.getType());
    }

    /** The logged-in user's key, "" when nobody is logged in. */
    private String currentUserKey() {
        String login = SettingsStore.getString("UserPreference_loginmsg", "");
        if (TextUtils.isEmpty(login)) {
            return "";
        }
        try {
            UserMsgBean user = gson.fromJson(login, UserMsgBean.class);
            return user == null ? "" : nz(user.getMkey());
        } catch (Exception e) {
            return "";
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
