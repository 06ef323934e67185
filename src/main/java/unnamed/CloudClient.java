/*
 * Sends the app's HTTP calls to its backend and to a few outside hosts. Each method builds an
 * OkHttp request and hands the reply to a Callback class, which turns it into calls on
 * ResultCallback or EnginesListener. Instance methods share one httpClient that adds headers
 * through HeaderInterceptor. The static methods build their own clients, and fetchNewCount and
 * fetchPageTitle block the calling thread through execute. The logged-in state comes from
 * UserSession.loadUserMsg, whose key is sent as cookie, ck, key or token depending on the
 * endpoint, while three fields hold engine lists between calls on the same instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;


import com.example.moduledatabase.sql.model.LauncherIconBeanForUpload;
import com.example.moduledatabase.sql.model.LauncherRecordBean;
import com.pelvivel.thread.GeekThreadPools;
import common.TimestampUtil;
import app.web.HashUtils;
import com.google.gson.Gson;
import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulebase.beans.SubscribeBean;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.modulefunc.beans.ShopHaveBean;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;

public final class CloudClient {
    /**
     * Holds the object returned by getInstance. It is public and non-final, so code outside
     * getInstance can also assign it.
     */
    public static CloudClient instance;
    /**
     * Shared by every instance method. Because HeaderInterceptor is attached when this client is
     * built, each request sent through it carries the language, version, package and brand
     * headers.
     */
    public OkHttpClient httpClient;

    /**
     * Raw JSON of the last quick-search list that parsed and was delivered. While it is non-null,
     * loadQuickSearchEngines answers from it without a request.
     */
    public String cachedSearchJson = null;
    /**
     * When non-null, loadSearchEngines hands this list to the listener directly and skips both the
     * stored list and the built-in list.
     */
    public ArrayList<NewsV2Bean> searchEnginesCache = null;
    /**
     * When non-null, loadChatEngines hands this list to the listener directly and skips both the
     * stored list and the built-in list.
     */
    public ArrayList<NewsV2Bean> chatEnginesCache = null;

    public boolean initialized = false;

    /**
     * Receives results for most methods. Which of the three methods fires, and with what object,
     * depends on the method and its callback class. Several handlers report errors through
     * onSuccess with null, -1 or an empty bean rather than calling onFailure.
     */
    public interface ResultCallback {
        void onSuccess(Object result);

        /**
         * The default does nothing, so a caller that implements only onSuccess and onFailure drops
         * messages such as createQrcode's "empty" or the error text from UploadCombineCallback.
         */
        default void onMessage(String msg) {
        }

        void onFailure();
    }

    /**
     * Receives an engine list. loadSearchEngines and loadChatEngines call it synchronously with a
     * cached, stored or built-in list before any network request is made.
     */
    public interface EnginesListener {
        void onEnginesLoaded(ArrayList<NewsV2Bean> engines);
    }

    /**
     * The method is synchronized so that two threads cannot both see null and each build a client.
     * The constructor is still public, so separate instances with their own client and caches can
     * exist alongside this one.
     */
    public static synchronized CloudClient getInstance() {
        if (instance == null) {
            instance = new CloudClient();
        }
        return instance;
    }

    public CloudClient() {
        if (httpClient == null && httpClient == null) {
            // The interceptor is attached once, here, so every call made through httpClient gets
            // the same added headers.
            HeaderInterceptor interceptor = new HeaderInterceptor();
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build();
        }
    }

    public void downloadAutoChangeScript(final ResultCallback callback) {
        // The t parameter comes from TimestampUtil.current() and changes between calls, so each
        // fetch uses a new URL and a cache cannot answer it with an old copy. ScaleFitCallback
        // handles the reply.
        Request request = new Request.Builder()
                .url("https://static.example/static/js/TXTAUTOCHANGE.js" + "?t=" + TimestampUtil.current())
                .get()
                .build();
        httpClient.newCall(request).enqueue(new ScaleFitCallback());
    }

    public void refreshAdminToken(final ResultCallback nerkListener) {
        UserMsgBean userMsgBean = UserSession.loadUserMsg();
        // With no logged-in user the method returns, and nothing is sent or reported.
        if (userMsgBean == null)
            return;
        FormBody.Builder form = new FormBody.Builder().add("cookie", userMsgBean.getMkey());
        FormBody body = form.build();
        // The host comes from CloudUrls.currentHost() instead of baseApiUrl(), and
        // TokenFetchCallback handles the reply.
        Request request = new Request.Builder().url("https://" + CloudUrls.currentHost() + "/admin/hulian/freshAdminToken").post(body).build();
        httpClient.newCall(request).enqueue(new TokenFetchCallback());
    }

    public void uploadIconFile(final UserMsgBean msgBean, String md5, String localPath, final ResultCallback callback) {
        String rightPath = localPath.replace("file:///", "");
        File file = new File(rightPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part name is "file" and the upload name is random with a .zip extension. The key and
        // md5 travel in the query string instead of the body.
        MultipartBody requestBody2 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", FileNameUtils.randomName() + ".zip", requestBody)
                .build();

        Request request = new Request.Builder()
                .url(CloudUrls.baseApiUrl() + "/Upload/createIconFile?key=" + msgBean.getMkey() + "&md5=" + md5)
                .post(requestBody2)
                .build();
        // UploadBookmarkCallback passes the JSON detail to onSuccess only for status 0. Every
        // other outcome ends in onFailure.
        httpClient.newCall(request).enqueue(new UploadBookmarkCallback(callback));
    }

    public void uploadHomeRecords(ArrayList<LauncherRecordBean> list, ArrayList<SearchEnigneBean> searchEnigneBeans, final ResultCallback callback) {
        UserMsgBean userMsgBean = UserSession.loadUserMsg();
        // When nobody is logged in, an empty ck is sent and the upload still goes ahead.
        String mKey = "";
        if (userMsgBean != null)
            mKey = userMsgBean.getMkey();

        Gson gson = GsonProvider.getInstance().getGson();
        // Both lists are serialized with the shared Gson instance. Unlike uploadHomeIcons, this
        // method runs no change check and sends every time.
        String mFavourite = gson.toJson(list);
        String engineStr = gson.toJson(searchEnigneBeans);

        FormBody.Builder form = new FormBody.Builder().add("ck", mKey)
                .add("devid", AppPrefs.getDeviceId())
                .add("data", mFavourite)
                .add("engine", engineStr);
        FormBody body = form.build();
        Request request = new Request.Builder()
                .url("https://api.example/user/uploadHomeIconRecord")
                .post(body)
                .build();
        // UploadRecordCallback empties the LAUNCHERRECORD preference after a code-1 reply.
        httpClient.newCall(request).enqueue(new UploadRecordCallback(callback));
    }

    public void uploadHomeIcons(ArrayList<LauncherIconBeanForUpload> list, ArrayList<SearchEnigneBean> searchEnigneBeans, final ResultCallback callback) {
        UserMsgBean userMsgBean = UserSession.loadUserMsg();
        String mKey = "";
        if (userMsgBean != null)
            mKey = userMsgBean.getMkey();

        Gson gson = GsonProvider.getInstance().getGson();
        String mFavourite = gson.toJson(list);
        String engineStr = gson.toJson(searchEnigneBeans);

        // A fingerprint of both payloads, formed by joining their two MD5 hex strings. A change to
        // either the icon JSON or the engine JSON changes the fingerprint.
        String localCacheCode = HashUtils.md5Hex(mFavourite) + HashUtils.md5Hex(engineStr);
        // If the fingerprint equals the value read under UPLOADHOMEICONLASTKEYv11, the callback
        // gets onSuccess("") and no request is made. UploadCombineCallback writes a value under
        // the same key name after a code-1 reply.
        if (TextUtils.equals(localCacheCode, KeyValueStore.kv.decodeString("UPLOADHOMEICONLASTKEYv11", ""))) {
            callback.onSuccess("");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("ck", mKey)
                .add("devid", AppPrefs.getDeviceId())
                .add("data", mFavourite)
                .add("engine", engineStr);
        FormBody body = form.build();
        Request request = new Request.Builder()
                .url("https://api.example/user/uploadCombine")
                .post(body)
                .build();
        // The engine JSON and the fingerprint travel with the callback, so they are saved only
        // after the server confirms code 1. After a failed upload the old fingerprint stays, and
        // the next call sends again.
        httpClient.newCall(request).enqueue(new UploadCombineCallback(callback, engineStr, localCacheCode));
    }

    public void uploadPasswordRains(String text, ResultCallback callback) {
        UserMsgBean userMsgBean = UserSession.loadUserMsg();
        // With nobody logged in, the callback fails without a request.
        if (userMsgBean == null) {
            callback.onFailure();
            return;
        }
        // The text goes as content and the user key as cookie. Success again means JSON status 0,
        // as judged by UploadBookmarkCallback.
        Request request = new Request.Builder()
                .url(CloudUrls.baseApiUrl() + "/Password/uploadPwRains")
                .post(new FormBody.Builder().add("cookie", userMsgBean.getMkey()).add("content", text).build())
                .build();
        httpClient.newCall(request).enqueue(new UploadBookmarkCallback(callback));
    }

    public void createQrcode(String url, ResultCallback callback) {
        // A null or empty url goes to onMessage("empty") rather than onFailure.
        if (TextUtils.isEmpty(url)) {
            callback.onMessage("empty");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("text", url);
        FormBody body = form.build();
        // QrcodeCallback looks for the resulting link in url, then data.url, then msg, and reports
        // it as a String.
        Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/QrcodeByNet/create").post(body).build();
        httpClient.newCall(request).enqueue(new QrcodeCallback(callback));
    }

    public static void checkVipValidity(ResultCallback callback, UserMsgBean msg) {
        // A null msg returns at once, and the callback is never called.
        if (msg == null)
            return;
        FormBody.Builder form = new FormBody.Builder().add("cookie", msg.getMkey()).add("deviceid", AppPrefs.getDeviceId());
        FormBody body = form.build();
        // This client is separate from httpClient and has 5-second connect and read timeouts. Its
        // onFailure is empty, so after a network error the callback hears nothing.
        OkHttpClient okHttpClient = HttpClientMapper.newHttpBuilder().connectTimeout(5, TimeUnit.SECONDS).//设置连接超时时间
                readTimeout(5, TimeUnit.SECONDS).
                build();

        Request.Builder builder = new Request.Builder();
        // The millisecond timestamp in t makes each check's URL unique.
        builder.url(CloudUrls.baseApiUrl() + "/User/checkvalidityv8?t=" + System.currentTimeMillis()).post(body);
        okHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, before the response is closed below. The
                // pool task uses only this string and response.code().
                String json = response.body().string();
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        // Only a body containing "validity" is parsed. Otherwise an HTTP code
                        // above 300 gives onSuccess(null), and anything else gives onFailure and
                        // resets flagV to 0.
                        if (!TextUtils.isEmpty(json) && json.contains("validity")) {
                            try {
                                JSONObject result = new JSONObject(json);
                                // overdue is read as a string and parsed to an int below. A
                                // missing key or a non-numeric value throws into the catch, which
                                // sets flagV to 0 and reports onSuccess(null).
                                String flagv = result.getString("overdue");
                                String cookie = result.getString("cookie");
                                int device_code = result.optInt("device_verified", 0);
                                // device_verified may arrive as a number, a string or a boolean.
                                // optInt gives 1 for a numeric or string 1, and that becomes the
                                // fallback for optBoolean. So 1 and true both count as verified,
                                // while 0 and false do not.
                                boolean device_verified = result.optBoolean("device_verified", device_code == 1);
                                int flagVInt = Integer.parseInt(flagv);
                                AppSettings.getInstance().flagV = flagVInt;
                                long time = System.currentTimeMillis() / 1000;
                                // Active when overdue is a Unix time in seconds that has not
                                // passed yet, or when it equals 8023. Example: with now at
                                // 1700000000, overdue 1700086400 is active and 1600000000 is not.
                                if (flagVInt >= time || flagVInt == 8023) {
                                    // 本地之前没有开通VIP 现在才开通
                                    boolean bVips = KeyValueStore.kv.decodeBool("vips", false);
                                    if (!bVips)
                                        KeyValueStore.putBoolean("vips", bVips);
                                    // This block runs only on the first activation seen on this
                                    // device, when vips and vipused are both false. It sets them
                                    // true, clears homecachev20 and, when the homepage is the
                                    // bundled asset page, posts UpdateGridFirstEvent. Later checks
                                    // skip it because vipused stays true.
                                    if (!bVips && !KeyValueStore.kv.decodeBool("vipused", false)) {
                                        KeyValueStore.putBoolean("vipused", true);
                                        KeyValueStore.putBoolean("vips", true);
                                        KeyValueStore.putBoolean("homecachev20", false);
                                        if (TextUtils.equals(AppSettings.getInstance().getHomepageUrl(), "file:///android_asset/pages/homepage.html"))
                                            EventBus.getDefault().post(new UpdateGridFirstEvent());
                                    }
                                }

                                // The server's cookie is stored before UserSession.loadUserMsg is
                                // called again below.
                                MmkvPrefs.putString("UserPreference_loginmsg", cookie);

                                UserMsgBean newMsg = UserSession.loadUserMsg();
                                int userId = newMsg == null ? 0 : newMsg.getId();
                                String mKeyHash = newMsg == null || TextUtils.isEmpty(newMsg.getMkey()) ? "" : HashUtils.md5Hex(newMsg.getMkey());
                                // Verified only when the server said so and the user has a
                                // positive id or a non-empty key. Example: device_verified true
                                // with id 0 and an empty key stores false.
                                boolean value = device_verified && (userId > 0 || !TextUtils.isEmpty(mKeyHash));
                                KeyValueStore.putBoolean(
                                        "CLOUD_SYNC_DEVICE_VERIFIED",
                                        value);
                                KeyValueStore.putInt(userId, "CLOUD_SYNC_DEVICE_USER_ID");
                                AppPrefs.putString2("CLOUD_SYNC_DEVICE_USER_KEY", mKeyHash);
                                AppPrefs.putString2("CLOUD_SYNC_DEVICE_ID", AppPrefs.getDeviceId());
                                callback.onSuccess(result);
                            } catch (Exception e) {
                                AppSettings.getInstance().flagV = 0;
                                callback.onSuccess(null);
                            }
                        } else {
                            if (response.code() > 300) {
                                callback.onSuccess(null);
                            } else {
                                callback.onFailure();
                                AppSettings.getInstance().flagV = 0;
                            }
                        }
                    }
                });
                // Closing here does not affect the pool task, which uses only the string read
                // above and the status code.
                response.close();
            }
        });
    }

    public static void pingGoogle() {
        // Sends a plain GET to a fixed URL with 5-second timeouts. ProbeCallback handles the
        // outcome, and the caller gets nothing back.
        OkHttpClient okHttpClient = HttpClientMapper.newHttpBuilder().connectTimeout(5, TimeUnit.SECONDS).//设置连接超时时间
                readTimeout(5, TimeUnit.SECONDS).
                build();

        Request.Builder builder = new Request.Builder();
        builder.url("http://www.google.com");
        okHttpClient.newCall(builder.build()).enqueue(new ProbeCallback());
    }

    /**
     * Blocks on execute, so it must run off the main thread. On Android the main thread throws
     * NetworkOnMainThreadException, and the catch below would swallow it.
     */
    public static void fetchNewCount(ResultCallback callback) {
        try {
            UserMsgBean newMsg = UserSession.loadUserMsg();
            // With nobody logged in the method returns, and the callback is never called.
            if (newMsg == null)
                return;
            String token = newMsg.getMkey();
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .build();
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", token)
                    .build();
            Request request = new Request.Builder()
                    .url("https://api.example/website/getNewCount?token=" + token)
                    .method("POST", body)
                    .build();
            Response response = client.newCall(request).execute();
            // Only a 2xx reply with a body reaches the callback, as a SubscribeBean. Any other
            // status, a parse error or an exception leads to no callback call.
            if (response.isSuccessful() && response.body() != null) {
                String json = response.body().string();
                callback.onSuccess(new Gson().fromJson(json, SubscribeBean.class));
            } else {
                response.code();
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks while fetching the page and returns the text of its title element as parsed by Jsoup.
     * A page with no title gives "". A failed request, a non-2xx status or a parse error gives
     * null, so callers must tell "" apart from null.
     */
    public static String fetchPageTitle(String url) {
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            return "";
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String html = response.body().string();
                try {
                    return Jsoup.parse(html).title();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            System.out.println("Request was not successful: " + response.message());
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadSearchEngines(final EnginesListener callback) {
        // With a listener, the method answers synchronously: from the cache field, else from the
        // list stored under SEARCHV2LOCALCACHENETv2, else from a built-in list. It then calls
        // itself with null, which only sends the network request, and SearchCacheCallback receives
        // this client to act on the reply.
        if (callback != null) {
            if (searchEnginesCache != null) {
                callback.onEnginesLoaded(searchEnginesCache);
                return;
            }
            // The built-in list depends on the locale tag: any tag containing "zh" gets the first
            // list, and every other tag gets the second.
            String defaultEngines = PackageChecks.getLocaleTag().contains("zh")
                    ? "[ { \"title\": \"\u767e\u5ea6\", \"icon\": \"\", \"url\": \"https://m.baidu.com/s?from=1015011i&word=%s\", \"preload\":0, \"netId\":0 }, { \"title\": \"\u79d8\u5854Ai\", \"icon\": \"\", \"url\": \"https://metaso.cn?q=%s&s=aujyjb&referrer_s=aujyjb\", \"preload\":1, \"netId\":60 }, { \"title\": \"\u641c\u72d7\", \"icon\": \"\", \"url\": \"https://m.sogou.com/web/searchList.jsp?bddn=9007825815159378&brnd=4044743866461141&keyword=%s\", \"preload\":1, \"netId\":2 },{ \"title\": \"\u5938\u514b\", \"icon\": \"\", \"url\": \"https://m.sm.cn/s?from=wm751642&q=%s\", \"preload\":0, \"netId\":23 }, { \"title\": \"\u5934\u6761\u641c\u7d22\", \"icon\": \"\", \"url\": \"https://m.toutiao.com/search?keyword=%s\", \"preload\":0, \"netId\":4 }, { \"title\": \"\u5fc5\u5e94\", \"icon\": \"\", \"url\": \"https://cn.bing.com/search?q=%s\", \"preload\":0, \"netId\":5 }, { \"title\": \"\u5938\u514b\u767e\u79d1\", \"icon\": \"\", \"url\": \"https://yz.m.sm.cn/s?from=wm751642&q=%s\u5938\u514b\u767e\u79d1\", \"preload\":0, \"netId\":8 }, { \"title\": \"360\u767e\u79d1\", \"icon\": \"\", \"url\": \"https://m.baike.so.com/api/doc/search?word=%s&c=doc&a=search\", \"preload\":0, \"netId\":6 }, { \"title\": \"\u5934\u6761\u767e\u79d1\", \"icon\": \"\", \"url\": \"https://m.baike.com/search?keyword=%s&baike_source=msite\", \"preload\":0, \"netId\":7 }, { \"title\": \"Google\", \"icon\": \"\", \"url\": \"https://www.google.com/search?q=%s\", \"preload\":1, \"netId\":22 } ]"
                    : "[{\"title\":\"Google\",\"icon\":\"\",\"url\":\"https://www.google.com/search?q=%s\",\"preload\":0,\"netId\":22},{\"title\":\"sogou\",\"icon\":\"\",\"url\":\"https://wap.sogou.com/web/sl?bid=sogou-mobb-674b1117ecbd3cbd&keyword=%s\",\"preload\":1,\"netId\":0},{\"title\":\"qwant\",\"icon\":\"\",\"url\":\"https://www.qwant.com/?q=%s\",\"preload\":0,\"netId\":23},{\"title\":\"Wiki\",\"icon\":\"\",\"url\":\"https://zh.wikipedia.org/wiki/%s\",\"preload\":0,\"netId\":24},{\"title\":\"Bing\",\"icon\":\"\",\"url\":\"https://cn.bing.com/search?q=%s\",\"preload\":0,\"netId\":25}]";
            // A list stored earlier under this key takes precedence over the built-in one.
            defaultEngines = MmkvPrefs.getString("SEARCHV2LOCALCACHENETv2", defaultEngines);
            // A malformed stored string makes Gson throw here, before the background refresh on
            // the next line is sent.
            callback.onEnginesLoaded(GsonProvider.getInstance().getGson().fromJson(defaultEngines, new NewsListTypeToken().getType()));
            loadSearchEngines(null);
            return;
        }
        Request request;
        // The channel check picks one of two endpoints. Both replies go to the same
        // SearchCacheCallback.
        if (PackageChecks.isSpecialChannel()) {
            request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Soso/eneigeKitoGoogle").get().build();
        } else {
            request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Soso/eneigev3").get().build();
        }
        httpClient.newCall(request).enqueue(new SearchCacheCallback(this));
    }

    /**
     * The search engines to pick from (a JSON array of SearchEnigneBean); SearchEngineCallback
     * hands them on and caches them under "enginecache". Failures are ignored.
     */
    public void loadEngineList(final ResultCallback callback) {
        Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Soso/engines").get().build();
        httpClient.newCall(request).enqueue(new SearchEngineCallback(callback));
    }

    public void loadChatEngines(final EnginesListener callback) {
        // Works like loadSearchEngines, with three differences: there is one built-in list for all
        // locales, the stored list lives under SEARCHV2LOCALCHATCACHENETv2, and the refresh goes
        // to SearchCacheCallback2.
        if (callback != null) {
            if (chatEnginesCache != null) {
                callback.onEnginesLoaded(chatEnginesCache);
                return;
            }
            String chatUA = MmkvPrefs.getString("SEARCHV2LOCALCHATCACHENETv2",
                    "[ { \"title\": \"\u767e\u5ea6\", \"icon\": \"\", \"url\": \"https://m.baidu.com/s?from=1015011i&word=%s\", \"preload\":0, \"netId\":0 }, { \"title\": \"\u79d8\u5854Ai\", \"icon\": \"\", \"url\": \"https://metaso.cn?q=%s&s=aujyjb&referrer_s=aujyjb\", \"preload\":1, \"netId\":60 }, { \"title\": \"\u641c\u72d7\", \"icon\": \"\", \"url\": \"https://m.sogou.com/web/searchList.jsp?bddn=9007825815159378&brnd=4044743866461141&keyword=%s\", \"preload\":1, \"netId\":2 },{ \"title\": \"\u5938\u514b\", \"icon\": \"\", \"url\": \"https://m.sm.cn/s?from=wm751642&q=%s\", \"preload\":0, \"netId\":23 }, { \"title\": \"\u5934\u6761\u641c\u7d22\", \"icon\": \"\", \"url\": \"https://m.toutiao.com/search?keyword=%s\", \"preload\":0, \"netId\":4 }, { \"title\": \"\u5fc5\u5e94\", \"icon\": \"\", \"url\": \"https://cn.bing.com/search?q=%s\", \"preload\":0, \"netId\":5 }, { \"title\": \"\u5938\u514b\u767e\u79d1\", \"icon\": \"\", \"url\": \"https://yz.m.sm.cn/s?from=wm751642&q=%s\u5938\u514b\u767e\u79d1\", \"preload\":0, \"netId\":8 }, { \"title\": \"360\u767e\u79d1\", \"icon\": \"\", \"url\": \"https://m.baike.so.com/api/doc/search?word=%s&c=doc&a=search\", \"preload\":0, \"netId\":6 }, { \"title\": \"\u5934\u6761\u767e\u79d1\", \"icon\": \"\", \"url\": \"https://m.baike.com/search?keyword=%s&baike_source=msite\", \"preload\":0, \"netId\":7 }, { \"title\": \"Google\", \"icon\": \"\", \"url\": \"https://www.google.com/search?q=%s\", \"preload\":1, \"netId\":22 } ]");
            callback.onEnginesLoaded(GsonProvider.getInstance().getGson().fromJson(chatUA, new NewsListTypeToken().getType()));
            // With a null listener the recursive call skips the answer above and only sends the
            // request.
            loadChatEngines(null);
            return;
        }
        Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Soso/eneigeForChat").get().build();
        httpClient.newCall(request).enqueue(new SearchCacheCallback2(this));
    }

    public void checkFoxVersion(final ResultCallback callback, String userId, String branch) {
        // userId and branch are joined into the query without encoding, so callers must pass
        // URL-safe values. FoxVersionCallback reports each failure as onSuccess(null).
        String url = CloudUrls.baseApiUrl() + "/crx/checkFoxVersion?id=" + userId + "&version=" + branch;
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).get().build();
        httpClient.newCall(request).enqueue(new FoxVersionCallback(callback));
    }

    public void uploadBookmark(final UserMsgBean msgBean, String md5, int bcount, String localPath, final ResultCallback callback) {
        // A null msgBean returns at once, and the callback is never called.
        if (msgBean == null)
            return;
        String rightPath = localPath.replace("file:///", "");
        File file = new File(rightPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part name is "file" and the upload name is random with a .json extension. Besides
        // key and md5, the query carries bcount and a device name.
        MultipartBody requestBody2 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", FileNameUtils.randomName() + ".json", requestBody)
                .build();
        Context context = BaseApplication.getAppContext();
        String deviceName = null;
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String device = Build.DEVICE;

            // The manufacturer is added in front unless the model already starts with it, ignoring
            // case. Example: manufacturer "Acme" with model "Acme X1" gives "Acme X1", and with
            // model "X1" also gives "Acme X1".
            if (model != null && manufacturer != null) {
                if (!model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
                    deviceName = manufacturer + " " + model;
                } else {
                    deviceName = model;
                }
            } else if (device != null) {
                deviceName = device;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果上面都失败，生成一个随机设备名称
        if (deviceName == null || deviceName.trim().isEmpty()) {
            // 从SharedPreferences中获取存储的设备名称
            SharedPreferences prefs = context.getSharedPreferences("device_name_prefs", Context.MODE_PRIVATE);
            deviceName = prefs.getString("device_name", null);

            // 如果SharedPreferences中没有设备名称，则生成并存储
            if (deviceName == null) {
                // 生成一个随机设备名称，例如："Device-XYZ12345"
                String randomName = "Device-" + UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase();
                deviceName = randomName;
                // 将生成的名称存储到SharedPreferences中
                prefs.edit().putString("device_name", deviceName).apply();
            }
        }

        // 限制设备名称长度（最大50个字符）
        if (deviceName.length() > 50) {
            deviceName = deviceName.substring(0, 50);
        }

        // deviceName is appended without encoding. OkHttp's URL parsing percent-encodes spaces, so
        // "Acme X1" is sent as Acme%20X1.
        Request request = new Request.Builder()
                .url(CloudUrls.baseApiUrl() + "/Upload/createBookMark?key=" + msgBean.getMkey() + "&md5=" + md5 + "&bcount=" + bcount + "&device=" + deviceName)
                .post(requestBody2)
                .build();
        httpClient.newCall(request).enqueue(new UploadBookmarkCallback(callback));
    }

    public static void fetchYoutubeVideoInfo(String videoId, YoutubeCallback callback) {
        // The id is wrapped in a watch-page URL inside a JSON object under the key url.
        JSONObject item = new JSONObject();
        try {
            String newurl = "https://www.youtube.com/watch?v=" + videoId;
            item.put("url", newurl);
        } catch (JSONException e) {
            // A JSONException from put is the only path that reports onFailure synchronously,
            // before any request. VideoInfoCallback handles every later outcome.
            callback.onFailure();
            return;
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), item.toString());

        Request request = new Request.Builder()
                .url("https://api.example/youtube/videoInfo")
                .post(body)
                .build();

        // This client is separate from httpClient and has a 15-second connect timeout and a
        // 90-second read timeout.
        OkHttpClient okHttpClient = HttpClientMapper.newHttpBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new VideoInfoCallback(callback));
    }

    public void fetchHuLianList(String adminToken, String type, ResultCallback callback, boolean cache) {
        // An empty admin token is answered at once with an empty HuLianListBean through onSuccess,
        // and no request is made.
        if (TextUtils.isEmpty(adminToken)) {
            callback.onSuccess(new HuLianListBean());
            return;
        }
        Request request = new Request.Builder()
                .url("https://" + CloudUrls.currentHost() + "/admin/upload/getPcData?type=" + type)
                .addHeader("token", adminToken)
                .get()
                .build();
        httpClient.newCall(request).enqueue(new HuLianListCallback(callback, cache, type));
    }

    public void fetchWxLoginUrl(ResultCallback callback) {
        // A default GET. WxLoginUrlCallback returns the raw body through onSuccess whatever the
        // status, or -1 after a network failure.
        Request request2 = new Request.Builder()
                .url(CloudUrls.baseApiUrl() + "/user/getWxDirectUrl")
                .build();
        httpClient.newCall(request2).enqueue(new WxLoginUrlCallback(callback));
    }

    public void fetchShopHave(ResultCallback callback, String name, String version) {
        Request.Builder builder = new Request.Builder();
        // name and version are added without encoding, so they must already be URL-safe.
        // ShopHaveCallback returns a parsed ShopHaveBean, or null after any failure.
        Request request = builder.url(CloudUrls.baseApiUrl() + "/crx/getShopHave?name=" + name + "&version=" + version).get().build();
        httpClient.newCall(request).enqueue(new ShopHaveCallback(callback));
    }

    public void fetchExtensionInfo(String appId, String version, String originUrl, ResultCallback callback) {
        String url = originUrl;
        // Only these two exact base URLs are expanded into a full update query. Any other
        // originUrl is requested exactly as given.
        if (TextUtils.equals("https://edge.microsoft.com/extensionwebstorebase/v1/crx", originUrl)) {
            // appId and version are embedded in the percent-encoded x parameter. Example: appId
            // "abc" with version "1.0" gives x=id%3Dabc%26installsource%3Dondemand%26v%3D1.0%26uc.
            url = "https://edge.microsoft.com/extensionwebstorebase/v1/crx?os=win&arch=x64&os_arch=x86_64&nacl_arch=x86-64&prod=edgecrx&prodchannel=&prodversion=133.0.2151.58&lang=zh-CN&acceptformat=crx3,puff&x=id%3D" + appId + "%26installsource%3Dondemand%26v%3D" + version + "%26uc";
        } else if (TextUtils.equals("https://clients2.google.com/service/update2/crx", originUrl)) {
            url = "https://clients2.google.com/service/update2/crx?os=win&arch=x64&os_arch=x86_64&nacl_arch=x86-64&prod=chromecrx&prodchannel=&prodversion=133.0.0.0&lang=zh-CN&acceptformat=crx2,crx3&x=id%3D" + appId + "%26installsource%3Dondemand%26v%3D" + version + "%26uc";
        }
        Request request = new Request.Builder()
                .url(url).get().build();
        ShopHaveBean.DetailBean detailBean = new ShopHaveBean.DetailBean();
        // A fresh DetailBean is created for each call. ExtensionUpdateCallback fills it in and
        // answers through onSuccess in every outcome.
        httpClient.newCall(request).enqueue(new ExtensionUpdateCallback(detailBean, version, callback, appId));
    }

    public void loadQuickSearchEngines(final ResultCallback callback) {
        // If the cached JSON fails to parse, the exception is printed and the method falls through
        // to a new request.
        if (cachedSearchJson != null) {
            try {
                callback.onSuccess(GsonProvider.getInstance().getGson().fromJson(cachedSearchJson, new QuickSearchListToken().getType()));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Request request2 = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Searchso/quick").get().build();
        httpClient.newCall(request2).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the built-in list is returned through onSuccess. onFailure
                // is called only if that list fails to parse.
                try {
                    callback.onSuccess(GsonProvider.getInstance().getGson()
                            .fromJson("[ { \"title\": \"\u793a\u4f8b\u641c\u7d22\", \"url\": \"yjsearch://go?q=%s\", \"icon\": \"https://images.example/home_top.png\", \"preload\":1, \"netId\":9 }, { \"title\": \"\u767e\u5ea6\", \"icon\": \"\", \"url\": \"https://m.baidu.com/s?from=1015011i&word=%s\", \"preload\":0, \"netId\":2 }, { \"title\": \"\u79d8\u5854Ai\", \"icon\": \"\", \"url\": \"https://metaso.cn?q=%s&s=aujyjb&referrer_s=aujyjb\", \"preload\":1, \"netId\":60 },{ \"title\": \"\u641c\u72d7\", \"icon\": \"\", \"url\": \"https://wap.sogou.com/web/sl?bid=sogou-mobb-674b1117ecbd3cbd&keyword=%s\", \"preload\":1, \"netId\":0 }, { \"title\": \"\u5934\u6761\", \"icon\": \"\", \"url\": \"https://m.toutiao.com/search?keyword=%s\", \"preload\":0, \"netId\":4 }, { \"title\": \"\u5fc5\u5e94\", \"icon\": \"\", \"url\": \"http://cn.bing.com/search?q=%s\", \"preload\":0, \"netId\":5 }, { \"title\": \"360\u767e\u79d1\", \"icon\": \"\", \"url\": \"https://m.baike.so.com/api/doc/search?word=%s&c=doc&a=search\", \"preload\":0, \"netId\":6 }, { \"title\": \"\u77e5\u4e4e\", \"icon\": \"\", \"url\": \"https://www.zhihu.com/search?q=%s&type=content\", \"preload\":0, \"netId\":57 }, { \"title\": \"B\u7ad9\", \"icon\": \"\", \"url\": \"https://m.bilibili.com/search?keyword=%s\", \"preload\":0, \"netId\":58 }, { \"title\": \"\u5fae\u535a\", \"icon\": \"\", \"url\": \"https://m.weibo.cn/search?containerid=100103type=1&q=%s\", \"preload\":0, \"netId\":59 } ]",
                                    new NewsListTypeToken().getType()));
                } catch (Exception e1) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // An empty body or a 404 is replaced by the built-in list. That list is then also
                // stored in cachedSearchJson, so later calls skip the network.
                if (TextUtils.isEmpty(json) || response.code() == 404) {
                    json = "[ { \"title\": \"\u793a\u4f8b\u641c\u7d22\", \"url\": \"yjsearch://go?q=%s\", \"icon\": \"https://images.example/home_top.png\", \"preload\":1, \"netId\":9 }, { \"title\": \"\u767e\u5ea6\", \"icon\": \"\", \"url\": \"https://m.baidu.com/s?from=1015011i&word=%s\", \"preload\":0, \"netId\":2 }, { \"title\": \"\u79d8\u5854Ai\", \"icon\": \"\", \"url\": \"https://metaso.cn?q=%s&s=aujyjb&referrer_s=aujyjb\", \"preload\":1, \"netId\":60 },{ \"title\": \"\u641c\u72d7\", \"icon\": \"\", \"url\": \"https://wap.sogou.com/web/sl?bid=sogou-mobb-674b1117ecbd3cbd&keyword=%s\", \"preload\":1, \"netId\":0 }, { \"title\": \"\u5934\u6761\", \"icon\": \"\", \"url\": \"https://m.toutiao.com/search?keyword=%s\", \"preload\":0, \"netId\":4 }, { \"title\": \"\u5fc5\u5e94\", \"icon\": \"\", \"url\": \"http://cn.bing.com/search?q=%s\", \"preload\":0, \"netId\":5 }, { \"title\": \"360\u767e\u79d1\", \"icon\": \"\", \"url\": \"https://m.baike.so.com/api/doc/search?word=%s&c=doc&a=search\", \"preload\":0, \"netId\":6 }, { \"title\": \"\u77e5\u4e4e\", \"icon\": \"\", \"url\": \"https://www.zhihu.com/search?q=%s&type=content\", \"preload\":0, \"netId\":57 }, { \"title\": \"B\u7ad9\", \"icon\": \"\", \"url\": \"https://m.bilibili.com/search?keyword=%s\", \"preload\":0, \"netId\":58 }, { \"title\": \"\u5fae\u535a\", \"icon\": \"\", \"url\": \"https://m.weibo.cn/search?containerid=100103type=1&q=%s\", \"preload\":0, \"netId\":59 } ]";
                }
                try {
                    callback.onSuccess(GsonProvider.getInstance().getGson().fromJson(json, new SearchListToken().getType()));
                    // The cache is updated only after the parse and onSuccess both return. If
                    // either throws, the built-in list is delivered instead, which can mean a
                    // second onSuccess call.
                    cachedSearchJson = json;
                } catch (Exception e) {
                    try {
                        callback.onSuccess(GsonProvider.getInstance().getGson()
                                .fromJson("[ { \"title\": \"\u793a\u4f8b\u641c\u7d22\", \"url\": \"yjsearch://go?q=%s\", \"icon\": \"https://images.example/home_top.png\", \"preload\":1, \"netId\":9 }, { \"title\": \"\u767e\u5ea6\", \"icon\": \"\", \"url\": \"https://m.baidu.com/s?from=1015011i&word=%s\", \"preload\":0, \"netId\":2 }, { \"title\": \"\u79d8\u5854Ai\", \"icon\": \"\", \"url\": \"https://metaso.cn?q=%s&s=aujyjb&referrer_s=aujyjb\", \"preload\":1, \"netId\":60 },{ \"title\": \"\u641c\u72d7\", \"icon\": \"\", \"url\": \"https://wap.sogou.com/web/sl?bid=sogou-mobb-674b1117ecbd3cbd&keyword=%s\", \"preload\":1, \"netId\":0 }, { \"title\": \"\u5934\u6761\", \"icon\": \"\", \"url\": \"https://m.toutiao.com/search?keyword=%s\", \"preload\":0, \"netId\":4 }, { \"title\": \"\u5fc5\u5e94\", \"icon\": \"\", \"url\": \"http://cn.bing.com/search?q=%s\", \"preload\":0, \"netId\":5 }, { \"title\": \"360\u767e\u79d1\", \"icon\": \"\", \"url\": \"https://m.baike.so.com/api/doc/search?word=%s&c=doc&a=search\", \"preload\":0, \"netId\":6 }, { \"title\": \"\u77e5\u4e4e\", \"icon\": \"\", \"url\": \"https://www.zhihu.com/search?q=%s&type=content\", \"preload\":0, \"netId\":57 }, { \"title\": \"B\u7ad9\", \"icon\": \"\", \"url\": \"https://m.bilibili.com/search?keyword=%s\", \"preload\":0, \"netId\":58 }, { \"title\": \"\u5fae\u535a\", \"icon\": \"\", \"url\": \"https://m.weibo.cn/search?containerid=100103type=1&q=%s\", \"preload\":0, \"netId\":59 } ]",
                                        new SearchFallbackListToken().getType()));
                    } catch (Exception e1) {
                        callback.onFailure();
                    }
                }
                // Runs after every branch above, because each callback call in those branches sits
                // inside a try block.
                response.close();
            }
        });
    }

    /**
     * Looks up the platform's default manager again on every check and passes the chain to it. It
     * keeps no state of its own.
     */
    public static final class PlatformTrustManager implements X509TrustManager, javax.net.ssl.TrustManager {
        // Certificate checks are handed to the system's default trust store
        private static X509TrustManager platformDelegate() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Passing a null KeyStore makes the factory use the system's default CA
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // A setup error is rethrown as CertificateException, so the check fails with the
                // exception type the interface declares.
                throw new CertificateException(e);
            }
            // Reached when none of the returned managers is an X509TrustManager. The certificate
            // check then fails.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformDelegate().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformDelegate().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

}
