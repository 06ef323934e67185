/*
 * Static network client for the home page service, covering liveness and reachability probes,
 * update checks, background and image downloads, home data fetch, parse and push, error reports,
 * image uploads and a cloud pull check. Every request method except uploadFile builds its own
 * OkHttpClient. Async methods enqueue the call and report through a small callback interface on
 * OkHttp's background thread, while checkUpdate, isServerReachable, reportError and pushHomeData
 * block the caller. parseHomeData turns JSON into HomeData and is shared by loadDefaultHomeData
 * and pushHomeData, which then Base64-decode its content. When designUrl and clientKey are both
 * non-empty, checkUpdate, uploadImage and pushHomeData target designUrl instead of the default
 * host.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.EngineItem;
import com.norvanex.rainhome.beans.HomeData;
import com.norvanex.rainhome.beans.IconConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RainHomeApi {

    /**
     * Endpoint polled by checkLive; only a body reading live counts as alive.
     */
    private static final String LIVE_CHECK_URL = "https://home-api.example/index/index";

    // -----------------------------------------------------------------------
    // checkLive - 检查服务是否存活（异步）
    // -----------------------------------------------------------------------

    public interface BoolCallback {
        /**
         * Called on OkHttp's callback thread, so UI work must be posted elsewhere.
         */
        void onResult(boolean result);
    }

    public static void checkLive(BoolCallback callback) {
        // Short 5-second connect and read timeouts let a dead service report false quickly.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request req = new Request.Builder()
                .url(LIVE_CHECK_URL)
                .get()
                .build();
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, including timeouts, report false.
                callback.onResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Stays false for a non-2xx status and for any error while reading the body.
                boolean result = false;
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        // Surrounding whitespace and letter case are ignored, so a body of "
                        // LIVE\n" counts as alive.
                        result = body != null && body.trim().equalsIgnoreCase("live");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final boolean finalResult = result;
                callback.onResult(finalResult);
                // The response is closed only after the callback returns.
                response.close();
            }
        });
    }

    // -----------------------------------------------------------------------
    // checkUpdate - 检查是否有更新
    // -----------------------------------------------------------------------

    public static boolean checkUpdate(String designUrl, String clientKey,
                                      String ck, String devId,
                                      String lastMd5) throws Exception {
        // Blocking call that must run off the main thread; it throws on a non-2xx status or
        // malformed JSON and returns false when the service code is not 1.
        String url;
        // designUrl has Home/get appended with no separator, so it must already end with a path
        // separator.
        if (designUrl != null && !designUrl.isEmpty() && clientKey != null && !clientKey.isEmpty()) {
            url = designUrl + "Home/get?ck=" + ck + "&devid=" + devId + "&lastmd5=" + lastMd5 + "&key=" + clientKey;
        } else {
            url = "https://home-api.example/user/getv2?ck=" + ck + "&devid=" + devId + "&lastmd5=" + lastMd5;
        }

        OkHttpClient client = new OkHttpClient();
        Request req = new Request.Builder().url(url).get().build();

        // try-with-resources closes the response on every path, including the thrown HTTP error.
        try (Response response = client.newCall(req).execute()) {
            if (!response.isSuccessful()) {
                throw new Exception("HTTP Error: " + response.code());
            }
            String body = response.body().string();
            JSONObject json = new JSONObject(body);
            // getInt throws JSONException when code is missing or not numeric, and that exception
            // reaches the caller.
            int code = json.getInt("code");
            if (code == 1) {
                // The data field holds JSON text, so it is read as a string and parsed a second
                // time; a missing hasupdate key yields false.
                String dataStr = json.getString("data");
                JSONObject dataJson = new JSONObject(dataStr);
                return dataJson.optBoolean("hasupdate", false);
            }
        }
        return false;
    }

    // -----------------------------------------------------------------------
    // decodeBase64 - Base64 解码
    // -----------------------------------------------------------------------

    public static String decodeBase64(String base64) {
        try {
            // Base64.DEFAULT decoding, with the resulting bytes read as UTF-8; any failure is
            // printed and returns an empty string instead of throwing.
            byte[] decoded = Base64.decode(base64, Base64.DEFAULT);
            return new String(decoded, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // -----------------------------------------------------------------------
    // downloadBytes - 下载首页背景（异步）
    // -----------------------------------------------------------------------

    public interface ConfigCallback {
        /**
         * Receives the payload already decoded by BackgroundCodec.decodePayload.
         */
        void onSuccess(BackgroundCodec.EncodedPayload payload);
        /**
         * Called for a network failure, a non-2xx status, an empty body, a decoding error, or an
         * exception thrown by onSuccess itself.
         */
        void onError();
    }

    public static void downloadBytes(String url, ConfigCallback callback) {
        // Requests pass through HeaderInterceptor, unlike those of checkLive and checkUpdate.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        Request req = new Request.Builder().url(url).get().build();
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The throw and catch only route the status to onError; the response is closed
                // before returning.
                if (!response.isSuccessful()) {
                    try {
                        throw new Exception("HTTP Error: " + response.code());
                    } catch (Exception e) {
                        callback.onError();
                    } finally {
                        response.close();
                    }
                    return;
                }
                try {
                    if (response.body() == null) {
                        throw new IOException("Empty background response body");
                    }
                    // The whole body is read into memory before decoding.
                    byte[] bytes = response.body().bytes();
                    callback.onSuccess(BackgroundCodec.decodePayload(bytes));
                } catch (Exception e) {
                    // onSuccess runs inside this try, so an exception from that callback also
                    // triggers onError and the caller may see both.
                    callback.onError();
                } finally {
                    response.close();
                }
            }
        });
    }

    // -----------------------------------------------------------------------
    // fetchUserStatus - 异步获取用户状态
    // -----------------------------------------------------------------------

    public interface HomeDataCallback {
        void onSuccess(HomeData item);
        void onError(Exception e);
    }

    public static void fetchUserStatus(Context context, String ck, String devId,
                                       HomeDataCallback callback) {
        // Always uses the default host and sends an empty lastmd5.
        String url = "https://home-api.example/user/getv2?ck=" + ck + "&devid=" + devId + "&lastmd5=";
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        Request req = new Request.Builder().url(url).get().build();
        // UserStatusCallback receives the caller's callback, the context and the request URL, and
        // does all response handling.
        client.newCall(req).enqueue(new UserStatusCallback(callback, context, url));
    }

    // -----------------------------------------------------------------------
    // downloadImage - 异步下载图片
    // -----------------------------------------------------------------------

    public interface ImageCallback {
        void onSuccess(byte[] data);
        void onError();
    }

    /**
     * Same flow as downloadBytes, except that the bytes reach onSuccess undecoded.
     */
    public static void downloadImage(String url, ImageCallback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        Request req = new Request.Builder().url(url).get().build();
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    try {
                        throw new Exception("HTTP Error: " + response.code());
                    } catch (Exception e) {
                        callback.onError();
                    } finally {
                        response.close();
                    }
                    return;
                }
                try {
                    // A null body becomes an error, so onSuccess never receives null.
                    if (response.body() == null) {
                        throw new IOException("Empty image response body");
                    }
                    byte[] data = response.body().bytes();
                    callback.onSuccess(data);
                } catch (Exception e) {
                    callback.onError();
                } finally {
                    response.close();
                }
            }
        });
    }

    // -----------------------------------------------------------------------
    // loadDefaultHomeData - 加载本地默认配置
    // -----------------------------------------------------------------------

    public static HomeData loadDefaultHomeData(Context context) {
        // A null context returns null before anything is opened.
        if (context == null) return null;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(R.raw.rainhome_default_data);
            // Copies the raw resource into memory 4 KB at a time until read returns -1.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                baos.write(buf, 0, n);
            }
            String json = new String(baos.toByteArray(), StandardCharsets.UTF_8);
            JSONObject jsonObj = new JSONObject(json);
            // The bundled JSON goes through the same parser as server items, and its Base64
            // content is decoded afterwards, as in pushHomeData.
            HomeData item = parseHomeData(jsonObj);
            String content = item.getContent();
            if (!TextUtils.isEmpty(content)) {
                item.setContent(decodeBase64(content));
            }
            return item;
        } catch (Exception e) {
            // Any read, JSON or decoding failure returns null, so callers must handle a missing
            // default.
            return null;
        } finally {
            // The stream is closed on every path; an error while closing is ignored.
            if (is != null) {
                try { is.close(); } catch (IOException ignored) {}
            }
        }
    }

    // -----------------------------------------------------------------------
    // isServerReachable - 检测服务器连通性
    // -----------------------------------------------------------------------

    public static boolean isServerReachable() {
        // Blocking call; the 5-second timeouts bound how long it can hang.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request req = new Request.Builder()
                .url("https://home-api.example/user/getv2")
                .get()
                .build();
        try (Response response = client.newCall(req).execute()) {
            response.code();
            return true; // 只要能连接上就认为可达
        } catch (Exception e) {
            e.getMessage();
            // Connection errors and timeouts are the only ways to get false.
            return false;
        }
    }

    // -----------------------------------------------------------------------
    // parseHomeData - 从 JSON 解析 HomeData
    // -----------------------------------------------------------------------

    public static HomeData parseHomeData(JSONObject json) {
        // Each field is set only when its key is present, so absent keys keep HomeData's own
        // defaults; content is stored as received and is not decoded here.
        HomeData item = new HomeData();

        if (json.has("id")) item.setId(json.optInt("id"));
        if (json.has("user_id")) item.setUserId(json.optInt("user_id"));
        // userkey is the only scalar field that also skips an explicit JSON null.
        if (json.has("userkey") && !json.isNull("userkey")) {
            item.setUserkey(json.optString("userkey"));
        }
        if (json.has("devid")) item.setDevid(json.optString("devid"));
        if (json.has("background")) item.setBackground(json.optString("background"));
        if (json.has("backgroundv2")) item.setBackgroundv2(json.optString("backgroundv2"));

        // icon：可能是 JSONObject
        if (json.has("icon")) {
            Object iconObj = json.opt("icon");
            // An icon value that is not a JSON object is ignored, and no IconConfig is set.
            if (iconObj instanceof JSONObject) {
                JSONObject iconJson = (JSONObject) iconObj;
                IconConfig iconConfig = new IconConfig();
                // optString yields an empty string for any missing icon key.
                iconConfig.setBorderRadius(iconJson.optString("borderRadius"));
                iconConfig.setBackgroundOpacity(iconJson.optString("backgroundOpacity"));
                iconConfig.setTextColor(iconJson.optString("textColor"));
                iconConfig.setSize(iconJson.optString("size"));
                iconConfig.setInnerPadding(iconJson.optString("innerPadding"));
                item.setIconConfig(iconConfig);
            }
        }

        // engine：JSONArray
        if (json.has("engine")) {
            // optJSONArray returns null when engine is not an array, which leaves the list unset;
            // an empty array sets an empty list.
            JSONArray engineArr = json.optJSONArray("engine");
            if (engineArr != null) {
                ArrayList<EngineItem> engines = new ArrayList<>();
                for (int i = 0; i < engineArr.length(); i++) {
                    JSONObject engineJson = engineArr.optJSONObject(i);
                    // Entries that are not objects are skipped, so the list may be shorter than
                    // the array.
                    if (engineJson == null) continue;
                    EngineItem e = new EngineItem();
                    e.setName(engineJson.optString("name"));
                    e.setUrl(engineJson.optString("url"));
                    e.setIcon(engineJson.optString("icon"));
                    e.setIntro(engineJson.optString("intro"));
                    e.setUrlpc(engineJson.optString("urlpc"));
                    engines.add(e);
                }
                item.setEngine(engines);
            }
        }

        if (json.has("updatetime")) item.setUpdatetime(json.optLong("updatetime"));
        if (json.has("selectedengine")) item.setSelectedengine(json.optString("selectedengine"));
        if (json.has("backgroundpc")) item.setBackgroundpc(json.optString("backgroundpc"));
        if (json.has("iconpc")) item.setIconpc(json.optString("iconpc"));
        if (json.has("selectedenginepc")) item.setSelectedenginepc(json.optString("selectedenginepc"));

        // enginepc is parsed by the same rules as engine, into its own list.
        if (json.has("enginepc")) {
            JSONArray engineArr = json.optJSONArray("enginepc");
            if (engineArr != null) {
                ArrayList<EngineItem> engines = new ArrayList<>();
                for (int i = 0; i < engineArr.length(); i++) {
                    JSONObject engineJson = engineArr.optJSONObject(i);
                    if (engineJson == null) continue;
                    EngineItem e = new EngineItem();
                    e.setName(engineJson.optString("name"));
                    e.setUrl(engineJson.optString("url"));
                    e.setIcon(engineJson.optString("icon"));
                    e.setIntro(engineJson.optString("intro"));
                    e.setUrlpc(engineJson.optString("urlpc"));
                    engines.add(e);
                }
                item.setEnginepc(engines);
            }
        }

        if (json.has("hasupdate")) item.setHasupdate(json.optBoolean("hasupdate"));
        if (json.has("md5")) item.setMd5(json.optString("md5"));
        if (json.has("content")) item.setContent(json.optString("content"));

        return item;
    }

    // -----------------------------------------------------------------------
    // reportError - 上报错误
    // -----------------------------------------------------------------------

    public static void reportError(String error) {
        // Blocking POST that catches only IOException, so it must be called from a background
        // thread.
        try {
            OkHttpClient client = new OkHttpClient().newBuilder().build();
            MediaType.parse("text/plain");
            // Multipart form carrying the error text and a fixed title.
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("liyou", error)
                    .addFormDataPart("title", "nativeRain异常上报")
                    .build();
            Request request = new Request.Builder()
                    .url("https://cloud-api.example/api/white/set2")
                    .method("POST", body)
                    .build();
            // The response is closed at once; its status and body are never checked.
            client.newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------
    // uploadImage - 上传图片文件
    // -----------------------------------------------------------------------

    public interface UploadCallback {
        /**
         * Receives the value of the fileurl field from the server's JSON reply.
         */
        void onSuccess(String url);
        void onError(Exception e);
    }

    public static void uploadImage(Uri uri, String designUrl, String clientKey,
                                   UploadCallback callback) {
        String uploadUrl;
        // The custom endpoint is chosen only when designUrl and clientKey are both non-empty; the
        // key itself is not sent with the upload.
        if (designUrl != null && !designUrl.isEmpty() && clientKey != null && !clientKey.isEmpty()) {
            uploadUrl = designUrl + "Upload/Upload";
        } else {
            uploadUrl = "https://images.example/api.php";
        }

        OkHttpClient client = new OkHttpClient();
        // The file comes from the Uri's path, so the Uri must point at a readable local file.
        File file = new File(uri.getPath());
        // The uploaded name is a fresh name from FileNameUtils with .png appended, whatever the
        // file's real format.
        String fileName = FileNameUtils.newFileName() + ".png";

        // autoDelete is false, so the caller's file is kept.
        uploadFile(client, uploadUrl, file, fileName, callback, false);
    }

    // -----------------------------------------------------------------------
    // uploadFile - 上传辅助方法
    // -----------------------------------------------------------------------

    public static void uploadFile(OkHttpClient client, String url, File file,
                                  String fileName, UploadCallback callback,
                                  boolean autoDelete) {
        // The file is sent as application/octet-stream under the form field file, and it must
        // still exist when the request is written.
        RequestBody fileBody = RequestBody.create(
                MediaType.parse("application/octet-stream"), file);
        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, fileBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With autoDelete, the file is removed before the callback on a failure but after
                // the callback on a response.
                if (autoDelete && file.exists()) {
                    file.delete();
                }
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        JSONObject json = new JSONObject(body);
                        // Success needs a 2xx status and a fileurl key; otherwise the server's
                        // message, or an empty string when it is absent, goes into the error.
                        if (json.has("fileurl")) {
                            callback.onSuccess(json.getString("fileurl"));
                        } else {
                            callback.onError(new Exception("Upload Failed: " + json.optString("message")));
                        }
                    } else {
                        callback.onError(new Exception("HTTP Error: " + response.code()));
                    }
                } catch (Exception e) {
                    // JSON parse errors and exceptions thrown by onSuccess also end in onError.
                    callback.onError(e);
                } finally {
                    if (autoDelete && file.exists()) {
                        file.delete();
                    }
                    response.close();
                }
            }
        });
    }

    // -----------------------------------------------------------------------
    // pullHomeMeta / pushHomeData - 云端首页数据同步
    // -----------------------------------------------------------------------

    public static void pullHomeMeta(String authToken, HomeCheckCallback callback, boolean forceRefresh) {
        // Unless forceRefresh is set, a stored true flag answers at once without a network call;
        // an exception while reading the flag falls through to the request.
        if (!forceRefresh) {
            try {
                boolean cached = KeyValueStore2.store.decodeBool(
                    "checkPcHomeDataCache",
                    false);
                // On this path the callback runs on the caller's thread, not on OkHttp's.
                if (cached) {
                    callback.onStatus(true);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .build();
        // A null authToken is sent as an empty Authorization header.
        Request request = new Request.Builder()
                .url("https://cloud-api.example/api/homeCloud/pullMeta")
                .header("Accept", "application/json")
                .header("Authorization", authToken == null ? "" : authToken)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Binding the response in try-with-resources closes it on every path, including
                // the early 401 return.
                try (Response resp = response) {
                    // A missing body becomes "", which fails JSON parsing and leads to onError.
                    String body = resp.body() == null ? "" : resp.body().string();
                    JSONObject json = new JSONObject(body);
                    // The body's code falls back to the HTTP status when absent; for example, HTTP
                    // 200 with {"data":{"exists":true}} yields code 200 and passes.
                    int code = json.optInt("code", resp.code());
                    // A 401 in either the body or the HTTP status is reported as unauthorized
                    // before any other check.
                    if (code == 401 || resp.code() == 401) {
                        callback.onUnauthorized();
                        return;
                    }
                    // Success needs both a 2xx status and code 200; otherwise msg, or an HTTP
                    // error text, becomes an exception that the catch turns into onError.
                    if (!resp.isSuccessful() || code != 200) {
                        throw new IOException(json.optString("msg", "HTTP Error: " + resp.code()));
                    }
                    JSONObject data = json.optJSONObject("data");
                    boolean exists = data != null && data.optBoolean("exists", false);
                    // Only true is cached, so a false answer is queried again on the next unforced
                    // call.
                    if (exists) {
                        KeyValueStore2.store.encode("checkPcHomeDataCache", exists);
                    }
                    callback.onStatus(exists);
                } catch (Exception e) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * onStatus carries the cached or fetched flag, onUnauthorized a 401, and onError any network,
     * parse or service failure.
     */
    public interface HomeCheckCallback {
        void onStatus(boolean exists);
        void onUnauthorized();
        void onError();
    }

    /**
     * Blocking call that throws on a non-2xx status, malformed JSON or a service code other than
     * 1.
     */
    public static void pushHomeData(String designUrl, String clientKey, String ck, String devId,
                                     String content, String background, String backgroundv2,
                                     String selectedengine, String icon) throws Exception {
        String url;
        // Same rule for choosing the server as checkUpdate.
        if (designUrl != null && !designUrl.isEmpty() && clientKey != null && !clientKey.isEmpty()) {
            url = designUrl + "Home/setv2?ck=" + ck + "&devid=" + devId + "&key=" + clientKey;
        } else {
            url = "https://home-api.example/user/setv2?ck=" + ck + "&devid=" + devId;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // content is always sent; the other fields are added only when non-null, so a null omits
        // that field.
        bodyBuilder.addFormDataPart("content", content);
        if (background != null) bodyBuilder.addFormDataPart("background", background);
        if (backgroundv2 != null) bodyBuilder.addFormDataPart("backgroundv2", backgroundv2);
        if (selectedengine != null) bodyBuilder.addFormDataPart("selectedengine", selectedengine);
        if (icon != null) bodyBuilder.addFormDataPart("icon", icon);
        RequestBody body = bodyBuilder.build();

        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new Exception("HTTP Error: " + response.code());
            }
            String responseBody = response.body().string();
            JSONObject json = new JSONObject(responseBody);
            // Unlike pullHomeMeta, this service reports success as code 1.
            int code = json.getInt("code");
            if (code != 1) {
                throw new Exception("Api Error: " + json.optString("msg"));
            }
            if (json.has("data")) {
                JSONObject dataObj = json.getJSONObject("data");
                if (dataObj.has("item")) {
                    // When the reply carries data.item, the item is parsed, its content
                    // Base64-decoded and the result stored through KeyValueStore2.saveHomeData;
                    // otherwise nothing is stored.
                    HomeData item = parseHomeData(dataObj.getJSONObject("item"));
                    String itemContent = item.getContent();
                    if (!TextUtils.isEmpty(itemContent)) {
                        item.setContent(decodeBase64(itemContent));
                    }
                    KeyValueStore2.saveHomeData(item);
                }
            }
        }
    }
}
